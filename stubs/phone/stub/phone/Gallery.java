/*
 * Part of the phone stand-in: the phone's photo gallery, i.e. the media store's images, which the
 * app's album screens list (folder "相机", newest first) and the camera writes into, on the
 * phone's shared storage (mounted). The phone holds three photos from the start; put(name, rgb)
 * takes another picture.
 */
package stub.phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class Gallery extends ContentProvider {

	private static final String BUCKET_ID = "1";
	private static final String BUCKET_NAME = "相机";

	/** Paths of the photos, oldest first. */
	private static final List<String> photos = new ArrayList<>();

	/** Sets the gallery up on the phone, with its first photos. */
	static void install() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		photos.clear();
		put("IMG_0001.jpg", 0x4a90d9);
		put("IMG_0002.jpg", 0xe8a33d);
		put("IMG_0003.jpg", 0x5cb85c);
	}

	/** Takes a picture of one colour (400 x 300): it is the newest photo of the gallery. */
	public static File put(String name, int rgb) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		File file = new File(dir, name);
		try {
			if (!dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("no folder " + dir);
			}
			BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(new Color(rgb));
			g.fillRect(0, 0, 400, 300);
			g.dispose();
			ImageIO.write(image, "jpg", file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		photos.add(file.getAbsolutePath());
		return file;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
		MatrixCursor cursor = new MatrixCursor(columns);
		for (int i = photos.size() - 1; i >= 0; i--) {
			Object[] row = new Object[columns.length];
			for (int c = 0; c < columns.length; c++) {
				switch (columns[c]) {
					case MediaStore.Images.Media._ID:
						row[c] = i + 1;
						break;
					case MediaStore.Images.Media.BUCKET_ID:
						row[c] = BUCKET_ID;
						break;
					case MediaStore.Images.Media.BUCKET_DISPLAY_NAME:
						row[c] = BUCKET_NAME;
						break;
					case MediaStore.Images.Media.DATA:
						row[c] = photos.get(i);
						break;
					default:
						row[c] = null;
				}
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	/** The camera's new picture: a place in the gallery, filled by the camera app. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String name = values != null && values.getAsString(MediaStore.Images.Media.DISPLAY_NAME) != null
				? values.getAsString(MediaStore.Images.Media.DISPLAY_NAME) : "IMG";
		File file = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"),
				name + "_" + (photos.size() + 1) + ".jpg");
		photos.add(file.getAbsolutePath());
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos.size());
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
