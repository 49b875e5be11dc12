package com.evledex.nets;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求回调基类. The context object's class is the key under which SygNetService files the
 * request, so that removeRequestCallback(context) disposes it.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private final Class clazz;
    private Disposable disposable;

    public BaseObserver(Object context) {
        this.clazz = context == null ? null : context.getClass();
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public abstract void onError(Throwable e);

    @Override
    public void onComplete() {
    }

    public Class getClazz() {
        return clazz;
    }

    public Disposable getDisposable() {
        return disposable;
    }
}
