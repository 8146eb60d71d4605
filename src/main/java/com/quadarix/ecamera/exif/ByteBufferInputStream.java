/*
 * Exposes the remaining bytes of a ByteBuffer as an InputStream, and each read advances the
 * buffer's position.
 */
package com.quadarix.ecamera.exif;

import java.io.InputStream;
import java.nio.ByteBuffer;

class ByteBufferInputStream extends InputStream {
    private final ByteBuffer mBuf;

    public ByteBufferInputStream(ByteBuffer buf) {
        this.mBuf = buf;
    }

    @Override
    public int read() {
        if (this.mBuf.hasRemaining()) {
            // Masking maps a signed byte to 0–255, so byte -1 reads as 255 rather than the end
            // marker.
            return this.mBuf.get() & 255;
        }
        return -1;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        if (!this.mBuf.hasRemaining()) {
            return -1;
        }
        // Copies only what remains: with 3 bytes left and len 10, it returns 3.
        int read = Math.min(len, this.mBuf.remaining());
        this.mBuf.get(b, off, read);
        return read;
    }
}
