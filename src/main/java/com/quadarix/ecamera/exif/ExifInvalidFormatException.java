package com.quadarix.ecamera.exif;

/**
 * Thrown when EXIF data is not in a valid format.
 */
public class ExifInvalidFormatException extends Exception {
    private static final long serialVersionUID = 1862275565749293693L;

    public ExifInvalidFormatException(String msg) {
        super(msg);
    }
}
