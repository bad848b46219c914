/*
 * Wraps one commons-net FTPClient. ftpConnect must run first, because it logs in and sets the
 * binary type and passive mode used by the later listing, directory and upload calls. Each method
 * catches every exception, logs it and returns false, null or an empty array instead of throwing.
 * reply is static, so it holds the last text from whichever instance wrote it last.
 */
package com.lanvolio.launcher.model;

import android.content.Context;
import android.util.Log;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * FTP client of the file manager over commons-net. Logs in as the anonymous user that the app's
 * own FTP server (FtpServerService) accepts.
 */
public class FtpClient {
    private static final String TAG = "FtpClient";

    public FTPClient mFTPClient = new FTPClient();
    /**
     * Last reply text of the server (or the error of the last connect).
     */
    public static String reply = "";

    public boolean ftpConnect(String host, int port) {
        try {
            mFTPClient.connect(host, port);
            reply = mFTPClient.getReplyString();
            // Only a 2xx greeting leads to a login; any other reply returns false and keeps the
            // greeting in reply.
            if (FTPReply.isPositiveCompletion(mFTPClient.getReplyCode())) {
                boolean status = mFTPClient.login("anonymous", "");
                reply = mFTPClient.getReplyString();
                // Binary type and passive mode are set even when the login failed; the method
                // returns the login status.
                mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
                mFTPClient.enterLocalPassiveMode();
                return status;
            }
        } catch (Exception e) {
            reply = e.toString();
            Log.d(TAG, "Error: could not connect to host " + host);
        }
        return false;
    }

    public boolean ftpDisconnect() {
        try {
            // A failure in logout skips the disconnect and returns false.
            mFTPClient.logout();
            mFTPClient.disconnect();
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Error occurred while disconnecting from ftp server.");
        }
        return false;
    }

    public String ftpGetCurrentWorkingDirectory() {
        try {
            return mFTPClient.printWorkingDirectory();
        } catch (Exception e) {
            Log.d(TAG, "Error: could not get current working directory.");
        }
        // null means the directory could not be read.
        return null;
    }

    public boolean ftpChangeDirectory(String directory_path) {
        try {
            return mFTPClient.changeWorkingDirectory(directory_path);
        } catch (Exception e) {
            Log.d(TAG, "Error: could not change directory to " + directory_path);
        }
        return false;
    }

    /**
     * Lists dir_path: files as "file:" + name, folders as "directory:" + name.
     */
    public String[] getContentList(String dir_path) {
        List<String> list = new ArrayList<>();
        try {
            FTPFile[] ftpFiles = mFTPClient.listFiles(dir_path);
            for (FTPFile ftpFile : ftpFiles) {
                // commons-net may put null entries in the array for lines its parser cannot read,
                // so they are skipped.
                if (ftpFile == null) continue;
                if (ftpFile.isFile()) {
                    list.add("file:" + ftpFile.getName());
                } else {
                    list.add("directory:" + ftpFile.getName());
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Error: could not list " + dir_path);
        }
        // A failure part way through returns the entries gathered so far, and an immediate failure
        // returns an empty array.
        return list.toArray(new String[0]);
    }

    /**
     * Stores srcFilePath as desFileName in desDirectory; when the server refuses that directory
     * the file goes into the current one.
     */
    public boolean ftpUpload(String srcFilePath, String desFileName, String desDirectory, Context context) {
        boolean status = false;
        try {
            FileInputStream srcFileStream = new FileInputStream(srcFilePath);
            ftpChangeDirectory(desDirectory);
            // storeFile uses a relative name, so the file lands in whatever directory is current
            // after the change above; it returns false when the server rejects the transfer.
            status = mFTPClient.storeFile(desFileName, srcFileStream);
            srcFileStream.close();
        } catch (Exception e) {
            Log.d(TAG, "upload failed: " + e);
        }
        return status;
    }
}
