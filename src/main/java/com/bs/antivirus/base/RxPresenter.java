/*
 * Base presenter that keeps a reference to its view and collects Rx subscriptions in one
 * CompositeDisposable, created on the first addSubscribe. detachView disposes them all and sets
 * mView to null.
 */
package com.bs.antivirus.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter that holds its view and disposes its subscriptions when the view goes.
 */
public class RxPresenter<T extends BaseView> {
    public T mView;
    public CompositeDisposable mCompositeDisposable;

    public void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    public void attachView(T view) {
        this.mView = view;
    }

    public void detachView() {
        if (mCompositeDisposable != null) {
            // clear rather than dispose keeps the composite usable, so subscriptions added after a
            // later attachView are still tracked.
            mCompositeDisposable.clear();
        }
        this.mView = null;
    }
}
