/*
 * Fixes DataListModel's element type to CooperateModel without adding any members.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import com.fenvonex.c2c.model.DataListModel;

public class MyCooperateListModel extends DataListModel<CooperateModel> {

}
