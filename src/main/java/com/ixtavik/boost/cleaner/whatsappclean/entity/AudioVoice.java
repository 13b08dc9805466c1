/*
 * Holds one audio or voice file with its name, check flag, file and byte size.
 */
package com.ixtavik.boost.cleaner.whatsappclean.entity;

import java.io.File;

/**
 * One scanned audio file or voice note; Audio and Voice extend it so AudioVoiceAdapter can list both.
 */
public class AudioVoice {
    public String name;
    public boolean isCheck;
    public File file;
    public long size;

    public AudioVoice() {
    }

    /**
     * size is not set here and stays 0 until setSize is called, so a selection total counts such
     * items as 0 bytes.
     */
    public AudioVoice(String name, boolean isCheck, File file) {
        this.name = name;
        this.isCheck = isCheck;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
