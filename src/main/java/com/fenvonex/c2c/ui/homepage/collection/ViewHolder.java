/*
 * Bundles one TextView named value with two plain views, up and down.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import android.view.View;
import android.widget.TextView;

class ViewHolder {
    TextView value;
    View up;
    View down;
}
