/*
 * Injects the presenter into JunkCleanActivity by handing its stored provider to the base
 * activity's presenter injector; create wraps a provider in a new injector.
 */
package com.bs.antivirus.ui.clean.activity;

import com.bs.antivirus.base.BaseActivity_MembersInjector;
import com.bs.antivirus.presenter.clean.JunkCleanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JunkCleanActivity_MembersInjector implements MembersInjector<JunkCleanActivity> {
    public final Provider<JunkCleanPresenter> mPresenterProvider;

    public JunkCleanActivity_MembersInjector(Provider<JunkCleanPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<JunkCleanActivity> create(Provider<JunkCleanPresenter> mPresenterProvider) {
        return new JunkCleanActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(JunkCleanActivity instance) {
        // Rejects a null target with NullPointerException before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BaseActivity_MembersInjector.injectMPresenter(instance, this.mPresenterProvider);
        }
    }
}
