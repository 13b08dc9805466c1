package com.bs.antivirus.presenter.applock;

import com.ixtavik.boost.cleaner.clean.entity.Appli;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.Collections;
import java.util.List;

public class UninstallPresenter$8 implements FlowableOnSubscribe<List<Appli>> {
    public final List val$list;
    public final boolean val$ascending;

    public UninstallPresenter$8(UninstallPresenter this$0, List val$list, boolean val$ascending) {
        this.val$list = val$list;
        this.val$ascending = val$ascending;
    }

    /**
     * Sorts the captured list in place. Type 1 entries are removed first so repeated sorts do not
     * pile them up. Then one Appli(1) is inserted at index 3, or appended when exactly one app
     * remains. Lists of zero or two apps get no entry.
     */
    @Override
    public void subscribe(@NonNull FlowableEmitter<List<Appli>> e) {
        // Walking backwards keeps the indexes still to be visited valid while entries are removed.
        for (int i = this.val$list.size() - 1; i >= 0; i--) {
            if (((Appli) this.val$list.get(i)).type == 1) {
                this.val$list.remove(i);
            }
        }
        Collections.sort(this.val$list, new UninstallPresenter$8$1(this));
        if (this.val$list.size() >= 3) {
            this.val$list.add(3, new Appli(1));
        } else if (this.val$list.size() == 1) {
            this.val$list.add(new Appli(1));
        }
        try {
            e.onNext(this.val$list);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
