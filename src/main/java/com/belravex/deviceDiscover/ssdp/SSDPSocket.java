package com.belravex.deviceDiscover.ssdp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

import com.quadarix.config.HostSetting;

public class SSDPSocket {

    private static final String TAG = "SSDPSocket";
    private static final int REC_BUF_LEN = 1024;
    
    /**
     * Shared by every receive call, so a packet returned by receive is overwritten by the next
     * call; datagrams over 1024 bytes are truncated.
     */
    byte[] inBuf = new byte[REC_BUF_LEN];
    DatagramPacket inPacket = null;
    MulticastSocket mSSDPSocket = null;
    InetAddress broadcastAddress = null;
    
    public SSDPSocket() throws IOException
    {
        mSSDPSocket = new MulticastSocket(HostSetting.boxPort(1901)); 
        broadcastAddress = InetAddress.getByName("239.255.255.250");
        mSSDPSocket.setTimeToLive(255);
        HostSetting.keepOnLoopback(mSSDPSocket);

        mSSDPSocket.joinGroup(broadcastAddress);
        // Passing false asks the platform to keep loopback on, so this host's own sends may come
        // back through receive.
        mSSDPSocket.setLoopbackMode(false); 
    }
    
    public void send(String msg) throws IOException
    {
        DatagramPacket outPacket = null;
            byte[] data = msg.getBytes();
            outPacket = new DatagramPacket(data, data.length,
                 broadcastAddress, mSSDPSocket.getLocalPort());
            mSSDPSocket.send(outPacket);
    }
    
    public DatagramPacket receive() throws IOException
    {
       inPacket = new DatagramPacket(inBuf, inBuf.length);
       mSSDPSocket.receive(inPacket);
       return inPacket;
    }

    public String receiveText() throws IOException
    {
        inPacket = new DatagramPacket(inBuf, inBuf.length);
        mSSDPSocket.receive(inPacket);
        String result = new String(inPacket.getData(), 0, inPacket.getLength());
        return result;
    }

    public void close(){

        if(mSSDPSocket != null){
            try {
                mSSDPSocket.leaveGroup(broadcastAddress);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mSSDPSocket.close();
        }
    }
}
