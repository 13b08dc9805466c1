/*
 * Dagger module that binds AppCacheUtils for the app component; the @Singleton scope makes that
 * component cache the first value it gets.
 */
package com.bs.antivirus.dagger.module;

import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.quavilio.minicleaner.AppCacheUtils;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Application-wide bindings: the app-size cache helper.
 */
@Module
public class AppModule {
    public final PhotoClearApplication application;

    public AppModule(PhotoClearApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    AppCacheUtils provideAppCacheUtils() {
        // Returns whatever AppCacheUtils.getInstance gives; the component wraps this method so it
        // is called only once.
        return AppCacheUtils.getInstance();
    }
}
