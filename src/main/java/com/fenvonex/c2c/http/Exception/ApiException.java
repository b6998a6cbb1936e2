package com.fenvonex.c2c.http.Exception;

/*接口返回失败或没有数据*/
public class ApiException extends Exception {

    /**
     * Used when a response carries no rows; the message is what the user sees.
     */
    public ApiException() {
        super("暂无数据");
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
