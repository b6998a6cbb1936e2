/*
 * Part of the phone stand-in: the phone's media store (authority "media"), the list of its
 * pictures as the gallery and the camera keep it. Each row names a file under the phone's storage
 * (_data) and its folder (bucket); a row inserted without a file (as the app does for the camera)
 * gets a file name under Pictures, which the camera then writes.
 */
package stub.phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MediaStoreProvider extends ContentProvider {

	private static final String[] COLUMNS = {Media._ID, Media.DATA, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME,
			Media.DATE_MODIFIED, Media.DISPLAY_NAME, Media.MIME_TYPE, Media.DESCRIPTION};

	private final List<ContentValues> rows = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
		long id = rows.size() + 1;
		row.put(Media._ID, id);
		if (row.getAsString(Media.DATA) == null) {
			String name = row.getAsString(Media.DISPLAY_NAME);
			File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			row.put(Media.DATA, new File(pictures, (name == null ? "IMG" : name) + "_" + id + ".jpg").getPath());
		}
		File folder = new File(row.getAsString(Media.DATA)).getParentFile();
		row.put(Media.BUCKET_ID, String.valueOf(folder.getPath().toLowerCase().hashCode()));
		row.put(Media.BUCKET_DISPLAY_NAME, folder.getName());
		// newer rows sort first by date, as the gallery shows the latest picture first
		row.put(Media.DATE_MODIFIED, System.currentTimeMillis() / 1000 + id);
		rows.add(row);
		return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id);
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String[] columns = projection == null ? COLUMNS : projection;
		MatrixCursor cursor = new MatrixCursor(columns);
		List<ContentValues> found = new ArrayList<>();
		for (ContentValues row : rows) {
			if (matches(uri, row)) {
				found.add(row);
			}
		}
		if (sortOrder != null && sortOrder.toUpperCase().endsWith("DESC")) {
			java.util.Collections.reverse(found);
		}
		for (ContentValues row : found) {
			Object[] values = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				values[i] = row.get(columns[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		int before = rows.size();
		rows.removeIf(row -> matches(uri, row));
		return before - rows.size();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	/** A row of the images table (all of them for the table's uri, one for a uri with its id). */
	private static boolean matches(Uri uri, ContentValues row) {
		String last = uri.getLastPathSegment();
		return last == null || !last.matches("\\d+") || row.getAsLong(Media._ID) == Long.parseLong(last);
	}
}
