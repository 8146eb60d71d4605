package cn.jpush.proto.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.ByteBuffer;

public class ByteUtilTest {
    @Test
    public void lengthPrefixedStringsRoundTrip() {
        byte[] encoded = ByteUtil.encodeString("群组 g1");
        assertEquals(2 + "群组 g1".getBytes(java.nio.charset.StandardCharsets.UTF_8).length, encoded.length);
        byte[] packet = new byte[4 + encoded.length];
        ByteUtil.writeInt(packet, 0x01020304, 0);
        System.arraycopy(encoded, 0, packet, 4, encoded.length);
        ByteBuffer buffer = ByteBuffer.wrap(packet);
        assertEquals(0x01020304, buffer.getInt());
        assertEquals("群组 g1", ByteUtil.readString(buffer));
        assertArrayEquals(new byte[]{0, 0}, ByteUtil.encodeString(""));
    }
}
