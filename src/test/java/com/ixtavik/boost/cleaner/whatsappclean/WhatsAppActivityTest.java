/*
 * Drives the WhatsApp clean flow end to end under Robolectric: files are written into the media
 * folders on external storage, and a com.whatsapp package is given 4096 bytes of cache. The test
 * opens WhatsAppActivity from SuperCleanActivity, checks per-category sizes and the total, then
 * opens the image list in WhatsappTypeActivity, picks one file and confirms its removal. After a
 * pause and resume, the image size and the total drop by the removed file's size.
 */
package com.ixtavik.boost.cleaner.whatsappclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.activity.SuperCleanActivity;
import com.ixtavik.boost.cleaner.whatsappclean.adapter.ImagesAdapter;
import com.ixtavik.boost.cleaner.whatsappclean.config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sizes per category from the WhatsApp folders; removing a picked image deletes only it and lowers the sizes. */
    @Test
    public void showsSizesPerCategoryAndRemovesPickedFiles() throws Exception {
        // Write permission is granted up front, since the screens read and delete files under
        // external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        // The cache size of this package is what the junk row shows, 4096 bytes.
        PackageStats stats = new PackageStats("com.whatsapp");
        stats.cacheSize = 4096;
        shadowOf(app.getPackageManager()).addPackage(info, stats);
        // Image sizes include the Sent subfolder, so images total 1000 + 3000 = 4000; the grand
        // total is 4000 + 5000 + 700 + 300 + 2000 + 4096 = 16096 bytes.
        File img1 = write("WhatsApp Images/IMG-1.jpg", 1000);
        File img2 = write("WhatsApp Images/Sent/IMG-2.jpg", 3000);
        File vid = write("WhatsApp Video/VID-1.mp4", 5000);
        write("WhatsApp Audio/AUD-1.mp3", 700);
        write("WhatsApp Voice Notes/202001/PTT-1.opus", 300);
        write("WhatsApp Documents/DOC-1.pdf", 2000);

        SuperCleanActivity main = Robolectric.buildActivity(SuperCleanActivity.class).setup().get();
        main.findViewById(R.id.ll_super_whats).performClick();
        ActivityController<WhatsAppActivity> controller =
                Robolectric.buildActivity(WhatsAppActivity.class, nextStarted(main, WhatsAppActivity.class)).setup();
        WhatsAppActivity whats = controller.get();
        // The sizes arrive after setup returns, so the test waits until the junk row has text
        // before reading any row.
        waitFor(() -> text(whats, R.id.tv_whats_junk_size).length() > 0);

        assertEquals(size(4000), text(whats, R.id.tv_whats_image_size));
        assertEquals(size(5000), text(whats, R.id.tv_whats_video_size));
        assertEquals(size(700), text(whats, R.id.tv_whats_audio_size));
        assertEquals(size(300), text(whats, R.id.tv_whats_voice_size));
        assertEquals(size(2000), text(whats, R.id.tv_whats_document_size));
        assertEquals(size(4096), text(whats, R.id.tv_whats_junk_size));
        assertEquals(app.getString(R.string.whats_total, size(16096)), text(whats, R.id.tv_whats_total));
        // The grid preview holds both images, the one in Sent included.
        assertEquals(2, ((GridView) whats.findViewById(R.id.gv_whats_image)).getCount());

        whats.findViewById(R.id.ll_whats_image).performClick();
        Intent typeIntent = nextStarted(whats, WhatsappTypeActivity.class);
        assertEquals(Config.IMAGE, typeIntent.getIntExtra(WhatsappTypeActivity.TYPE, 0));
        WhatsappTypeActivity type = Robolectric.buildActivity(WhatsappTypeActivity.class, typeIntent).setup().get();
        View decor = type.getWindow().getDecorView();
        // Measuring and laying out the window at 1080 by 1920 makes the RecyclerView create view
        // holders, which findViewHolderForAdapterPosition needs.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        RecyclerView list = type.findViewById(R.id.rlv_depth_new_show);
        ImagesAdapter adapter = (ImagesAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        // Three items for two photos leave position 0 to another row; photos index 0 maps to
        // position 1 and index 1 to position 2, so img2 is ticked whichever order the scan gave.
        int position = adapter.photos.get(0).getFile().equals(img2) ? 1 : 2;
        ((ImagesAdapter.HolderChildView) list.findViewHolderForAdapterPosition(position)).checkBox.performClick();
        Button remove = type.findViewById(R.id.bt_depth_new_type_remove);
        // The button text counts one picked file of 3000 bytes.
        assertEquals(app.getString(R.string.whats_remove_nodefault, "1", size(3000)), remove.getText().toString());

        remove.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Removal happens only after the confirm dialog's positive button; the wait then lasts
        // until the list has shrunk to two items.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> adapter.getItemCount() == 2);

        assertFalse(img2.exists());
        assertTrue(img1.exists());
        assertTrue(vid.exists());
        // After the removal nothing stays picked and the remove button is disabled.
        assertFalse(remove.isEnabled());
        // Resuming makes the screen show fresh sizes: images 4000 - 3000 = 1000 and total 16096 -
        // 3000 = 13096.
        controller.pause().resume();
        assertEquals(size(1000), text(whats, R.id.tv_whats_image_size));
        assertEquals(app.getString(R.string.whats_total, size(13096)), text(whats, R.id.tv_whats_total));
    }

    private static File write(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/" + path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Takes the next intent started from the activity, checks its target class, and asks the
     * package manager for that activity, so a target missing from the manifest fails here.
     */
    private Intent nextStarted(Activity from, Class<?> target) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        assertNotNull(app.getPackageManager().getActivityInfo(new ComponentName(app, target), 0));
        return intent;
    }

    private String size(long bytes) {
        return Formatter.formatFileSize(app, bytes);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls at most 250 times, 20 ms apart (about 5 s), idling the main looper each round so
     * posted results land, then asserts the condition once more.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
