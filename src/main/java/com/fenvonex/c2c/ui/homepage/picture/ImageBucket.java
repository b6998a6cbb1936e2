package com.fenvonex.c2c.ui.homepage.picture;

import java.io.Serializable;
import java.util.List;

/**
 * One album folder found on the device: its name and the pictures in it.
 */
public class ImageBucket implements Serializable {

	private String bucketName;
	private List<ImageItem> imageList;

	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public List<ImageItem> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImageItem> imageList) {
		this.imageList = imageList;
	}
}
