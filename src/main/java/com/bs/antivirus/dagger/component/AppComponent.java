package com.bs.antivirus.dagger.component;

import com.bs.antivirus.dagger.module.AppModule;
import com.quavilio.minicleaner.AppCacheUtils;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Application-wide component; the activity and fragment components depend on it.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    /**
     * Exposed so the dependent components can reach the singleton AppCacheUtils.
     */
    AppCacheUtils appCacheUtils();
}
