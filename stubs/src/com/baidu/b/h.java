/*
 * Stand-in for the Baidu PCS SDK: the answer of a listing (a: error code, 0 when it worked; b: the files).
 */
package com.baidu.b;

import java.util.ArrayList;
import java.util.List;

public class h {
    public int a;
    public List b = new ArrayList();
}
