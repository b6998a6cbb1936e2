/*
 * Provides the fixed category lists for labeling photos: room and plan types for a single home,
 * and image types for a whole housing development. Each call builds a new ArrayList of KeyValue
 * entries keyed by consecutive numbers from 1 with the label in name, so callers may change the
 * result without affecting later calls.
 */
package com.fenvonex.c2c.tools;

import com.fenvonex.c2c.base.KeyValue;

import java.util.ArrayList;

public class LouShuPhotosUtil {
    /**
     * List order follows keys 1 to 11, so an entry's position plus one equals its key.
     */
    public static ArrayList<KeyValue> getHousePhotoTypeList() {
        ArrayList<KeyValue> mList = new ArrayList<>();
        KeyValue keyValue1 = new KeyValue();
        keyValue1.setKey(1);
        keyValue1.setName("客厅");
        KeyValue keyValue2 = new KeyValue();
        keyValue2.setKey(2);
        keyValue2.setName("主卧");
        KeyValue keyValue3 = new KeyValue();
        keyValue3.setKey(3);
        keyValue3.setName("厨房");
        KeyValue keyValue4 = new KeyValue();
        keyValue4.setKey(4);
        keyValue4.setName("阳台");
        KeyValue keyValue5 = new KeyValue();
        keyValue5.setKey(5);
        keyValue5.setName("洗手间");
        KeyValue keyValue6 = new KeyValue();
        keyValue6.setKey(6);
        keyValue6.setName("户型图");
        KeyValue keyValue7 = new KeyValue();
        keyValue7.setKey(7);
        keyValue7.setName("小区图");

        // Keys 8 to 11 add further rooms after the floor-plan and community entries at keys 6 and
        // 7.
        KeyValue keyValue8 = new KeyValue();
        keyValue8.setKey(8);
        keyValue8.setName("次卧");
        KeyValue keyValue9 = new KeyValue();
        keyValue9.setKey(9);
        keyValue9.setName("书房");
        KeyValue keyValue10 = new KeyValue();
        keyValue10.setKey(10);
        keyValue10.setName("餐厅");
        KeyValue keyValue11 = new KeyValue();
        keyValue11.setKey(11);
        keyValue11.setName("入户花园");

        mList.add(keyValue1);
        mList.add(keyValue2);
        mList.add(keyValue3);
        mList.add(keyValue4);
        mList.add(keyValue5);
        mList.add(keyValue6);
        mList.add(keyValue7);
        mList.add(keyValue8);
        mList.add(keyValue9);
        mList.add(keyValue10);
        mList.add(keyValue11);
        return mList;
    }

    /**
     * Keys 1 to 6 in list order; these keys overlap those of the house list, so a key alone does
     * not tell which list it came from.
     */
    public static ArrayList<KeyValue> getLoupanPhotoTypeList() {
        ArrayList<KeyValue> mList = new ArrayList<>();
        KeyValue keyValue1 = new KeyValue();
        keyValue1.setKey(1);
        keyValue1.setName("规划图");

        KeyValue keyValue2 = new KeyValue();
        keyValue2.setKey(2);
        keyValue2.setName("样板房");
        KeyValue keyValue3 = new KeyValue();
        keyValue3.setKey(3);
        keyValue3.setName("效果图");
        KeyValue keyValue4 = new KeyValue();
        keyValue4.setKey(4);
        keyValue4.setName("实景图");
        KeyValue keyValue5 = new KeyValue();
        keyValue5.setKey(5);
        keyValue5.setName("交通图");
        KeyValue keyValue6 = new KeyValue();
        keyValue6.setKey(6);
        keyValue6.setName("配套图");
        mList.add(keyValue1);
        mList.add(keyValue2);
        mList.add(keyValue3);
        mList.add(keyValue4);
        mList.add(keyValue5);
        mList.add(keyValue6);
        return mList;
    }
}
