/*
 * Callback contract for objects notified with each received HTTPRequest.
 */
package com.belravex.http;

public interface HTTPRequestListener {

    public void httpRequestRecieved(HTTPRequest httpRequest);
 
}
