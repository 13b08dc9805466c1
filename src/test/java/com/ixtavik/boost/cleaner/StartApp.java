package com.ixtavik.boost.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app with Robolectric as the host (not a test: surefire runs it only when named):
 * <pre>mvn -B test -Dtest=StartApp [-Dstart.activity=.clean.activity.SuperCleanActivity] [-Dstart.click=Start,ll_super_junk,back]</pre>
 * It launches the manifest's launcher activity (or start.activity) through the Application (the
 * host's clock, free memory and disk stand in for the phone's), lets the main looper run, follows
 * the screens each one opens, prints their visible texts and saves a screenshot of each under
 * target/start/. start.click clicks views one after another by id name or by their text (drawer
 * items by id name too), only views a user could see; "back" presses back; "wait" lets 2 s pass.
 * A permission request is answered as a user tapping Allow in the system's dialog would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * controller and activity always point at the screen being shown.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    /**
     * Holds screens that opened another screen without finishing.
     */
    private final Deque<ActivityController<? extends Activity>> backStack = new ArrayDeque<>();
    /**
     * Numbers the screenshots: 01, 02, ...
     */
    private int shots;

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        hostAsDevice(app);
        // Frames (and so animations, endless ones too) run as the clock moves on, as on a device.
        ShadowChoreographer.setPaused(true);
        // Empty means the launcher activity. A leading dot is completed with the app's package, as
        // in the manifest.
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        open(intent);
        for (String click : System.getProperty("start.click", "").split(",")) {
            // Skips empty entries, such as those from a trailing comma.
            if (click.trim().isEmpty()) {
                continue;
            }
            System.out.println(">> click " + click.trim());
            if (click.trim().equals("back")) {
                activity.onBackPressed();
            } else if (!click.trim().equals("wait") && !click(click.trim())) {
                System.out.println("   (nothing to click named " + click.trim() + ")");
            }
            // A user's next back press comes within the main screen's 2 s "press back again" window.
            settle(click.trim().equals("back") ? 5 : 20);
        }
    }

    /** The host stands in for the phone: its clock, free memory and disk. */
    private static void hostAsDevice(android.content.Context app) throws Exception {
        // Sets Robolectric's clock to the host's time so dates shown match the host.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            if (line.startsWith("MemAvailable:")) {
                // MemAvailable is in kB. Stripping non-digits and multiplying by 1024 gives bytes:
                // "MemAvailable: 8000000 kB" becomes 8192000000. If the line is absent, availMem
                // stays 0.
                memoryInfo.availMem = Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
            }
        }
        shadowOf((ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        File disk = new File(".");
        // Sizes are given as 4096-byte blocks; for example, 100 GiB free is 26214400 blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (disk.getTotalSpace() / 4096),
                (int) (disk.getFreeSpace() / 4096), (int) (disk.getUsableSpace() / 4096));
    }

    private void open(Intent intent) throws Exception {
        // The intent must name its component; an action-only intent has none here.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the screen through create, start, resume and visible.
        controller = Robolectric.buildActivity(cls, intent).setup();
        activity = controller.get();
        settle(20);
    }

    /**
     * Lets the main looper (steps of 100 ms) and background work run, then follows a screen the
     * current one opened, or answers its permission request as a user tapping Allow would.
     */
    private void settle(int steps) throws Exception {
        // Each step sleeps 20 ms of real time so background threads progress, then moves the main
        // looper 100 ms. 20 steps are 2 s and 5 steps are 0.5 s.
        for (int i = 0; i < steps; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Only one started intent is handled per settle; any later ones stay queued for later
        // calls.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            // Only the last request is answered.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            System.out.println(">> allows " + String.join(", ", request.requestedPermissions));
            // The system's dialog pauses the screen; the result comes before it resumes.
            controller.pause();
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]); // all PERMISSION_GRANTED (0)
            controller.resume();
            settle(20);
            return;
        }
        if (next != null && next.getComponent() != null) {
            System.out.println(">> opens " + next.getComponent().getClassName());
            // A screen that finished while opening another is not kept, so back skips it.
            if (!activity.isFinishing()) {
                backStack.push(controller);
            }
            // open settles again, so a chain of screens is followed to its end.
            open(next);
            return;
        }
        if (next != null) {
            System.out.println(">> opens outside the app: " + next);
        }
        // The screen below becomes current again without being resumed here.
        if (activity.isFinishing() && !backStack.isEmpty()) {
            System.out.println(">> " + activity.getClass().getSimpleName() + " finished");
            controller = backStack.pop();
            activity = controller.get();
        }
        show();
    }

    private void show() throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(decor);
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        // A screen not yet laid out has size 0, and a 0-sized bitmap cannot be created.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + png.getPath());
    }

    private void printTexts(View view) {
        // A hidden view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        // Drawer items are listed from the menu, leaving out items marked invisible.
        if (view instanceof NavigationView) {
            for (int i = 0; i < ((NavigationView) view).getMenu().size(); i++) {
                if (((NavigationView) view).getMenu().getItem(i).isVisible()) {
                    System.out.println("   [drawer] " + ((NavigationView) view).getMenu().getItem(i).getTitle());
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private boolean click(String name) {
        View root = activity.getWindow().getDecorView();
        // Returns 0 when the app has no id of that name.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        // An id whose view is hidden falls back to a search by visible text.
        if (view == null || !view.isShown()) {
            view = findText(root, name);
        }
        if (view != null) {
            // Climbs to the nearest clickable ancestor, since a label often sits inside a
            // clickable row. If none is clickable, the topmost view is clicked.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        NavigationView nav = findNavigation(root);
        // Drawer items are matched by id name only, and their menu action runs without opening the
        // drawer.
        return id != 0 && nav != null && nav.getMenu().performIdentifierAction(id, 0);
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text, ignoring case. The first hit in depth-first order wins.
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static NavigationView findNavigation(View view) {
        // Returns the first drawer in depth-first order, hidden ones included.
        if (view instanceof NavigationView) {
            return (NavigationView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NavigationView found = findNavigation(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
