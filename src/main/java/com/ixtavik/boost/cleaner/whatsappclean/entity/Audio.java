/*
 * Adds nothing to AudioVoice; both constructors forward to the matching superclass constructor.
 */
package com.ixtavik.boost.cleaner.whatsappclean.entity;

import java.io.File;

public class Audio extends AudioVoice {
    public Audio() {
        super();
    }

    public Audio(String name, boolean isCheck, File file) {
        super(name, isCheck, file);
    }
}
