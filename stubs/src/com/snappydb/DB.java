/*
 * Replacement for SnappyDB (a native key-value store that cannot load in a JVM):
 * each key is a file in the store's folder holding the value as JSON (Gson).
 */
package com.snappydb;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Array;

public class DB {

    private static final Gson gson = new Gson();

    private final File folder;
    private boolean open = true;

    DB(File folder) throws SnappydbException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new SnappydbException("cannot create " + folder, null);
        }
        this.folder = folder;
    }

    private File file(String key) {
        return new File(folder, Integer.toHexString(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    public void put(String key, Object value) throws SnappydbException {
        synchronized (DB.class) {
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file(key)), "UTF-8")) {
                gson.toJson(value, out);
            } catch (IOException e) {
                throw new SnappydbException("cannot write " + key, e);
            }
        }
    }

    public <T> T getObject(String key, Class<T> type) throws SnappydbException {
        File f = file(key);
        if (!f.exists()) {
            throw new SnappydbException("no key " + key, null);
        }
        synchronized (DB.class) {
            try (Reader in = new InputStreamReader(new FileInputStream(f), "UTF-8")) {
                return gson.fromJson(in, type);
            } catch (IOException | RuntimeException e) {
                throw new SnappydbException("cannot read " + key, e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T[] getObjectArray(String key, Class<T> componentType) throws SnappydbException {
        return (T[]) getObject(key, Array.newInstance(componentType, 0).getClass());
    }

    public void del(String key) throws SnappydbException {
        File f = file(key);
        if (f.exists() && !f.delete()) {
            throw new SnappydbException("cannot delete " + key, null);
        }
    }

    public boolean isOpen() {
        return open;
    }

    public void close() throws SnappydbException {
        open = false;
    }
}
