package com.fenvonex.c2c.ui.homepage.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the block (小区) search: result 1 means success, data holds the blocks found.
 */
public class SearchResultModel implements Serializable {

    private int result;
    private List<SearchBlockModel> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<SearchBlockModel> getData() {
        return data;
    }

    public void setData(List<SearchBlockModel> data) {
        this.data = data;
    }
}
