package com.fenvonex.c2c.ui.homepage.housebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.fenvonex.c2c.ui.homepage.picture.ImageItem;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import stub.phone.Device;

/**
 * The phone's photo album for tests: an SD card in the phone, and a pick in the album screen that
 * the picture dialog opens, handed back as the album screen does (RESULT_OK, "data": the items).
 */
public final class Album {

	private Album() {
	}

	public static void insertSdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** With the picture dialog on show: opens the album and picks photos with these file names. */
	public static void pick(Device device, String... names) {
		device.tap("btn_album");
		ArrayList<ImageItem> items = new ArrayList<>();
		for (String name : names) {
			items.add(photo(name));
		}
		Activity album = device.current();
		album.setResult(Activity.RESULT_OK, new Intent().putExtra("data", items));
		album.finish();
		device.settle();
	}

	private static ImageItem photo(String name) {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ImageItem item = new ImageItem();
		item.setImagePath(file.getAbsolutePath());
		return item;
	}
}
