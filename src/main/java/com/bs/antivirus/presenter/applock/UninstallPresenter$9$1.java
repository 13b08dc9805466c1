package com.bs.antivirus.presenter.applock;

import com.ixtavik.boost.cleaner.clean.entity.Appli;

import java.util.Comparator;

public class UninstallPresenter$9$1 implements Comparator<Appli> {
    public final UninstallPresenter$9 this$1;

    public UninstallPresenter$9$1(UninstallPresenter$9 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Orders by Size: smallest first when val$ascending is true, largest first otherwise.
     */
    @Override
    public int compare(Appli p1, Appli p2) {
        if (this$1.val$ascending) {
            return Long.valueOf(p1.Size).compareTo(Long.valueOf(p2.Size));
        }
        return Long.valueOf(p2.Size).compareTo(Long.valueOf(p1.Size));
    }
}
