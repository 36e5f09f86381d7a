/*
 * Stores strings and serialized objects as one file per key under a cache directory, with one
 * shared instance per directory path. Every put, get and remove maps the key to a file name
 * through fileOf, which also recreates the directory if it has gone. Instance methods are
 * synchronized on the instance, and clear locks that same instance, so a clear cannot interleave
 * with a read or write of that cache. Failures are printed and swallowed: writes just stop, and
 * reads return null.
 */
package com.obnedex.pbk.utils;

import com.obnedex.pbk.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * ACache式的文件缓存：每个key一个文件。
 * getInstance() 使用 cacheDir/ACache（ACache的默认目录）；MyApplication 每次启动清除的是
 * filesDir/ACache，所以登录信息、书的密码/大小、搜索历史等能在重启后保留。
 */
public class DataCache {
    /**
     * Keyed by absolute path, so two File objects naming the same directory share one instance and
     * therefore one lock.
     */
    private static final Map<String, DataCache> instances = new HashMap<>();
    private final File cacheDir;

    private DataCache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static DataCache getInstance() {
        return create(new File(MyApplication.getInstance().getCacheDir(), "ACache"));
    }

    /**
     * Synchronized on the class so two threads asking for a new directory at the same moment still
     * get the same instance.
     */
    public static synchronized DataCache create(File cacheDir) {
        DataCache cache = instances.get(cacheDir.getAbsolutePath());
        if (cache == null) {
            cache = new DataCache(cacheDir);
            instances.put(cacheDir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * 清除该缓存目录下的所有数据
     */
    public static void clear(DataCache cache) {
        synchronized (cache) {
            // Deletes only the directory's direct entries; listFiles returns null when the
            // directory does not exist, and that is treated as nothing to clear.
            File[] files = cache.cacheDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    private File fileOf(String key) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        try {
            // URL-encoding turns any key into one legal file name, e.g. "a/b c" becomes "a%2Fb+c",
            // so distinct keys keep distinct files.
            return new File(cacheDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return new File(cacheDir, String.valueOf(key.hashCode()));
        }
    }

    public synchronized void putString(String key, String value) {
        // A null value removes the entry, so a later getString returns null, the same as for a key
        // that was never stored.
        if (value == null) {
            remove(key);
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 没有缓存时返回null
     */
    public synchronized String getString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Reads the whole file into one buffer sized by its length, looping because read may
            // return fewer bytes than asked; if the file ends early, only the bytes actually read
            // are decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int read = in.read(data, off, data.length - off);
                if (read == -1) break;
                off += read;
            }
            return new String(data, 0, off, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public synchronized void putObject(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 没有缓存或读取失败时返回null
     */
    public synchronized Object getObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        // Catching Exception also covers ClassNotFoundException, so an unreadable or stale object
        // gives null as well.
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public synchronized void remove(String key) {
        // Deleting a file that is not there has no effect, so removing an absent key does nothing.
        fileOf(key).delete();
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
