package com.fenvonex.c2c.http;

/**
 * 服务器返回数据的统一外壳
 * {"result":1,"msg":"...","data":{...}}
 * result 为 1 表示成功，data 的类型由 T 决定；没有 data 的接口直接使用原始类型。
 */
public class HasHeadResult<T> {

    private int result;
    private String msg;
    private T data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
