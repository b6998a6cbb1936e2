/*
 * Placeholder view that inflates an image, a title and a button into itself and lets callers
 * restyle the button afterwards. Only the three-argument constructor inflates the layout and finds
 * the children. The AttributeSet constructor leaves all three child fields null, so every button
 * setter checks empty_button first and does nothing when it is missing.
 */
package com.fenvonex.c2c.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;

public class EmptyView extends LinearLayout {
    Context mContext;
    
    ImageView empty_image;
    TextView empty_title;
    Button empty_button;

    public EmptyView(Context context, int imageResId, String title) {
        super(context);
        this.mContext = context;
        init(context, imageResId, title);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }
    
    private void init(Context context, int imageResId, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.empty_view, this);
        
        empty_image = (ImageView) view.findViewById(R.id.empty_image);
        empty_title = (TextView) view.findViewById(R.id.empty_title);
        empty_button = (Button) view.findViewById(R.id.empty_button);
        
        // An id of 0 or below keeps the layout's own image, and a null or empty title keeps the
        // layout's own text, so callers can pass 0 or null to skip either one.
        if (imageResId> 0)
            empty_image.setImageResource(imageResId);
        if (!TextUtils.isEmpty(title))
            empty_title.setText(title);
    }
    
    public void setEmptyButtonVisibility(int type) {
        if (empty_button != null)
            empty_button.setVisibility(type);
    }
    
    public void setEmptyButtonText(String text) {
        // Null or empty text is skipped and the current label stays, unlike the resource-id
        // overload, which always sets the text.
        if (empty_button != null && !TextUtils.isEmpty(text))
            empty_button.setText(text);
    }
    
    /**
     * color is a color resource id, resolved through the stored context, not a packed ARGB value.
     */
    public void setEmptyButtonTextColor(int color) {
        if (empty_button != null)
            empty_button.setTextColor(mContext.getResources().getColor(color));
    }
    
    public void setEmptyButtonTextSize(int size) {
        // The int goes to TextView.setTextSize, whose default unit is scaled pixels.
        if (empty_button != null)
            empty_button.setTextSize(size);
    }
    
    /**
     * Width and height are passed as pixels to the Button.
     */
    public void setEmptyButtonWidth(int width) {
        if (empty_button != null)
            empty_button.setWidth(width);
    }
    
    public void setEmptyButtonHeight(int height) {
        if (empty_button != null)
            empty_button.setHeight(height);
    }

    public void setEmptyButtonText(int textId) {
        if (empty_button != null)
            empty_button.setText(mContext.getResources().getString(textId));
    }
    
    public void setEmptyButtonBackgroundResource(int resId) {
        if (empty_button != null)
            empty_button.setBackgroundResource(resId);
    }
    
    public void setEmptyButtonOnClickListener(OnClickListener listener) {
        if (empty_button != null)
            empty_button.setOnClickListener(listener);
    }
    
}
