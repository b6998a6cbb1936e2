package com.fenvonex.c2c.ui.homepage.picture;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册帮助类：从系统媒体库读出图片，按所在文件夹（bucket）分组。
 * One shared instance; the folder list is kept until a rebuild is asked for.
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private ContentResolver cr;
	/**
	 * Folders by bucket id, in the order their newest picture appears.
	 */
	private final Map<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
	private boolean hasBuildImagesBucketList = false;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	/**
	 * Must be called before getImagesBucketList. Only the application context is kept.
	 */
	public void init(Context context) {
		if (this.cr == null) {
			this.cr = context.getApplicationContext().getContentResolver();
		}
	}

	/**
	 * 获取相册文件夹列表
	 *
	 * @param refresh true 时重新读取媒体库，false 时已读过就用上次的结果
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		return new ArrayList<ImageBucket>(bucketList.values());
	}

	/**
	 * Reads every image row, newest first, and puts it into its folder. Rows whose file is gone
	 * are skipped. Without a content resolver (init not called) the list stays empty.
	 */
	private void buildImagesBucketList() {
		bucketList.clear();
		if (cr == null) {
			return;
		}
		String[] columns = new String[]{MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATA};
		Cursor cur = null;
		try {
			cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			if (cur != null && cur.moveToFirst()) {
				int bucketIdColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
				int bucketNameColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int dataColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				do {
					String path = cur.getString(dataColumn);
					if (TextUtils.isEmpty(path) || !new File(path).exists()) {
						continue;
					}
					String bucketId = cur.getString(bucketIdColumn);
					String bucketName = cur.getString(bucketNameColumn);
					if (bucketId == null) {
						bucketId = "";
					}
					ImageBucket bucket = bucketList.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.setBucketName(bucketName);
						bucket.setImageList(new ArrayList<ImageItem>());
						bucketList.put(bucketId, bucket);
					}
					ImageItem imageItem = new ImageItem();
					imageItem.setImagePath(path);
					bucket.getImageList().add(imageItem);
				} while (cur.moveToNext());
			}
			hasBuildImagesBucketList = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}
}
