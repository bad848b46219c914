/*
 * Adapts a RandomAccessFile to OutputStream: each byte is written at the file's current pointer,
 * so output continues from wherever the caller positioned it, and closing the stream closes the
 * file.
 */
package com.lanvolio.launcher.ftpfs;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

class RandomAccessFileOutputStream extends OutputStream {
    final VirtualFtpFile virtualFtpFile;
    final RandomAccessFile raf;

    RandomAccessFileOutputStream(VirtualFtpFile virtualFtpFile, RandomAccessFile raf) {
        this.virtualFtpFile = virtualFtpFile;
        this.raf = raf;
    }

    @Override
    public void close() throws IOException {
        this.raf.close();
    }

    @Override
    public void write(int b) throws IOException {
        this.raf.write(b);
    }
}
