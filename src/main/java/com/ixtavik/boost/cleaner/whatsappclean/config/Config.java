/*
 * Constants: the target app's package name and category codes 1 to 7, one each for the media
 * kinds, junk and combined audio-voice.
 */
package com.ixtavik.boost.cleaner.whatsappclean.config;

public class Config {
    public static final String WhatsAppPackageName = "com.whatsapp";
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
    public static final int VOICE = 3;
    public static final int AUDIO = 4;
    public static final int DOCUMENT = 5;
    public static final int JUNK = 6;
    public static final int AUDIO_VOICE = 7;
}
