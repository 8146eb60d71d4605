/*
 * A small HTTP server on loopback: an accept thread hands each connection, on its own thread, as an HTTPRequest
 * to every registered HTTPRequestListener, then closes it.
 */
package com.belravex.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class HTTPServer implements Runnable {
    private final String name;
    private final ListenerList listeners = new ListenerList();
    private ServerSocket serverSock = null;
    private Thread thread = null;

    public HTTPServer(String name) {
        this.name = name;
    }

    public boolean open(int port) {
        try {
            serverSock = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            return true;
        } catch (IOException e) {
            MLog.e(name, "open " + port + " failed: " + e);
            serverSock = null;
            return false;
        }
    }

    public int getBindPort() {
        return serverSock == null ? 0 : serverSock.getLocalPort();
    }

    public void addRequestListener(HTTPRequestListener listener) {
        listeners.add(listener);
    }

    public boolean start() {
        if (serverSock == null) {
            return false;
        }
        thread = new Thread(this, name);
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    public boolean stop() {
        thread = null;
        try {
            if (serverSock != null) {
                serverSock.close();
            }
        } catch (IOException e) {
            return false;
        }
        serverSock = null;
        return true;
    }

    @Override
    public void run() {
        ServerSocket sock = serverSock;
        while (thread == Thread.currentThread()) {
            final Socket client;
            try {
                client = sock.accept();
            } catch (IOException e) {
                break;
            }
            Thread worker = new Thread(name + "_client") {
                public void run() {
                    try {
                        HTTPRequest req = new HTTPRequest(client);
                        for (Object l : listeners.toArray()) {
                            ((HTTPRequestListener) l).httpRequestRecieved(req);
                        }
                    } catch (IOException e) {
                        MLog.e(name, "request failed: " + e);
                    } finally {
                        try {
                            client.close();
                        } catch (IOException e) {
                        }
                    }
                }
            };
            worker.setDaemon(true);
            worker.start();
        }
    }
}
