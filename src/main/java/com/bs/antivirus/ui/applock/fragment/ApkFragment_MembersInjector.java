/*
 * Dagger members injector for ApkFragment. It keeps a Provider of ApkPresenter, and on each
 * injectMembers call it rejects a null target, then delegates the presenter field to
 * BaseFragment's injector.
 */
package com.bs.antivirus.ui.applock.fragment;

import com.bs.antivirus.base.BaseFragment_MembersInjector;
import com.bs.antivirus.presenter.applock.ApkPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for ApkFragment. It fills the presenter through the base class injector.
 */
public final class ApkFragment_MembersInjector implements MembersInjector<ApkFragment> {
  public final Provider<ApkPresenter> mPresenterProvider;

  public ApkFragment_MembersInjector(Provider<ApkPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static entry point that wraps the given provider, the same as calling the constructor.
   */
  public static MembersInjector<ApkFragment> create(Provider<ApkPresenter> mPresenterProvider) {
    return new ApkFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ApkFragment instance) {
    if (instance == null) {
      // Failing fast here keeps a null fragment from reaching the base injector.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
