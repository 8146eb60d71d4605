/*
 * Builds a request from cn.jpush.im.proto.j.j() seeded with field a, sets b and c_3 only when they
 * are non-null, and wraps the result in a new j with 7, 1, msgId and gid.
 */
package cn.jpush.proto.common.imcommands;

public class ProtoCommand extends k {
    // field names are used as the serialized JSON keys
    @com.google.gson.jpush.annotations.a
    long a;
    @com.google.gson.jpush.annotations.a
    String b;
    @com.google.gson.jpush.annotations.a
    String c_3;

    @Override
    final j a(final long msgId, final String gid) {
        cn.jpush.im.proto.k request =
                cn.jpush.im.proto.j.j().a(a);
        if(b != null) {
            request.a(com.google.protobuf.jpush.c.a(b));
        }
        if(c_3 != null) {
            request.b(com.google.protobuf.jpush.c.a(c_3));
        }
        return new j(7, 1, msgId,
        gid, request.a());
    }
}
