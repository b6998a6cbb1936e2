package com.fenvonex.c2c.ui.homepage.picture;

import java.io.Serializable;

/**
 * One picture in the pickers and photo grids. imagePath is a local file path or, once uploaded or
 * loaded from the server, a url; itemName is an optional caption (e.g. the photo group's name).
 * selected marks it as chosen in the album; addMark marks the "+" cell at the end of a grid, which
 * has no picture of its own.
 */
public class ImageItem implements Serializable {

	private String imagePath;
	private String itemName;
	private boolean selected;
	private boolean addMark;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isAddMark() {
		return addMark;
	}

	public void setAddMark(boolean addMark) {
		this.addMark = addMark;
	}
}
