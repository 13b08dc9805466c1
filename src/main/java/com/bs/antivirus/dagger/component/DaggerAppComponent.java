/*
 * Dagger's implementation of AppComponent, built from an AppModule. The module's factory is
 * wrapped so AppCacheUtils is obtained on the first request, and that same instance is returned on
 * every later call.
 */
package com.bs.antivirus.dagger.component;

import com.bs.antivirus.dagger.module.AppModule;
import com.bs.antivirus.dagger.module.AppModule_ProvideAppCacheUtilsFactory;
import com.quavilio.minicleaner.AppCacheUtils;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implementation of {@link AppComponent}: AppCacheUtils is a singleton of this component.
 */
public final class DaggerAppComponent implements AppComponent {
  public Provider<AppCacheUtils> provideAppCacheUtilsProvider;

  private DaggerAppComponent(Builder builder) {
    // DoubleCheck caches the factory's first result with thread-safe lazy initialisation, which is
    // what the @Singleton binding needs.
    this.provideAppCacheUtilsProvider =
        DoubleCheck.provider(AppModule_ProvideAppCacheUtilsFactory.create(builder.appModule));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public AppCacheUtils appCacheUtils() {
    return provideAppCacheUtilsProvider.get();
  }

  public static final class Builder {
    public AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // With no module there is nothing to provide from, so build fails with an
      // IllegalStateException.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
