package com.fenvonex.c2c.ui.homepage.loupan;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable picture of a photo pager that remembers which picture it shows: its index among all
 * the pictures and the name of its category, read back by the tap handler.
 */
public class MyPhotoView extends PhotoView {

    private int viewIndex;
    private String viewName;

    public MyPhotoView(Context context) {
        super(context);
    }

    public MyPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewIndex() {
        return viewIndex;
    }

    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }
}
