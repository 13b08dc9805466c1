/*
 * Dagger factory that builds a JunkCleanPresenter on each get call with its no-argument
 * constructor. It then runs the members injector given to create or to the constructor, so the
 * presenter's injected fields are filled before it is handed out.
 */
package com.bs.antivirus.presenter.clean;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * A {@link Factory} for {@link JunkCleanPresenter} instances.
 */
public final class JunkCleanPresenter_Factory implements Factory<JunkCleanPresenter> {
  public final MembersInjector<JunkCleanPresenter> junkCleanPresenterMembersInjector;

  public JunkCleanPresenter_Factory(
      MembersInjector<JunkCleanPresenter> junkCleanPresenterMembersInjector) {
    this.junkCleanPresenterMembersInjector = junkCleanPresenterMembersInjector;
  }

  @Override
  public JunkCleanPresenter get() {
    // injectMembers runs the injector on the new object and returns that same object.
    return MembersInjectors.injectMembers(
        junkCleanPresenterMembersInjector, new JunkCleanPresenter());
  }

  public static Factory<JunkCleanPresenter> create(
      MembersInjector<JunkCleanPresenter> junkCleanPresenterMembersInjector) {
    return new JunkCleanPresenter_Factory(junkCleanPresenterMembersInjector);
  }
}
