/*
 * Checked exception that carries a business error; its four constructors only pass the message and
 * cause on to Exception. Both subscribers in this package map it to ERROR_TYPE_SERVER, clear the
 * account and offer re-login.
 */
package com.fenvonex.c2c.http.Exception;

/*返回结果业务错误*/
public class ResultException extends Exception {

    public ResultException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ResultException(String detailMessage) {
        super(detailMessage);
    }

    public ResultException(Throwable throwable) {
        super(throwable);
    }

    public ResultException() {
    }
}
