/*
 * Subclass of AudioVoice that adds nothing; each constructor passes its arguments unchanged
 * upward.
 */
package com.ixtavik.boost.cleaner.whatsappclean.entity;

import java.io.File;

public class Voice extends AudioVoice {
    public Voice() {
        super();
    }

    public Voice(String name, boolean isCheck, File file) {
        super(name, isCheck, file);
    }
}
