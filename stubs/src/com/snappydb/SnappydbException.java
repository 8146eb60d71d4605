/*
 * Replacement for SnappyDB (a native key-value store that cannot load in a JVM): its error.
 */
package com.snappydb;

public class SnappydbException extends Exception {
    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
