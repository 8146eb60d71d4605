package com.quadarix.ecamera.exif;

/**
 * {@code IfdId} define the constant for IFD.
 *
 */
public interface IfdId {
    /**
     * The type for IFD 0.
     */
    int TYPE_IFD_0 = 0;

    /**
     * The type for IFD 1.
     */
    int TYPE_IFD_1 = 1;

    /**
     * The type for EXIF.
     */
    int TYPE_IFD_EXIF = 2;

    /**
     * The type for interoperability.
     */
    int TYPE_IFD_INTEROPERABILITY = 3;

    /**
     * The type for GPS.
     */
    int TYPE_IFD_GPS = 4;

    int TYPE_IFD_COUNT = 5;
}
