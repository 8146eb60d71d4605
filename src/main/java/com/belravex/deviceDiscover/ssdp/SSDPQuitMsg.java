/*
 * Builds a fixed SSDP "ssdp:byebye" notification as CRLF-separated header lines, unlike the JSON
 * alive and search messages, so isAliveMsg rejects it as unparsable.
 */
package com.belravex.deviceDiscover.ssdp;

public class SSDPQuitMsg {

    String stringContent = "";

    static final String HOST = "Host: 239.255.255.250:1901";

    public SSDPQuitMsg() {
        StringBuilder msg = new StringBuilder();
        msg.append("NOTIFY * HTTP/1.1");
        msg.append('\r').append('\n');
        msg.append(HOST);
        msg.append('\r').append('\n');
        msg.append("Nt: upnp:rootdevice");
        msg.append('\r').append('\n');
        msg.append("Nts: ssdp:byebye");
        msg.append('\r').append('\n');
        msg.append("Usn: uuid:abcdefg::upnp:rootdevice");
        msg.append('\r').append('\n');
        // A second CRLF leaves an empty line that ends the header block.
        msg.append('\r').append('\n');
        stringContent = msg.toString();
    }
    
    public String toString()
    {
        return stringContent;
    }
}
