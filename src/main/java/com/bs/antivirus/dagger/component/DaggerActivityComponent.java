/*
 * Dagger's implementation of ActivityComponent. The constructor wires a JunkCleanPresenter
 * provider into the activity's members injector, and inject hands the activity to that injector.
 * The Builder must receive an AppComponent before build.
 */
package com.bs.antivirus.dagger.component;

import com.bs.antivirus.presenter.clean.JunkCleanPresenter;
import com.bs.antivirus.presenter.clean.JunkCleanPresenter_Factory;
import com.bs.antivirus.ui.clean.activity.JunkCleanActivity;
import com.bs.antivirus.ui.clean.activity.JunkCleanActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implementation of {@link ActivityComponent}. Presenters are unscoped: each get() builds a new one.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  public Provider<JunkCleanPresenter> junkCleanPresenterProvider;

  public MembersInjector<JunkCleanActivity> junkCleanActivityMembersInjector;

  private DaggerActivityComponent(Builder builder) {
    this.junkCleanPresenterProvider =
        JunkCleanPresenter_Factory.create(MembersInjectors.<JunkCleanPresenter>noOp());
    this.junkCleanActivityMembersInjector =
        JunkCleanActivity_MembersInjector.create(junkCleanPresenterProvider);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(JunkCleanActivity junkCleanActivity) {
    junkCleanActivityMembersInjector.injectMembers(junkCleanActivity);
  }

  public static final class Builder {
    public AppComponent appComponent;

    private Builder() {}

    public ActivityComponent build() {
      // A builder whose appComponent was never set fails here with an IllegalStateException that
      // names AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected as soon as it is set, so build's check only catches a setter that was
      // never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
