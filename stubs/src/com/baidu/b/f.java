/*
 * Stand-in for the Baidu PCS SDK: one file's information (path, mTime, cTime, blockList, size, isDir,
 * hasSubFolder, fsId).
 */
package com.baidu.b;

public class f {
    public String a;
    public long b;
    public long c;
    public long e;
    public boolean f;
}
