/*
 * Holds welcome-screen settings: icon and button resource ids, name, link and term texts, and an
 * Intent.
 */
package com.welvelio.adsplugin.ads.entity;

import android.content.Intent;

public class AppWelcomeConfig {
    public int appIcon;
    public String appName;
    public CharSequence privacyLink;
    public CharSequence termLink;
    public CharSequence termText;
    public int startBtnBg;
    public Intent mainIntent;
}
