// Stand-in for the Baidu search SDK's SuggestionSearch: the keyword-completion service. The app
// registers a listener but never asks for suggestions, so none are ever delivered.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
    }

    public void destroy() {
    }
}
