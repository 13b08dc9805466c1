/*
 * A single message type carrying an integer event code plus optional payloads: an object, a
 * string, an int, a boolean or a Bundle. Each constructor fills only the payloads it takes and
 * leaves the rest at their defaults.
 */
package com.bs.antivirus.event;

import android.os.Bundle;

public class ResultEvent {
    //安全免疫单键扫描跳转
    public static final int EVENT_CODE_ANTIVIRUS_SCAN_INTENT = 29;
    //隐私清理卸载事件广播
    public static final int EVENT_CODE_PRIVACY_CLEAN_UNISTALL= 30;
    //垃圾清理变化事件
    public static final int EVENT_CODE_SELECTED_JUNK_CHANGED = 31;

    //安全免疫风险列表返回事件
    public static final int EVENT_CODE_ANTIVIRUS_RISK_LIST = 33;
    //隐私清理单键扫描跳转
    public static final int EVENT_CODE_PRIVACY_SCAN_INTENT = 34;

    /**
     * Normally one of the EVENT_CODE_ constants above, but no constructor checks the value, so any
     * int is accepted.
     */
    public int event; // 事件类型
    public Object obj;
    public boolean extraBoolean;
    /**
     * Defaults to -1, so a receiver can tell that no int payload was given; only the int-taking
     * constructors change it.
     */
    public int extraInt=-1;
    public String extra;
    public Bundle mBundle;

    public ResultEvent(int event, Object obj) {
        this.event = event;
        this.obj = obj;
    }

    public ResultEvent(int event, boolean extraBoolean) {
        this.event = event;
        this.extraBoolean = extraBoolean;
    }

    public ResultEvent(int event, Object obj, String extra) {
        this.event = event;
        this.obj = obj;
        this.extra = extra;
    }

    public ResultEvent(int event, int extraInt) {
        this.event = event;
        this.extraInt = extraInt;
        // The int is also boxed into obj, so readers that only look at obj still see it; for
        // example, new ResultEvent(31, 5) gives extraInt 5 and obj Integer 5.
        this.obj=extraInt;
    }

    public ResultEvent(int event, Object obj, int extraInt) {
        this.event = event;
        this.obj = obj;
        this.extraInt = extraInt;
    }

    public ResultEvent(int event, Object obj, String extra, int extraInt) {
        this.event = event;
        this.obj = obj;
        this.extra = extra;
        this.extraInt = extraInt;
    }
    public ResultEvent(int event,String extra, boolean extraBoolean) {
        this.event = event;
        this.extra=extra;
        this.extraBoolean = extraBoolean;
    }

    public ResultEvent(int event, Bundle bundle) {
        this.event = event;
        this.mBundle = bundle;
    }

    /**
     * Carries only the code: obj, extra and mBundle stay null, extraBoolean is false and extraInt
     * is -1.
     */
    public ResultEvent(int event) {
        this.event = event;
    }

}
