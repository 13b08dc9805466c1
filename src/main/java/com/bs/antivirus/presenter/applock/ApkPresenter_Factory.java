/*
 * Dagger factory that makes a fresh ApkPresenter on each get() and then runs the stored members
 * injector on it.
 */
package com.bs.antivirus.presenter.applock;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * A {@link Factory} for {@link ApkPresenter} instances.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApkPresenter_Factory implements Factory<ApkPresenter> {
  public final MembersInjector<ApkPresenter> apkPresenterMembersInjector;

  public ApkPresenter_Factory(MembersInjector<ApkPresenter> apkPresenterMembersInjector) {
    this.apkPresenterMembersInjector = apkPresenterMembersInjector;
  }

  @Override
  public ApkPresenter get() {
    // No instance is cached, so every call returns a different presenter.
    return MembersInjectors.injectMembers(apkPresenterMembersInjector, new ApkPresenter());
  }

  // Static entry point that wraps the given injector in a new factory.
  public static Factory<ApkPresenter> create(MembersInjector<ApkPresenter> apkPresenterMembersInjector) {
    return new ApkPresenter_Factory(apkPresenterMembersInjector);
  }
}
