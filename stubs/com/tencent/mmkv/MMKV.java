// Stand-in for Tencent MMKV: a key-value store kept in one file.
package com.tencent.mmkv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

public class MMKV {
    final File file;
    final Properties values = new Properties();

    public MMKV(File file) {
        this.file = file;
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException missing) {
        }
    }

    public byte[] getBytes(String key, byte[] defValue) {
        String value = values.getProperty(key);
        return value == null ? defValue : Base64.getDecoder().decode(value);
    }

    public String getString(String key, String defValue) {
        byte[] value = getBytes(key, null);
        return value == null ? defValue : new String(value, StandardCharsets.UTF_8);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return Boolean.parseBoolean(getString(key, String.valueOf(defValue)));
    }

    public synchronized boolean putBytes(String key, byte[] value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, Base64.getEncoder().encodeToString(value));
        }
        // Rewrites the whole file on every put, where MMKV appends to a memory-mapped file.
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean putString(String key, String value) {
        return putBytes(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public boolean putBoolean(String key, boolean value) {
        return putString(key, String.valueOf(value));
    }
}
