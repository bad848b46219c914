package com.lanvolio.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolio.launcher.activity.FileManagerFragment;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.activity.SplashActivity;
import com.lanvolio.launcher.computer.launcher.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The device stand-in the tests run the launcher on: installed apps, the start path, screenshots. */
public final class Device {

    /**
     * Each row is {package name, label}.
     */
    public static final String[][] APPS = {
            {"com.example.calculator", "Calculator"},
            {"com.example.camera", "Camera"},
            {"com.example.mail", "Mail"},
            {"com.example.notes", "Notes"},
    };

    private Device() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a launchable app (MAIN/LAUNCHER activity) on the device stand-in. */
    public static void install(String pkg, String label) {
        ShadowPackageManager spm = shadowOf(context().getPackageManager());
        // The launchable activity is always <package>.MainActivity, for example
        // com.example.mail.MainActivity.
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.name = label;
        app.nonLocalizedLabel = label;
        app.flags = ApplicationInfo.FLAG_INSTALLED;
        app.enabled = true;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = main.getClassName();
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        activity.exported = true;
        spm.installPackage(info);
        spm.addOrUpdateActivity(activity);
        // The MAIN/LAUNCHER filter is what makes the activity show up in a query for launchable
        // apps.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(main, filter);
    }

    public static void installApps() {
        for (String[] app : APPS) {
            install(app[0], app[1]);
        }
    }

    /** The setting pom.xml gives every test: a refusing port on this machine. */
    public static final String NO_SERVER = "http://127.0.0.1:9";

    /** Starts the stand-in server and points the app's "launcher.server" setting at it. */
    public static stubserver.StubServer serve() throws java.io.IOException {
        stubserver.StubServer server = stubserver.StubServer.start(new java.io.File("stubs/stubserver/files"));
        // Set only after the server has started, because its address is known only then.
        System.setProperty("launcher.server", server.address());
        return server;
    }

    /** Stops the server and points the setting back at no server, as for every other test. */
    public static void stopServing(stubserver.StubServer server) {
        server.stop();
        // Reset after stopping, so later tests see the same refusing address as all the others.
        System.setProperty("launcher.server", NO_SERVER);
    }

