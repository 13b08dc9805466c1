/*
 * Dagger component for presenter-backed screens, built on top of the app component; it fills the
 * members of JunkCleanActivity.
 */
package com.bs.antivirus.dagger.component;

import com.bs.antivirus.dagger.scope.ActivityScope;
import com.bs.antivirus.ui.clean.activity.JunkCleanActivity;

import dagger.Component;

/**
 * Injects the screens that extend BaseActivity.
 */
@ActivityScope
@Component(dependencies = AppComponent.class)
public interface ActivityComponent {
    void inject(JunkCleanActivity junkCleanActivity);
}
