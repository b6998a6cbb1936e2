package com.fenvonex.c2c.ui.homepage.cooperation.model;

import java.io.Serializable;

/**
 * 订阅条件中的一个配置项（交易类型、物业类型、户型、区域、片区）
 * key is kept as text; SetSubscribeActivity parses it to compare with the config keys.
 */
public class BaseConfigItem implements Serializable {

    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
