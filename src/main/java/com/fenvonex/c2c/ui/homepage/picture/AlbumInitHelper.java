package com.fenvonex.c2c.ui.homepage.picture;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AlbumInitHelper {
	private static List<ImageBucket> albumFolderList;
	private static List<ImageItem> choosedPicList;
	

	/**
	 * Every call drops earlier state. The earlier choice is unmarked and emptied (a new list on the
	 * first call) and the folders are scanned again with false.
	 */
	public static void init(Context context) {
		albumFolderList = null;
		if (choosedPicList != null) {
			for (ImageItem item : choosedPicList) {
				item.setSelected(false);
			}
			choosedPicList.clear();
		} else {
			choosedPicList = new ArrayList<ImageItem>();
		}

		if (albumFolderList == null) {
			AlbumHelper helper = AlbumHelper.getHelper();
			helper.init(context);
			albumFolderList = helper.getImagesBucketList(false);
		} 
	}
	
	
	/**
	 * Scans with true, and only when no folder list is loaded yet.
	 */
	public static void reBuild(Context context) {
		if (albumFolderList == null) {
			AlbumHelper helper = AlbumHelper.getHelper();
			helper.init(context);
			albumFolderList = helper.getImagesBucketList(true);
		}
	}
	
	public static List<ImageBucket> getAlbumFolderList() {
		return albumFolderList;
	}
	
	public static List<ImageItem> getChoosedPicList() {
		return choosedPicList;
	}
	
	/**
	 * Clears the selected flags before emptying the list. Does nothing when the list is null or
	 * empty.
	 */
	public static void clearChooseList() {
		if(choosedPicList != null && choosedPicList.size()>0){
			for(ImageItem i : choosedPicList){
				i.setSelected(false);
			}
			choosedPicList.clear();
		}
	}
}
