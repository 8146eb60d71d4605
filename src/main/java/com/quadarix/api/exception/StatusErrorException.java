/*
 * IOException that carries a MoretvBaseData object for whoever catches it. Being an IOException,
 * it can be thrown where only IOException is declared; it sets no detail message.
 */
package com.quadarix.api.exception;

import com.quadarix.model.MoretvBaseData;

import java.io.IOException;

public class StatusErrorException extends IOException {
    private MoretvBaseData moretvBaseData;

    public StatusErrorException(MoretvBaseData moretvBaseData) {
        this.moretvBaseData = moretvBaseData;
    }

    public MoretvBaseData getMoretvBaseData() {
        return moretvBaseData;
    }
}
