// Stand-in for the Baidu search SDK's PoiResult: one page of places found by a PoiSearch.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> allPoi;
    private final List<CityInfo> suggestCityList;

    PoiResult(ERRORNO error, List<PoiInfo> allPoi, List<CityInfo> suggestCityList) {
        super(error);
        this.allPoi = allPoi;
        this.suggestCityList = suggestCityList;
    }

    /** The places of this page; null unless error is NO_ERROR. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    /** The cities that have matches; null unless error is AMBIGUOUS_KEYWORD. */
    public List<CityInfo> getSuggestCityList() {
        return suggestCityList;
    }
}
