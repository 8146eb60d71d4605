/*
 * Stand-in for the barcode decoder library's result (com.barcode.decoder, not served): the decoded text and
 * its format. Decoding itself is done with ZXing core (util.scancode.decoding.CaptureHandler).
 */
package com.barcode.decoder;

import com.google.zxing.BarcodeFormat;

public class DecodeResult {
    private final String text;
    private final BarcodeFormat format;

    public DecodeResult(String text, BarcodeFormat format) {
        this.text = text;
        this.format = format;
    }

    public String getText() {
        return text;
    }

    public BarcodeFormat getFormat() {
        return format;
    }
}
