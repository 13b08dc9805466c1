/*
 * A URLSpan whose click is handed to a supplied listener instead of the default link handling,
 * while drawing stays as URLSpan draws it.
 */
package com.welvelio.adsplugin.views;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

public class CustomClickUrlSpan extends URLSpan {
    public String url;
    public OnLinkClickListener mOnLinkClickListener;
    public CustomClickUrlSpan(String url, OnLinkClickListener mOnLinkClickListener) {
        super(url);
        this.url = url;
        this.mOnLinkClickListener = mOnLinkClickListener;
    }

    @Override
    public void onClick(View widget) {
        // The super implementation is not called, so the span's URL is not opened here; what
        // happens is up to the listener.
        mOnLinkClickListener.onLinkClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
    }

    public interface OnLinkClickListener{
        void onLinkClick(View view);
    }
}
