/*
 * Holds an app-wide action string; senders and receivers must use this exact value.
 */
package com.fenvonex.c2c.base;

public class BaseValues {
    public static final String ACTION_APP_FINISH = "com.fenvonex.app.finish";
}
