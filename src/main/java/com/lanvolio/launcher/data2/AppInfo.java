package com.lanvolio.launcher.data2;

import android.content.pm.ActivityInfo;

import com.lanvolio.launcher.model2.SectionItem;

import java.io.Serializable;

/**
 * App info model object class for app details like icon, label,
 * package, {@link ActivityInfo}, is application hidden, is application sorted...
 */

public class AppInfo implements Serializable, SectionItem {

    /**
     * info, label and pkg start null; nothing here fills them.
     */
    public ActivityInfo info;
    public String label, pkg;
    public boolean isHidden, isSorted;
    public int images;

    @Override
    public boolean isSection() {
        // Always false, so this sorts as a regular row beside SectionHeader.
        return false;
    }
}
