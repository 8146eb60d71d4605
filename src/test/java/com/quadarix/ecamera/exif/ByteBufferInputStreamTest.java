package com.quadarix.ecamera.exif;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ByteBufferInputStreamTest {
    /** A JPEG held in memory reads through the stream: bytes as unsigned values, its EXIF orientation as written. */
    @Test
    public void readsTheExifOrientationOfAJpegInABuffer() throws Exception {
        File f = File.createTempFile("exif", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface w = new ExifInterface(f.getPath());
        w.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        w.saveAttributes();

        byte[] jpeg = Files.readAllBytes(f.toPath());
        ByteBufferInputStream soi = new ByteBufferInputStream(ByteBuffer.wrap(jpeg));
        assertEquals(0xFF, soi.read());
        assertEquals(0xD8, soi.read());
        ExifInterface r = new ExifInterface(new ByteBufferInputStream(ByteBuffer.wrap(jpeg)));
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, r.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        f.delete();
    }
}
