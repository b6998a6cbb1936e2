/*
 * Wraps one list of EditHouseModel entries, stored and returned by reference and null until set.
 */
package com.fenvonex.c2c.ui.homepage.cooperation.model;

import java.io.Serializable;
import java.util.List;

public class CooperateHouseListModel implements Serializable {

  private List<EditHouseModel> list;

  public void setList(List<EditHouseModel> list) {
    this.list = list;
  }

  public List<EditHouseModel> getList() {
    return list;
  }
}
