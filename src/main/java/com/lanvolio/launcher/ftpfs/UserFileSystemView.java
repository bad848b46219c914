/*
 * Gives Apache FtpServer a per-user view of the file system: the base class resolves paths and
 * keeps them inside home, and every file object it creates carries this view's user.
 */
package com.lanvolio.launcher.ftpfs;

import java.io.File;

import org.apache.ftpserver.ftplet.FileSystemView;
import org.apache.ftpserver.ftplet.FtpFile;
import org.apache.ftpserver.ftplet.User;

public class UserFileSystemView
        extends BaseFileSystemView<UserFtpFile, FtpFile>
        implements FileSystemView {

    private final User user;

    public UserFileSystemView(File file, User user) {
        super(file);
        this.user = user;
    }

    @Override
    protected UserFtpFile createFile(File file) {
        return new UserFtpFile(file, user);
    }
}
