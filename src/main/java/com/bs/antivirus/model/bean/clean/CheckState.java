/*
 * A three-way check state, with a helper that maps each state to a checkbox drawable.
 */
package com.bs.antivirus.model.bean.clean;

import com.ixtavik.boost.cleaner.R;

public enum CheckState {
    AllCheck, SameCheck, NoCheck;

    /**
     * AllCheck and SameCheck both map to check_on, and NoCheck maps to check_off. A null argument
     * throws NullPointerException at the switch.
     */
    public static int getCheckSrcId(CheckState checkState) {
        int srcId = R.mipmap.check_on;
        switch (checkState) {
            case AllCheck:
            case SameCheck:
                srcId = R.mipmap.check_on;
                break;
            case NoCheck:
                srcId = R.mipmap.check_off;
                break;
            default:
                break;
        }
        return srcId;
    }

}
