/*
 * Binds DataListModel to LoupanDynamicModel entries and adds nothing of its own.
 */
package com.fenvonex.c2c.ui.homepage.loupan.model;

import com.fenvonex.c2c.model.DataListModel;

public class LoupanDynamicListModel extends DataListModel<LoupanDynamicModel>{

}
