// Stand-in for the Baidu search SDK's CityInfo: a city suggested when a keyword matched only elsewhere.
package com.baidu.mapapi.search.core;

public class CityInfo {

    public String city;

    public CityInfo() {
    }
}
