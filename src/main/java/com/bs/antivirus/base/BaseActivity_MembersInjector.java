package com.bs.antivirus.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BaseActivity's presenter from the provider at inject time.
 */
public final class BaseActivity_MembersInjector<T extends RxPresenter> implements MembersInjector<BaseActivity<T>> {
    public final Provider<T> mPresenterProvider;

    public BaseActivity_MembersInjector(Provider<T> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends RxPresenter> MembersInjector<BaseActivity<T>> create(Provider<T> mPresenterProvider) {
        return new BaseActivity_MembersInjector<T>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseActivity<T> instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = mPresenterProvider.get();
    }

    public static <T extends RxPresenter> void injectMPresenter(BaseActivity<T> instance, Provider<T> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }
}
