/*
 * Declares the package's custom JPUSH_MESSAGE permission name as a constant.
 */
package com.quadarix.activity;

/**
 * 权限汇总
 */
public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.quadarix.activity.permission.JPUSH_MESSAGE";
    }
}
