package com.bs.antivirus.base;

import javax.inject.Provider;

/**
 * Fills BaseFragment's presenter from the provider; the subclasses' injectors call it.
 */
public final class BaseFragment_MembersInjector {

    /**
     * Overwrites any presenter already set with the provider's result.
     */
    public static <T extends RxPresenter> void injectMPresenter(BaseFragment<T> instance, Provider<T> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }
}
