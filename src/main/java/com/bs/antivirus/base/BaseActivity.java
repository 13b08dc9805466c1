/*
 * Adds a presenter to the base screen through the initActivity hook, which SimpleActivity.onCreate
 * runs before initViews and initData. Those hooks therefore see an injected presenter that already
 * holds this view. onDestroy detaches it, which also clears the presenter's subscriptions.
 */
package com.bs.antivirus.base;

import android.os.Bundle;

import com.bs.antivirus.dagger.component.ActivityComponent;
import com.bs.antivirus.dagger.component.DaggerActivityComponent;
import com.ixtavik.boost.cleaner.PhotoClearApplication;

/**
 * A screen with an injected presenter: inject, attach the view, then initView.
 */
public abstract class BaseActivity<T extends RxPresenter> extends SimpleActivity implements BaseView {
    public T mPresenter;

    public abstract void injectDependencies();

    public abstract void initView(Bundle savedInstanceState);

    /**
     * Builds a new component on each call from the application's shared AppComponent.
     */
    public ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder()
                .appComponent(PhotoClearApplication.getAppComponent())
                .build();
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Must come first: mPresenter stays null until injection, and attachView on the next line
        // needs it.
        injectDependencies();
        mPresenter.attachView(this);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen destroyed before injection ran.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
