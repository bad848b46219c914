/*
 * Confines an FTP view of the file system to one home directory and tracks a working directory
 * inside it. Each path a client gives is joined to the working directory when relative, then
 * checked against home by canonical path before any file object is made; paths outside home are
 * refused. Subclasses supply createFile, and every file object the view hands out comes from it.
 */
package com.lanvolio.launcher.ftpfs;

import java.io.File;
import java.io.IOException;

public abstract class BaseFileSystemView<T extends VirtualFtpFile<X>, X> {

    private final File homeDir;
    private T workingDir;

    public BaseFileSystemView(File file) {
        homeDir = file;
        workingDir = createHomeDirObj();
    }

    private T createHomeDirObj() {
        return createFile(homeDir);
    }

    /**
     * Compares canonical paths, so ".." steps and symbolic links are resolved first. The trailing
     * separator keeps siblings out: home /srv/ftp gives prefix /srv/ftp/, so /srv/ftpx is outside.
     * A path that cannot be made canonical counts as outside.
     */
    private boolean isInsideHome(File f) {
        try {
            String base = homeDir.getCanonicalPath();
            String target = f.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public boolean changeWorkingDirectory(String path) {
        File f = new File(path);
        final String curDirPath = workingDir.getAbsolutePath();
        if (!f.isAbsolute()) path = curDirPath + File.separator + path;
        f = new File(path);
        // A target outside home, a missing target and a plain file all return false and leave the
        // working directory unchanged.
        if (!isInsideHome(f)) return false;
        if (!f.isDirectory()) return false;
        String absPath = f.getAbsolutePath();
        // Target equals the current path written twice: keep the working directory
        if (curDirPath.length() * 2 == absPath.length()
                && (curDirPath + curDirPath).equals(absPath)) return true;
        workingDir = createFile(new File(path));
        return true;
    }

    public T getFile(String path) {
        File f = new File(path);
        if (f.isAbsolute()) {
            if (!isInsideHome(f)) return null;
            return createFile(f);
        } else {
            path = workingDir.getAbsolutePath() + File.separator + path;
            File resolved = new File(path);
            if (!isInsideHome(resolved)) return null;
            return createFile(resolved);
        }
    }

    public T getHomeDirectory() {
        return createHomeDirObj();
    }

    public T getWorkingDirectory() {
        return workingDir;
    }

    protected abstract T createFile(File file);

    public void dispose() {
    }

    public boolean isRandomAccessible() {
        return true;
    }

}