    /** Lets the main looper run the given time of posted work. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Waits, at most 20 s, until the condition holds, letting the main looper run 100 ms at a time meanwhile. */
    public static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        waitFor(what, 100, condition);
    }

    /** Waits, at most 20 s, until the condition holds; each round the main looper runs the given time (0: what is due). */
    public static void waitFor(String what, long step, java.util.function.BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time. Each round idles the main looper and
        // then sleeps 20 ms of real time, which is what lets background threads make progress. A
        // condition that already holds returns before any idling.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(step);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether the AsyncTasks of the app and its libraries (file tasks, Palette's colouring) have all ended. */
    public static boolean tasksDone() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        // Both checks are needed, because a task that is queued but not yet taken by a thread does
        // not count as active.
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    /** Starts the launcher as Android does: MAIN/LAUNCHER to SplashActivity, then what it starts. */
    public static MainActivity start() {
        return startController().get();
    }

    /** Device.start(), keeping MainActivity's controller for later pauses, resumes and intents. */
    public static ActivityController<MainActivity> startController() {
        // Replaced first, so the receivers that the new activities register go to a fresh manager.
        freshLocalBroadcasts();
        // Nor are the web requests of the launcher started last answered any more.
        if (last != null) {
            // The always-true filter cancels every request in that queue.
            requests(last).cancelAll(request -> true);
        }
        // Android creates the manifest's providers at start; Robolectric leaves Picasso's out.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                context().getPackageName() + ".com.squareup.picasso");
        // The explorer's file server is static too: a fresh process has none listening yet.
        if (FileManagerFragment.httpServer != null) {
            FileManagerFragment.httpServer.onDestroy();
            FileManagerFragment.httpServer = null;
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context(), SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Only an activity that the splash started within these 5 s of looper time is found below.
        idle(5000);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the splash screen did not start MainActivity: " + next);
        }
        // Built from the splash's own intent, so its extras reach MainActivity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle(3000);
        // What the launcher does at start on threads of its own: the start menu's app list, the store's answer,
        // the answers to its web requests and the picture of the promoted icon that came with them.
        last = main.get();
        // Step 0 runs only the work that is already due each round, so this wait never moves the
        // looper clock forward. The request set is empty once every Volley request has ended or
        // been cancelled.
        waitFor("the app list, the store's answer and the web's", 0, () -> last.mBroadcastReceiver != null
                && ((android.support.v7.widget.RecyclerView) last.findViewById(R.id.rv_app_list)).getAdapter().getItemCount() > 0
                && ReflectionHelpers.<java.util.Set<?>>getField(requests(last), "mCurrentRequests").isEmpty());
        // The promoted icon's picture is waited for only when the launcher holds such an icon.
        if (ReflectionHelpers.getField(last, "appIconObj") != null) {
            waitFor("the promoted icon's picture", () -> ((desktop.CustomViews.DesktopView) last.findViewById(R.id.desktopView)).adsBitmap != null);
        }
        return main;
    }

    private static MainActivity last;

    private static com.android.volley.RequestQueue requests(MainActivity main) {
        return ReflectionHelpers.getField(main, "requestQueue");
    }

    /**
     * The support library's LocalBroadcastManager is a process-wide singleton that outlives
     * Robolectric's per-test app; a fresh one stands for the fresh process each test gets.
     */
    public static void freshLocalBroadcasts() {
        try {
            java.lang.reflect.Field instance = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that the given one started last, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started: " + next);
        }
        // setup() takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Collects the texts of the visible text views under the given view. */
    public static void texts(View view, StringBuilder out) {
        // A hidden view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add nothing, and every text is followed by " | ", including the last one.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** Long press on an empty spot of the desktop: the desktop menu. */
    public static ViewGroup openDesktopMenu(desktop.CustomViews.DesktopView desktop) {
        // The touch lands at half the width and 10 px above the bottom edge. onTouch gets the DOWN
        // directly, before performLongClick, and the menu is taken to be the desktop's last child.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN,
                desktop.getWidth() / 2, desktop.getHeight() - 10, 0);
        desktop.onTouch(desktop, down);
        down.recycle();
        desktop.performLongClick();
        return (ViewGroup) desktop.getChildAt(desktop.getChildCount() - 1);
    }

    /** Clicks the clickable row that shows the given text. */
    public static void clickRow(View root, String text) {
        View row = findRow(root, text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        row.performClick();
    }

    /** The clickable view under the given one that shows the given text. */
    public static View findRow(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // The clickable check comes before the recursion, so the outermost clickable view
                // showing the text wins, in child order.
                if (child.hasOnClickListeners() && shows(child, text)) {
                    return child;
                }
                View found = findRow(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a text view under the given one shows exactly the given text. */
    public static boolean shows(View view, String text) {
        // The match is exact and case-sensitive, and text on hidden views counts too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The activity's window as Android shows it: visible, so its clocks tick. */
    public static void windowShown(Activity activity) {
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Lets the posted visibility change run.
        idle(100);
    }

    /** Holds a finger on the middle of the view until its long press fires, then lifts it. */
    public static void holdAndLift(View v) {
        // DOWN and UP share the down time t, and the UP is stamped 1000 ms later. The 1000 ms idle
        // between them outlasts Android's default 500 ms long-press timeout, so the long press
        // fires before the lift.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        idle(1000);
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        idle(500);
    }

    /** Fails unless the whole view lies on the screen, inside its parents. */
    public static void onScreen(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        // A partly clipped view has a smaller visible rect. For example, a view 200 px wide with
        // 50 px past its parent's edge shows only 150.
        if (!view.getGlobalVisibleRect(shown) || shown.width() != view.getWidth() || shown.height() != view.getHeight()) {
            throw new AssertionError("cut off: " + view + " " + shown);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY specs force the decor to the full screen size, whatever its layout params say.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        // ARGB_8888 takes 4 bytes per pixel, so 1080 × 1920 comes to 8,294,400 bytes.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
