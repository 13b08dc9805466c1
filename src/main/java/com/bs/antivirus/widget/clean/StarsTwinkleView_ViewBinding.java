/*
 * Binds the six StarView fields of a StarsTwinkleView to the views with matching ids under a
 * source view, and clears those fields on unbind. The lookups all run in the constructor, and each
 * one throws if its id is missing or holds a view of another type. unbind works only once: it sets
 * target to null, so a second call throws IllegalStateException.
 */
package com.bs.antivirus.widget.clean;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavik.boost.cleaner.R;

public class StarsTwinkleView_ViewBinding implements Unbinder {
    public StarsTwinkleView target;

    @UiThread
    public StarsTwinkleView_ViewBinding(StarsTwinkleView target) {
        // With one argument, the target's own view tree is searched.
        this(target, target);
    }

    @UiThread
    public StarsTwinkleView_ViewBinding(StarsTwinkleView target, View source) {
        this.target = target;
        // The quoted field text appears in the error thrown when the view is missing or has the
        // wrong type.
        target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", StarView.class);
        target.starView2 = Utils.findRequiredViewAsType(source, R.id.starView2, "field 'starView2'", StarView.class);
        target.starView3 = Utils.findRequiredViewAsType(source, R.id.starView3, "field 'starView3'", StarView.class);
        target.starView4 = Utils.findRequiredViewAsType(source, R.id.starView4, "field 'starView4'", StarView.class);
        target.starView5 = Utils.findRequiredViewAsType(source, R.id.starView5, "field 'starView5'", StarView.class);
        target.starView6 = Utils.findRequiredViewAsType(source, R.id.starView6, "field 'starView6'", StarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StarsTwinkleView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later call to unbind fails the null check
        // above.
        this.target = null;

        target.starView = null;
        target.starView2 = null;
        target.starView3 = null;
        target.starView4 = null;
        target.starView5 = null;
        target.starView6 = null;
    }
}
