/*
 * Robolectric test for DepthImageActivity, the image list of the advanced clean: it seeds two
 * images in FakeMediaStore, waits for the adapter to be set, lays the window out so rows exist,
 * then checks that picking rows updates the Remove button and that confirming deletes both files
 * and rows, shows a toast and closes the screen. waitFor is the polling helper also used by
 * DepthcleanupActivityNewTest.
 */
package com.ixtavik.boost.cleaner.depthcleanup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.depthcleanup.FakeMediaStore;
import com.ixtavik.boost.cleaner.depthcleanup.depthnewadapter.DepthNewImagesAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DepthImageActivityTest {

    /** List, single pick and select all update Remove; Remove asks, deletes files and rows, toasts, closes. */
    @Test
    public void selectAndRemoveDeletesFilesAndRowsThenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before seeding and before the activity is built, so both the inserts and the
        // screen's query reach it.
        FakeMediaStore.install();
        ContentResolver resolver = app.getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Sizes 1000 and 2000 bytes with modified times 1 and 2, so b.jpg is the newer file and
        // the pair sums to 3000.
        File a = FakeMediaStore.add(resolver, images, "DCIM/a.jpg", 1000, 1);
        File b = FakeMediaStore.add(resolver, images, "DCIM/b.jpg", 2000, 2);

        DepthImageActivity activity = Robolectric.buildActivity(DepthImageActivity.class).setup().get();
        waitFor(() -> activity.adapterImage != null);
        RecyclerView list = activity.findViewById(R.id.rlv_depth_new_show);
        // The whole window is measured and laid out so the RecyclerView binds rows; without it
        // findViewHolderForAdapterPosition returns null.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // Three entries for two images: one entry sits ahead of the image rows, which is why b.jpg
        // is at position 1.
        assertEquals(3, list.getAdapter().getItemCount());
        Button remove = activity.findViewById(R.id.bt_depth_new_type_remove);
        assertFalse(remove.isEnabled());

        // newest first: position 1 is b.jpg
        ((DepthNewImagesAdapter.HolderChildView) list.findViewHolderForAdapterPosition(1)).cBBox.performClick();
        assertTrue(remove.isEnabled());
        // Formatter gives the locale's size string, so the expected text is built the same way
        // rather than written out.
        assertEquals("Remove 1 (" + Formatter.formatFileSize(app, 2000) + ")", remove.getText().toString());

        ((CheckBox) activity.findViewById(R.id.cb_check_depth_new_all)).performClick();
        // Select all adds a.jpg too: 1000 + 2000 = 3000 bytes for two files.
        assertEquals("Remove 2 (" + Formatter.formatFileSize(app, 3000) + ")", remove.getText().toString());

        remove.performClick();
        // Remove opens a confirmation AlertDialog; its positive button starts the deletion.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen finishes only after the deletion completes, so the test waits for that before
        // checking files, rows and toast.
        waitFor(activity::isFinishing);

        assertFalse(a.exists());
        assertFalse(b.exists());
        // Zero rows left through the images uri means the rows were deleted as well as the files.
        assertEquals(0, FakeMediaStore.count(resolver, images));
        assertEquals(app.getString(R.string.get_num_storage, Formatter.formatFileSize(app, 3000)),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 s of real time, idling the paused main
     * looper each round so work posted back from other threads runs; the final assertTrue fails
     * the test if the condition never became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
