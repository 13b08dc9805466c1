/*
 * Checks the state left by PhotoClearApplication.onCreate, which Robolectric runs before the test
 * method: the stored install time, analytics set up, the Facebook SDK initialised, and one hourly
 * junk check enqueued.
 */
package com.ixtavik.boost.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.facebook.FacebookSdk;
import com.welvelio.adsplugin.ads.AdAppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoClearApplicationTest {

    // onCreate runs whole: install time kept, analytics and Facebook set up, hourly junk check queued.
    @Test
    public void onCreate_setsUpTheAppAndQueuesTheHourlyJunkCheck() throws Exception {
        // The cast fails with ClassCastException unless the manifest's application class is
        // PhotoClearApplication.
        PhotoClearApplication app = (PhotoClearApplication) RuntimeEnvironment.getApplication();

        assertTrue((long) SPUtil.get(app, "fist_install_application", 0L) > 0);
        // Checks that the install time was written to the "share_data" preferences file.
        assertTrue(app.getSharedPreferences("share_data", Context.MODE_PRIVATE).contains("fist_install_application"));
        assertNotNull(AdAppHelper.FIREBASE);
        assertTrue(FacebookSdk.isInitialized());
        List<WorkInfo> work = WorkManager.getInstance().getWorkInfosByTag("check_junk_data").get();
        assertEquals(1, work.size());
        // ENQUEUED shows that the work is queued but has not run during the test.
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }
}
