/*
 * Serializable wrapper around one list of SellHouseModel in the package-private field
 * second_hand_house_list; the getter returns that stored list itself, which is null until it is
 * set.
 */
package com.fenvonex.c2c.test.model;

import java.io.Serializable;
import java.util.List;

public class BuyHouseInfo implements Serializable {


    /*
    [
{列表名 ： second_hand_house_list },
]
    */
    private static final long serialVersionUID = -8626661647019103955L;

    List<SellHouseModel> second_hand_house_list;


    public List<SellHouseModel> getSecond_hand_house_list() {
        return second_hand_house_list;
    }

    public void setSecond_hand_house_list(List<SellHouseModel> second_hand_house_list) {
        this.second_hand_house_list = second_hand_house_list;
    }


}
