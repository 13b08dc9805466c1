/*
 * Base screen that sets the subclass layout, binds its views with ButterKnife and then runs four
 * empty hooks in a fixed order for subclasses to override. It also holds back work while the
 * screen is not resumed. Tasks posted through postRunnableInApp wait in mPendingRunnables and run
 * in order on the next onResume. An optional toolbar becomes the action bar and shows an up arrow.
 */
package com.bs.antivirus.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the layout, binds the views, then calls the init hooks.
 */
public abstract class SimpleActivity extends AppCompatActivity {
    public Activity mActivity;
    public Context mContext;
    public Unbinder mUnBinder;
    /**
     * True only between onResume and onPause; it decides whether a posted task runs at once or
     * waits.
     */
    public boolean mResumed;
    public List<Runnable> mPendingRunnables = new ArrayList<>();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the views in it.
        setContentView(getLayoutId());
        mUnBinder = ButterKnife.bind(this);
        mActivity = this;
        mContext = this;
        // Order matters: BaseActivity injects its presenter in initActivity, so initViews,
        // initData and handleNotification can already use it.
        initActivity(savedInstanceState);
        initViews(savedInstanceState);
        initData(savedInstanceState);
        handleNotification(savedInstanceState);
    }

    public void initActivity(Bundle savedInstanceState) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void handleNotification(Bundle savedInstanceState) {
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void initToolbar(Toolbar toolbar) {
        setupToolbar(toolbar);
    }

    /**
     * The up arrow that setupToolbar shows closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the task now while this screen is in front, otherwise when it comes back.
     */
    public void postRunnableInApp(Runnable runnable) {
        if (mResumed) {
            runnable.run();
        } else {
            mPendingRunnables.add(runnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before draining, so a task that posts another task while running gets it run at once
        // instead of queued.
        mResumed = true;
        while (!mPendingRunnables.isEmpty()) {
            // Removes from the front, so tasks run first in, first out: posting A then B while
            // paused runs A then B on resume.
            mPendingRunnables.remove(0).run();
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super, so tasks posted from here on are queued.
        mResumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }
}
