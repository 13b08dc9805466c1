package com.bs.antivirus.base;

import android.content.Context;

/**
 * The view side of a presenter.
 */
public interface BaseView {
    /**
     * Presenters read resources and the package manager through this context.
     */
    Context getActivityContext();
}
