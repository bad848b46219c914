/*
 * Turns fast flings on the desktop into launcher actions: a leftward fling shows the action center
 * menu, a rightward one opens launcher settings, a downward one expands the notification panel and
 * an upward one shows the menu. The constructor looks up the status bar service and its expand
 * method by reflection once, and onFling uses them later. The context must be a MainActivity for
 * the casts to succeed. The other gestures shown are consumed and do nothing.
 */
package desktop.CustomViews;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.util.LauncherPreferences;
import com.lanvolio.launcher.util.LauncherUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    private Method expandMethod;
    private Object sbservice;
    private Context context;

    private float sensitivity;

    GestureHandler(Context context) {
        this.context = context;
        // A 1500 dp threshold converted to pixels, so it matches fling velocities given in pixels.
        sensitivity = LauncherUtils.convertDpToPixel(1500f, context);
        try {
            sbservice = context.getSystemService("statusbar");
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            // API 17 and later expose expandNotificationsPanel; earlier versions use expand.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                expandMethod = statusBarManager.getMethod("expandNotificationsPanel");
            } else {
                expandMethod = statusBarManager.getMethod("expand");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (LauncherPreferences.getGestureEnabled(context)) {
            // Horizontal speed is tested first, so a fling fast on both axes counts as horizontal.
            if (velocityX < -sensitivity) {
                ((MainActivity) context).showActionCenterMenu();
            } else if (velocityX > sensitivity) {
                ((MainActivity) context).openLauncherSettings();
            } else if (velocityY > sensitivity) {
                try {
                    if (sbservice != null && expandMethod != null) {
                        expandMethod.invoke(sbservice);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } else if (velocityY < -sensitivity) {
                ((MainActivity) context).showMenu();
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets the detector keep tracking the gesture and report later
        // flings.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }
}
