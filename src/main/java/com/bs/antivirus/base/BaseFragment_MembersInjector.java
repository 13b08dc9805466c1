package com.bs.antivirus.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BaseFragment's presenter from the provider at inject time.
 */
public final class BaseFragment_MembersInjector<T extends RxPresenter> implements MembersInjector<BaseFragment<T>> {
    public final Provider<T> mPresenterProvider;

    public BaseFragment_MembersInjector(Provider<T> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends RxPresenter> MembersInjector<BaseFragment<T>> create(Provider<T> mPresenterProvider) {
        return new BaseFragment_MembersInjector<T>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseFragment<T> instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = mPresenterProvider.get();
    }

    public static <T extends RxPresenter> void injectMPresenter(BaseFragment<T> instance, Provider<T> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }
}
