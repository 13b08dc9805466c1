/*
 * Covers leaving the boost animation screen in two ways. The first test starts it with an empty
 * "boost_data" list. Back during the animation must raise a dialog, and dismissing that dialog
 * keeps the screen. After 15 seconds the result shows, and back then closes it. The second test
 * pauses the choreographer so frames come only as the clock moves, and installs three apps.
 * Destroying the activity mid-animation must stop IconSlideView's animator set and freeze
 * mCurrentDrawablePos.
 */
package com.bs.antivirus.ui.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bs.antivirus.util.boost.BoostTestSupport;
import com.bs.antivirus.util.boost.BoostTestSupport.ShadowBoostActivityManager;
import com.bs.antivirus.widget.boost.IconSlideView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBoostActivityManager.class)
public class BoostAnimActivityTest {

    @Before
    public void setUp() {
        // Clears the support state, including the killed list, before each test.
        BoostTestSupport.reset();
    }

    /** No user apps known (e.g. started from a notification before the app list loaded): the result still shows. */
    @Test
    public void backDuringAnimationAsksAndAnEmptyIconListStillReachesTheResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoostAnimActivity.class)
                .putParcelableArrayListExtra("boost_data", new ArrayList<>());
        BoostAnimActivity anim = Robolectric.buildActivity(BoostAnimActivity.class, intent).setup().get();

        anim.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Dismissing is not confirming, so the screen must stay open.
        dialog.dismiss();
        assertFalse(anim.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, anim.rlAbafa.getVisibility());
        // Once the result layout shows, back finishes the screen with no dialog.
        anim.onBackPressed();
        assertTrue(anim.isFinishing());
    }

    /** Frames follow the clock, as on a device, so the user leaves while the rocket still shakes and spawns. */
    @Test
    public void leavingDuringTheRocketStopsItsShakeAndSpawning() {
        // With the choreographer paused, animation frames are tied to the looper clock, so one
        // second below yields one second of frames.
        ShadowChoreographer.setPaused(true);
        for (String pkg : new String[]{"com.example.a", "com.example.b", "com.example.c"}) {
            BoostTestSupport.installUserApp(RuntimeEnvironment.getApplication(), pkg, pkg);
        }
        ActivityController<BoostAnimActivity> controller = Robolectric.buildActivity(BoostAnimActivity.class).setup();
        IconSlideView view = controller.get().viewConfettiview;
        // After one second, icons must still be left to spawn and the animator set must still be
        // running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int position = view.mCurrentDrawablePos;
        assertTrue(position < view.mPks.size() && view.animatorSet.isRunning());

        // Runs the full teardown, which must stop the animator set.
        controller.pause().stop().destroy();
        assertFalse(view.animatorSet.isRunning());
        // Another 15 seconds must leave mCurrentDrawablePos unchanged, showing that no spawn
        // callback is still queued after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(position, view.mCurrentDrawablePos);
    }
}
