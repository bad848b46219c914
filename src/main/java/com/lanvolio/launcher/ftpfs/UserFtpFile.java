/*
 * Wraps a local file as an Apache FtpServer FtpFile tagged with a user; files created from it keep
 * the same user, and the user's name is reported as both owner and group.
 */
package com.lanvolio.launcher.ftpfs;

import java.io.File;

import org.apache.ftpserver.ftplet.FtpFile;
import org.apache.ftpserver.ftplet.User;

public class UserFtpFile extends VirtualFtpFile<FtpFile> implements FtpFile {
    private final User user;

    public UserFtpFile(File file, User user) {
        super(file);
        this.user = user;
    }

    @Override
    protected FtpFile createFile(File file) {
        return new UserFtpFile(file, user);
    }

    @Override
    public boolean move(FtpFile dest) {
        return super.move((VirtualFtpFile) dest);
    }

    @Override
    public String getGroupName() {
        return user.getName();
    }

    @Override
    public String getOwnerName() {
        return user.getName();
    }

    public User getUser() {
        return user;
    }

    @Override
    public Object getPhysicalFile() {
        return null;
    }
}
