package com.bs.antivirus.presenter.applock;

import com.ixtavik.boost.cleaner.clean.entity.Appli;

import java.util.Comparator;

public class UninstallPresenter$8$1 implements Comparator<Appli> {
    public final UninstallPresenter$8 this$1;

    public UninstallPresenter$8$1(UninstallPresenter$8 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Orders by firstInstallTime: oldest first when val$ascending is true, newest first otherwise.
     * Long.compareTo avoids the overflow that subtracting two longs could cause.
     */
    @Override
    public int compare(Appli p1, Appli p2) {
        if (this$1.val$ascending) {
            return Long.valueOf(p1.firstInstallTime).compareTo(Long.valueOf(p2.firstInstallTime));
        }
        return Long.valueOf(p2.firstInstallTime).compareTo(Long.valueOf(p1.firstInstallTime));
    }
}
