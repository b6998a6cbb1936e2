// Stand-in for the Baidu search SDK's SearchResult: the base of every search answer, with its error code.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        /** The search found results. */
        NO_ERROR,
        /** Nothing matched. */
        RESULT_NOT_FOUND,
        /** Nothing matched in the city asked, but there were matches in other cities. */
        AMBIGUOUS_KEYWORD,
        /** The service could not search (its place data could not be read). */
        SEARCH_SERVER_INTERNAL_ERROR
    }

    public ERRORNO error;

    public SearchResult() {
    }

    protected SearchResult(ERRORNO error) {
        this.error = error;
    }
}
