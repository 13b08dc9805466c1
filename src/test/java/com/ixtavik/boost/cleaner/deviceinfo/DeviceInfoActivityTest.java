/*
 * Runs DeviceInfoActivity under Robolectric and reads the text of its info rows. The first test
 * sends a sticky battery broadcast, switches on both native ad placements, and hands the
 * activity's GL surface a proxy GL10 so the GPU rows get known strings. The other tests cover a
 * missing battery broadcast, a pause and resume that must not add a second surface or ad, and the
 * unit choice of DeviceInfoUtils.convertHz.
 */
package com.ixtavik.boost.cleaner.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.depthcleanup.activity.DepthcleanupActivityNewTest;
import com.ixtavik.boost.cleaner.deviceinfo.utils.DeviceInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    /**
     * The screen shows basic, CPU, GPU (from its GL surface), RAM, storage and battery rows.
     * Both native placements are on: the one loaded ad moves from the bottom sheet to the page card.
     */
    @Test
    public void showsDeviceGpuMemoryAndBattery() {
        Application app = RuntimeEnvironment.getApplication();
        // Level 45 of scale 100 shows as 45%, and the temperature extra is in tenths of a degree,
        // so 312 shows as 31.2℃.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        // Turns on both named native ad switches through the helper that
        // DepthcleanupActivityNewTest provides.
        DepthcleanupActivityNewTest.switchOnNativeAds(app, "DeviceInfoCenterNativeSwitch", "DeviceInfoPageNativeSwitch");

        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        LinearLayout group = activity.findViewById(R.id.llgroup);
        // The GL surface is the first child of llgroup; the cast fails the test if another view
        // sits there.
        DeviceInfoActivity.DemoGLSurfaceView surface = (DeviceInfoActivity.DemoGLSurfaceView) group.getChildAt(0);
        // The proxy answers only glGetString, returning fixed names for GL_VENDOR and GL_RENDERER
        // and null for anything else, so the test can match them in tv_oem and tv_version.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("glGetString")) return null;
                    int name = (Integer) args[0];
                    return name == GL10.GL_VENDOR ? "TestVendor" : name == GL10.GL_RENDERER ? "TestRenderer" : null;
                });
        // onSurfaceCreated is called by hand with the proxy, then the main looper is drained so
        // any UI work it queued runs before the rows are read.
        surface.onSurfaceCreated(gl, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Build.BRAND, text(activity, R.id.tv_brand));
        assertEquals(Build.MODEL, text(activity, R.id.tv_model));
        assertEquals(Build.VERSION.RELEASE, text(activity, R.id.tv_android));
        assertTrue(text(activity, R.id.tv_resolution).matches("\\d+x\\d+"));
        assertEquals(Build.HARDWARE, text(activity, R.id.tv_cpu_model));
        assertTrue(Integer.parseInt(text(activity, R.id.tv_cores)) >= 1);
        assertTrue(text(activity, R.id.tv_clockrange).endsWith("GHz"));
        assertEquals("TestVendor", text(activity, R.id.tv_oem));
        assertEquals("TestRenderer", text(activity, R.id.tv_version));
        assertEquals("N/A", text(activity, R.id.tv_clockspeed));
        assertTrue(text(activity, R.id.tv_ram_total).startsWith("Total: "));
        assertTrue(text(activity, R.id.tv_ram_free).startsWith("Free: "));
        assertTrue(text(activity, R.id.tv_storage_total).startsWith("Total: "));
        assertTrue(text(activity, R.id.tv_storage_free).startsWith("Free: "));
        assertEquals("45%", text(activity, R.id.tv_phone_battery));
        assertEquals("31.2℃", text(activity, R.id.tv_phone_temperature));
        assertEquals(View.VISIBLE, activity.cdNativeGroup.getVisibility());
        assertEquals(1, activity.flAdv.getChildCount());
    }

    @Test
    public void withoutBatteryBroadcastTheBatteryRowsStayEmpty() {
        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // With no sticky ACTION_BATTERY_CHANGED the battery row stays an empty string, while the
        // basic rows still fill.
        assertEquals("", text(activity, R.id.tv_phone_battery));
        assertEquals(Build.BRAND, text(activity, R.id.tv_brand));
    }

    /** Coming back to the screen keeps one GL surface and one page ad. */
    @Test
    public void resumingAgainKeepsOneGlSurfaceAndOneAd() {
        DepthcleanupActivityNewTest.switchOnNativeAds(RuntimeEnvironment.getApplication(), "DeviceInfoPageNativeSwitch");
        ActivityController<DeviceInfoActivity> controller = Robolectric.buildActivity(DeviceInfoActivity.class).setup();
        // Pausing and resuming reruns the resume path; the asserts check it adds neither a second
        // GL surface to llGroup nor a second ad to flAdv.
        controller.pause().resume();
        assertEquals(1, controller.get().llGroup.getChildCount());
        assertEquals(1, controller.get().flAdv.getChildCount());
    }

    /** The CPU clock files hold kHz: 2208000 kHz is 2.2 GHz and 300000 kHz is 300 MHz. */
    @Test
    public void clockFrequenciesStepBy1000() {
        // 2208000 kHz is 2.208 GHz, printed with one decimal as 2.2; 300000 kHz is under one GHz,
        // so it falls back to MHz as 300.0.
        assertEquals("2.2 GHz", DeviceInfoUtils.convertHz(2208000));
        assertEquals("300.0 MHz", DeviceInfoUtils.convertHz(300000));
    }

    /**
     * Reads a row's text by id; it throws if the view is missing or not a TextView, which fails
     * the test.
     */
    private static String text(DeviceInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
