/*
 * Dagger members injector for UninstallFragment. It holds providers for the presenter and
 * AppCacheUtils. injectMembers sets the presenter through the base fragment's injector, then sets
 * appCacheUtils from its provider.
 */
package com.bs.antivirus.ui.applock.fragment;

import com.quavilio.minicleaner.AppCacheUtils;
import com.bs.antivirus.base.BaseFragment_MembersInjector;
import com.bs.antivirus.presenter.applock.UninstallPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UninstallFragment_MembersInjector implements MembersInjector<UninstallFragment> {
  public final Provider<UninstallPresenter> mPresenterProvider;

  public final Provider<AppCacheUtils> mAppCacheUtilsProvider;

  public UninstallFragment_MembersInjector(Provider<UninstallPresenter> mPresenterProvider,
      Provider<AppCacheUtils> mAppCacheUtilsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAppCacheUtilsProvider = mAppCacheUtilsProvider;
  }

  public static MembersInjector<UninstallFragment> create(Provider<UninstallPresenter> mPresenterProvider,
      Provider<AppCacheUtils> mAppCacheUtilsProvider) {
    return new UninstallFragment_MembersInjector(mPresenterProvider, mAppCacheUtilsProvider);
  }

  @Override
  public void injectMembers(UninstallFragment instance) {
    // A null target is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    instance.appCacheUtils = mAppCacheUtilsProvider.get();
  }

  /**
   * Sets only appCacheUtils, with a new get from the provider on each call.
   */
  public static void injectMAppCacheUtils(UninstallFragment instance,
      Provider<AppCacheUtils> mAppCacheUtilsProvider) {
    instance.appCacheUtils = mAppCacheUtilsProvider.get();
  }
}
