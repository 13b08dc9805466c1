/*
 * Dagger factory that builds a new UninstallPresenter through its no-argument constructor on each
 * get() and passes it through the stored members injector before returning it.
 */
package com.bs.antivirus.presenter.applock;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * A {@link Factory} for {@link UninstallPresenter} instances.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UninstallPresenter_Factory implements Factory<UninstallPresenter> {
  // Injector applied to every instance that get() creates.
  public final MembersInjector<UninstallPresenter> uninstallPresenterMembersInjector;

  public UninstallPresenter_Factory(
      MembersInjector<UninstallPresenter> uninstallPresenterMembersInjector) {
    this.uninstallPresenterMembersInjector = uninstallPresenterMembersInjector;
  }

  @Override
  public UninstallPresenter get() {
    // Nothing is cached, so each call yields a separate instance.
    return MembersInjectors.injectMembers(
        uninstallPresenterMembersInjector, new UninstallPresenter());
  }

  // Static entry point that wraps the given injector in a new factory.
  public static Factory<UninstallPresenter> create(
      MembersInjector<UninstallPresenter> uninstallPresenterMembersInjector) {
    return new UninstallPresenter_Factory(uninstallPresenterMembersInjector);
  }
}
