package com.fenvonex.c2c.http;

import com.fenvonex.c2c.http.Exception.ApiException;
import com.fenvonex.c2c.http.Exception.ResultException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 对服务器返回结果的统一处理
 */
public class RxHelper {

    /**
     * 请求成功
     */
    private static final int RESULT_SUCCESS = 1;
    /**
     * 登录状态失效，需要重新登录
     */
    private static final int RESULT_LOGIN_INVALID = -1;

    /**
     * Unwraps the envelope: result 1 passes data on (null when the server sends none), result -1
     * becomes a ResultException (the subscribers clear the account and offer re-login), any other
     * result becomes an ApiException carrying the server's msg. The request is subscribed on io and
     * delivered on the main thread.
     */
    public static <T> Observable.Transformer<HasHeadResult<T>, T> handleResult() {
        return new Observable.Transformer<HasHeadResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HasHeadResult<T>> tObservable) {
                return tObservable.flatMap(new Func1<HasHeadResult<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(HasHeadResult<T> result) {
                        if (result == null) {
                            return Observable.error(new ApiException());
                        }
                        if (result.getResult() == RESULT_SUCCESS) {
                            return Observable.just(result.getData());
                        }
                        if (result.getResult() == RESULT_LOGIN_INVALID) {
                            return Observable.error(new ResultException(result.getMsg()));
                        }
                        return Observable.error(new ApiException(result.getMsg()));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
