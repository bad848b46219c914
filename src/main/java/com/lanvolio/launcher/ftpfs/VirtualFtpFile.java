/*
 * Wraps one java.io.File and answers the FTP layer's questions by forwarding to it. X is the
 * subclass's own file type, made by createFile so that listFiles returns objects of that type.
 * Both streams support resuming: output cuts the file at the offset and writes from there, and
 * input starts reading at the offset.
 */
package com.lanvolio.launcher.ftpfs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * FTP view of a local file; paths are the real absolute paths. Subclasses make the objects for
 * the children (createFile).
 */
public abstract class VirtualFtpFile<X> {
    protected final File file;

    public VirtualFtpFile(File file) {
        this.file = file;
    }

    protected abstract X createFile(File file);

    public String getAbsolutePath() {
        return file.getAbsolutePath();
    }

    public String getName() {
        return file.getName();
    }

    public boolean isHidden() {
        return file.isHidden();
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public boolean isFile() {
        return file.isFile();
    }

    public boolean doesExist() {
        return file.exists();
    }

    public boolean isReadable() {
        return file.canRead();
    }

    /**
     * A file that does not exist yet may be created.
     */
    public boolean isWritable() {
        if (file.exists()) {
            return file.canWrite();
        }
        return true;
    }

    public boolean isRemovable() {
        // Removal needs write access to the parent folder; getAbsoluteFile gives relative paths a
        // parent, and the root has none, so it is never removable.
        File parent = file.getAbsoluteFile().getParentFile();
        return parent != null && parent.canWrite();
    }

    public int getLinkCount() {
        // A fixed count, 3 for folders and 1 for files, not read from the filesystem.
        return file.isDirectory() ? 3 : 1;
    }

    public long getLastModified() {
        return file.lastModified();
    }

    public boolean setLastModified(long time) {
        return file.setLastModified(time);
    }

    public long getSize() {
        return file.length();
    }

    public boolean mkdir() {
        return file.mkdir();
    }

    public boolean delete() {
        return file.delete();
    }

    public boolean move(VirtualFtpFile dest) {
        // Only the destination's File is used; renameTo's result is returned, false when the
        // rename fails.
        return file.renameTo(dest.file);
    }

    public List<X> listFiles() {
        File[] children = file.listFiles();
        // Returns null, not an empty list, when the path is not a readable folder.
        if (children == null) {
            return null;
        }
        // File sorts by path string, which gives name order within one folder.
        Arrays.sort(children);
        List<X> list = new ArrayList<>(children.length);
        for (File child : children) {
            list.add(createFile(child));
        }
        return list;
    }

    public OutputStream createOutputStream(long offset) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        // setLength(offset) cuts everything past the offset: a 1000-byte file resumed at 400 is
        // cut to 400 bytes before writing, and an offset past the end makes the file longer.
        raf.setLength(offset);
        raf.seek(offset);
        return new RandomAccessFileOutputStream(this, raf);
    }

    public InputStream createInputStream(long offset) throws IOException {
        FileInputStream in = new FileInputStream(file);
        // Positioning the channel also moves the stream's read position, so reading starts at the
        // offset.
        in.getChannel().position(offset);
        return in;
    }
}
