/*
 * Receives a package name, with true when it was added and false otherwise.
 */
package com.welvelio.adsplugin.ads.listener;

public interface PackageChangedListener {
    void packageChanged(String packageName, boolean packageAdded);
}
