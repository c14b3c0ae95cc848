package com.fenranex.adscreen.net.cases.base;

import com.fenranex.adscreen.net.retrofit.NetMgr;
import com.fenranex.adscreen.utils.Constant;

import java.lang.reflect.ParameterizedType;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the cases: T is the case's Retrofit interface, read from the generic superclass.
 */
public abstract class UseCase<T> {

    private final Class<T> apiClass;

    @SuppressWarnings("unchecked")
    public UseCase() {
        apiClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * The service on Constant.BaseUrl.
     */
    protected T ApiClient() {
        return NetMgr.getInstance().getRetrofit(Constant.BaseUrl).create(apiClass);
    }

    /**
     * The same service on the file paths (BaseUrl + "file/").
     */
    protected T ApiClient1() {
        return NetMgr.getInstance().getRetrofit(Constant.BaseUrl + "file/").create(apiClass);
    }

    /**
     * Requests run on the io scheduler and answer on the main thread.
     */
    protected <R> Observable.Transformer<R, R> normalSchedulers() {
        return new Observable.Transformer<R, R>() {
            @Override
            public Observable<R> call(Observable<R> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
