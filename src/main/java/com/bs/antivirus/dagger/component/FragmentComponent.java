/*
 * Dagger component for the two presenter-backed pages, UninstallFragment and ApkFragment. It
 * depends on AppComponent, which supplies the shared AppCacheUtils.
 */
package com.bs.antivirus.dagger.component;

import com.bs.antivirus.dagger.scope.FragmentScope;
import com.bs.antivirus.ui.applock.fragment.ApkFragment;
import com.bs.antivirus.ui.applock.fragment.UninstallFragment;

import dagger.Component;

/**
 * Injects the pages that extend BaseFragment.
 */
@FragmentScope
@Component(dependencies = AppComponent.class)
public interface FragmentComponent {
    void inject(UninstallFragment uninstallFragment);

    void inject(ApkFragment apkFragment);
}
