/*
 * Static helpers that each open the SnappyDB store from a Context, run one read, write or delete
 * on a single key, and close the store again. No handle is kept between calls, so every call pays
 * the open cost and calls don't share state. A SnappydbException is caught and dropped (getData
 * also prints it): reads then return null, and writes or deletes leave no trace of the failure.
 */
package com.quadarix.Utils.database;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

/**
 * 数据库缓存工具类
 */

public class DBUtils {

    public static <T> T getData(Context ctx, String key, Class<T> classOfT) {
        DB snappydb = null;
        T data = null;
        try {
            snappydb = DBFactory.open(ctx);

            data = snappydb.getObject(key, classOfT);
            // The store is closed here on success; the finally block checks isOpen again, so it
            // doesn't close twice and still closes when the read threw.
            if (snappydb.isOpen()) {
                snappydb.close();
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            try {
                if (snappydb != null && snappydb.isOpen()) {
                    snappydb.close();
                }
            } catch (SnappydbException e) {

            }
        }
        // Null when the read threw, so callers must treat null as both "absent" and "failed".
        return data;
    }

    public static <T> T[] getArray(Context ctx, String key, Class<T> componentType) {
        DB snappydb = null;
        T[] data = null;
        try {
            snappydb = DBFactory.open(ctx);

            // The component type lets SnappyDB build a typed array, for example FavoriteArticle[],
            // rather than Object[].
            data = snappydb.getObjectArray(key, componentType);
            if (snappydb.isOpen()) {
                snappydb.close();
            }
        } catch (SnappydbException e) {
        } finally {
            try {
                if (snappydb != null && snappydb.isOpen()) {
                    snappydb.close();
                }
            } catch (SnappydbException e) {

            }
        }
        return data;
    }

    /**
     * A null Context returns before the store is opened, so nothing is written.
     */
    public static <T> void putData(Context ctx, String key, T data) {
        if (ctx == null) {
            return;
        }
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(ctx);

            snappydb.put(key, data);
            if (snappydb.isOpen()) {
                snappydb.close();
            }
        } catch (SnappydbException e) {
        } finally {
            try {
                if (snappydb != null && snappydb.isOpen()) {
                    snappydb.close();
                }
            } catch (SnappydbException e) {

            }
        }
    }

    public static <T> void putArrayData(Context ctx, String key, T[] datas) {
        if (ctx == null) {
            return;
        }
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(ctx);

            // The whole array goes in as one value under the key and is read back with getArray
            // and the same component type.
            snappydb.put(key, datas);
            if (snappydb.isOpen()) {
                snappydb.close();
            }
        } catch (SnappydbException e) {
        } finally {
            try {
                if (snappydb != null && snappydb.isOpen()) {
                    snappydb.close();
                }
            } catch (SnappydbException e) {

            }
        }
    }

    /**
     * Removes the key, so a later getArray returns null instead of an empty array.
     */
    public static void delData(Context ctx, String key) {
        if (ctx == null) {
            return;
        }
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(ctx);

            snappydb.del(key);
            if (snappydb.isOpen()) {
                snappydb.close();
            }
        } catch (SnappydbException e) {
        } finally {
            try {
                if (snappydb != null && snappydb.isOpen()) {
                    snappydb.close();
                }
            } catch (SnappydbException e) {

            }
        }
    }
}
