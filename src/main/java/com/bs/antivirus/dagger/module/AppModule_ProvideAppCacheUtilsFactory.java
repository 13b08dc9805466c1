/*
 * Dagger factory that exposes AppModule.provideAppCacheUtils as a Provider. Each get() calls the
 * module again, and caching is left to the component that wraps this factory.
 */
package com.bs.antivirus.dagger.module;

import com.quavilio.minicleaner.AppCacheUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for the {@link AppCacheUtils} provided by {@link AppModule}.
 */
public final class AppModule_ProvideAppCacheUtilsFactory implements Factory<AppCacheUtils> {
  public final AppModule module;

  public AppModule_ProvideAppCacheUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppCacheUtils get() {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAppCacheUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppCacheUtils> create(AppModule module) {
    return new AppModule_ProvideAppCacheUtilsFactory(module);
  }
}
