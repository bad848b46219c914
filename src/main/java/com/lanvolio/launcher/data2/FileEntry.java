/*
 * Holds one explorer row. The constructor sets only the path and name; size and date stay 0 and
 * null until the lister sets them. Equality and hashing both use the absolute path, so entries
 * built from the same path match in sets and lists whatever their size, date or selection.
 */
package com.lanvolio.launcher.data2;

import java.io.File;
import java.util.Date;

/**
 * One row of the file explorer list: the file, its size and date, and whether it is selected.
 * Two entries are equal when their paths are equal.
 */
public class FileEntry {

    private String name;
    private File path;
    private long size;
    private Date lastModified;
    private boolean isSelected = false;

    public FileEntry(String absolutePath) {
        this.path = new File(absolutePath);
        // The name is the last path element, e.g. "/sdcard/a/b.txt" gives "b.txt".
        this.name = this.path.getName();
    }

    public String getName() {
        return this.name;
    }

    public File getPath() {
        return this.path;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Date getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FileEntry)) {
            return false;
        }
        return this.path.getAbsolutePath().equals(((FileEntry) o).path.getAbsolutePath());
    }

    @Override
    public int hashCode() {
        return this.path.getAbsolutePath().hashCode();
    }
}
