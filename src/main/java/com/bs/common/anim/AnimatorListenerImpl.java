/*
 * Implements every Animator.AnimatorListener callback with empty bodies, covering both the
 * one-argument forms and the isReverse overloads. A listener can extend it and override just the
 * events it needs instead of writing all six.
 */
package com.bs.common.anim;

import android.animation.Animator;

/**
 * Animator.AnimatorListener with empty methods, so a subclass overrides only what it needs.
 */
public class AnimatorListenerImpl implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
