/*
 * IOException signalling empty content, carrying only a detail message.
 */
package com.quadarix.api.exception;

import java.io.IOException;

public class EmptyContentException extends IOException {

    public EmptyContentException(String detailMessage) {
        super(detailMessage);
    }
}
