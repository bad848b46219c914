/*
 * Groups a list of FileEntry children with a media-exclusion flag that starts false. The list
 * reference is stored and returned as given, so edits made through getChildren change this group.
 */
package com.lanvolio.launcher.data2;

import java.util.List;

public class MediaGroup {

    private List<FileEntry> children;
    private boolean isExcludeFromMedia = false;

    public MediaGroup(List<FileEntry> children) {
        this.children = children;
    }

    public List<FileEntry> getChildren() {
        return this.children;
    }

    public void setChildren(List<FileEntry> children) {
        this.children = children;
    }

    public boolean isExcludeFromMedia() {
        return this.isExcludeFromMedia;
    }

    public void setExcludeFromMedia(boolean isExcluded) {
        this.isExcludeFromMedia = isExcluded;
    }

}
