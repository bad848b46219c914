/*
 * Gives each FTP user a file-system view rooted at the start directory taken from the service's
 * preferences. The start directory is read again on every call to createFileSystemView.
 */
package com.lanvolio.launcher.services;

import com.lanvolio.launcher.ftpfs.UserFileSystemView;

import org.apache.ftpserver.ftplet.FileSystemFactory;
import org.apache.ftpserver.ftplet.FileSystemView;
import org.apache.ftpserver.ftplet.User;

class FtpFileSystemFactory implements FileSystemFactory {
    final FtpServerService ftpServerService;

    FtpFileSystemFactory(FtpServerService ftpServerService) {
        this.ftpServerService = ftpServerService;
    }

    @Override
    public FileSystemView createFileSystemView(User user) {
        return new UserFileSystemView(ftpServerService.prefsBean.getStartDir(), user);
    }
}
