/*
 * Part of the phone stand-in: the phone's contacts (the contacts provider under
 * com.android.contacts). The contacts come from the file in the system property
 * c2c.contacts.file (default stubs/phone/contacts.txt), one "name: number, number" a line. It
 * answers the two queries an app makes after a pick: the picked contact (its _id) and the phone
 * rows of a contact (data1, selected by "contact_id = ?").
 */
package stub.phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class Contacts extends ContentProvider {

	/** One contact: _id (from 1, by line), name and numbers. */
	private static List<String[]> load() {
		List<String[]> out = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(Paths.get(System.getProperty("c2c.contacts.file", "stubs/phone/contacts.txt")), StandardCharsets.UTF_8)) {
				int colon = line.indexOf(':');
				if (line.startsWith("#") || colon < 0) {
					continue;
				}
				List<String> c = new ArrayList<>();
				c.add(String.valueOf(out.size() + 1));
				c.add(line.substring(0, colon).trim());
				for (String n : line.substring(colon + 1).split(",")) {
					c.add(n.trim());
				}
				out.add(c.toArray(new String[0]));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out;
	}

	/** Installs the provider and answers the URI of the contact with this name, as the contacts app's pick does. */
	static Uri pick(String name) {
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		for (String[] c : load()) {
			if (c[1].equals(name)) {
				return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, c[0]);
			}
		}
		throw new IllegalArgumentException("no contact " + name);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> path = uri.getPathSegments();
		if (path.size() == 2 && path.get(0).equals("contacts")) {
			MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name"});
			for (String[] c : load()) {
				if (c[0].equals(path.get(1))) {
					cursor.addRow(new Object[]{c[0], c[1]});
				}
			}
			return cursor;
		}
		if (path.size() == 2 && path.get(0).equals("data") && path.get(1).equals("phones")) {
			MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "contact_id", "display_name", "data1"});
			for (String[] c : load()) {
				if (selectionArgs == null || selectionArgs.length == 0 || c[0].equals(selectionArgs[0])) {
					for (int i = 2; i < c.length; i++) {
						cursor.addRow(new Object[]{c[0] + "0" + i, c[0], c[1], c[i]});
					}
				}
			}
			return cursor;
		}
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("the contacts are read only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("the contacts are read only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("the contacts are read only");
	}
}
