/*
 * Dagger's implementation of FragmentComponent. The constructor creates one presenter provider per
 * page and hands them to each page's members injector. The uninstall page also gets an
 * AppCacheUtils provider. AppCacheUtils is not stored here: every request goes back to the app
 * component given to the Builder, and build throws if that component was never set.
 */
package com.bs.antivirus.dagger.component;

import com.bs.antivirus.presenter.applock.ApkPresenter;
import com.bs.antivirus.presenter.applock.ApkPresenter_Factory;
import com.bs.antivirus.presenter.applock.UninstallPresenter;
import com.bs.antivirus.presenter.applock.UninstallPresenter_Factory;
import com.bs.antivirus.ui.applock.fragment.ApkFragment;
import com.bs.antivirus.ui.applock.fragment.ApkFragment_MembersInjector;
import com.bs.antivirus.ui.applock.fragment.UninstallFragment;
import com.bs.antivirus.ui.applock.fragment.UninstallFragment_MembersInjector;
import com.quavilio.minicleaner.AppCacheUtils;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implementation of {@link FragmentComponent}. Presenters are unscoped; AppCacheUtils comes from
 * the app component.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  public Provider<UninstallPresenter> uninstallPresenterProvider;

  public Provider<AppCacheUtils> appCacheUtilsProvider;

  public MembersInjector<UninstallFragment> uninstallFragmentMembersInjector;

  public Provider<ApkPresenter> apkPresenterProvider;

  public MembersInjector<ApkFragment> apkFragmentMembersInjector;

  private DaggerFragmentComponent(final Builder builder) {
    this.uninstallPresenterProvider =
        UninstallPresenter_Factory.create(MembersInjectors.<UninstallPresenter>noOp());
    // The anonymous provider keeps the builder and asks builder.appComponent on every get(), so
    // any caching that component does also applies here.
    this.appCacheUtilsProvider = new Provider<AppCacheUtils>() {
      @Override
      public AppCacheUtils get() {
        // A null from the app component fails here with a NullPointerException and this message,
        // so it never reaches the fragment.
        return Preconditions.checkNotNull(builder.appComponent.appCacheUtils(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // Providers are created first because each members injector takes them when it is created.
    this.uninstallFragmentMembersInjector =
        UninstallFragment_MembersInjector.create(uninstallPresenterProvider, appCacheUtilsProvider);
    this.apkPresenterProvider = ApkPresenter_Factory.create(MembersInjectors.<ApkPresenter>noOp());
    // ApkFragment's injector gets only its presenter provider; it takes no AppCacheUtils.
    this.apkFragmentMembersInjector = ApkFragment_MembersInjector.create(apkPresenterProvider);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(UninstallFragment uninstallFragment) {
    // Sets the uninstall page's presenter and AppCacheUtils fields from the providers built in the
    // constructor.
    uninstallFragmentMembersInjector.injectMembers(uninstallFragment);
  }

  @Override
  public void inject(ApkFragment apkFragment) {
    apkFragmentMembersInjector.injectMembers(apkFragment);
  }

  public static final class Builder {
    public AppComponent appComponent;

    private Builder() {}

    public FragmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
