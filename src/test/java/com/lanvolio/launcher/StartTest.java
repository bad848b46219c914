/*
 * Starts the launcher with the test apps installed and gathers the labels of the desktop items and
 * the texts Device.texts finds on screen into one string. It prints that string and saves a
 * screenshot to target/start-screen.png. It then asserts that the taskbar is visible and that This
 * PC and Recycle Bin appear.
 */
package com.lanvolio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanvolio.launcher.activity.MainActivity;
import app.desktop.DesktopItem;
import com.lanvolio.launcher.computer.launcher.R;

import desktop.CustomViews.DesktopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): the launcher intent reaches MainActivity, which shows the desktop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherIntentShowsDesktopAndTaskbar() throws Exception {
        Device.installApps();
        MainActivity main = Device.start();
        StringBuilder shown = new StringBuilder("desktop: ");
        DesktopView desktop = main.findViewById(R.id.desktopView);
        for (DesktopItem item : desktop.mViews) {
            // Items with a null or empty label are skipped, so the string holds only readable
            // names, each followed by " | ".
            if (item.label != null && !item.label.isEmpty()) {
                shown.append(item.label).append(" | ");
            }
        }
        shown.append("screen: ");
        Device.texts(main.getWindow().getDecorView(), shown);
        System.out.println("Activity reached: " + main.getClass().getName());
        System.out.println("Screen shows: " + shown);
        Device.screenshot(main, "target/start-screen.png");
        System.out.println("Screenshot: target/start-screen.png");

        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_taskbar).getVisibility());
        // The whole collected string is the failure message, so a missing label shows what the
        // screen did hold. The check is a substring search, so a match may come from a desktop
        // label or from any screen text.
        assertTrue(shown.toString(), shown.indexOf("This PC") >= 0);
        assertTrue(shown.toString(), shown.indexOf("Recycle Bin") >= 0);
    }
}
