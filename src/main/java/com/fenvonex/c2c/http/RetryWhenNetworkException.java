/*
 * Used with retryWhen so that a request failing at the network level is retried after a one-second
 * wait, up to three times, while any other error goes straight to the subscriber.
 */
package com.fenvonex.c2c.http;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;

/**
 * 网络异常时重试
 * 连接失败、超时、域名解析失败时，隔一段时间重新请求，最多重试 COUNT 次；
 * 其它错误（包括业务错误）直接交给订阅者。
 */
public class RetryWhenNetworkException implements Func1<Observable<? extends Throwable>, Observable<?>> {

    /**
     * 最多重试次数
     */
    private static final int COUNT = 3;
    /**
     * 每次重试前等待的毫秒数
     */
    private static final long DELAY = 1000;

    /**
     * Each error from the request goes through flatMap: a timer that emits makes retryWhen
     * subscribe again, and an error ends the chain with that error.
     */
    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        // retryWhen calls this once per subscription, so the counter belongs to one request.
        final int[] retried = {0};
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                // Example: three network failures in a row each wait 1000 ms and retry; a fourth
                // is passed on, so a request runs at most four times.
                if (isNetworkException(throwable) && retried[0] < COUNT) {
                    retried[0]++;
                    // The counter sits in a one-element array so the anonymous class can change
                    // it.
                    return Observable.timer(DELAY, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }

    /**
     * SocketTimeoutException is not a SocketException, so it is listed apart; TimeoutException
     * covers time limits raised inside the Rx chain itself.
     */
    private static boolean isNetworkException(Throwable throwable) {
        return throwable instanceof SocketException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException
                || throwable instanceof TimeoutException;
    }
}
