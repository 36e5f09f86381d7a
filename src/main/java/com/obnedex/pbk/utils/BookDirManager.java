/*
 * Hands out lazily created book and ad directories, deletes file trees, and keeps a DataCache list
 * of book directory paths under "books_dir_list". Adding a path past 20 entries deletes the oldest
 * directory from disk, and removing a path deletes that directory too. Each of these calls reads
 * and rewrites the whole list.
 */
package com.obnedex.pbk.utils;

import com.obnedex.pbk.MyApplication;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

public class BookDirManager {
    private static File adCacheDir;
    private static File booksDir;

    /**
     * Children are deleted before their directory, because File.delete only removes empty
     * directories. A missing file does nothing, and a null listFiles result is handled like an
     * empty directory.
     */
    public static void deleteRecursively(File file) {
        if (!file.exists()) {
            return;
        }

        if (file.isFile()) {
            renameAndDelete(file);
        } else if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            if (fileList != null && fileList.length != 0) {
                for (int i = 0; i < fileList.length; i++) {
                    deleteRecursively(fileList[i]);
                }

                renameAndDelete(file);
            } else {
                renameAndDelete(file);
            }
        }
    }

    private static boolean renameAndDelete(File f) {
        if (f != null) {
            // The file is first moved to a sibling named by the current milliseconds, then deleted
            // under that name. If the delete fails, the file stays under the new name, and a
            // failed rename makes the method return false.
            String path = f.getParent() + File.separator + System.currentTimeMillis();
            File to = new File(path);
            f.renameTo(to);
            return to.delete();
        }
        return false;
    }


    public static File getAdCacheDir() {
        if (adCacheDir == null) {
            adCacheDir = new File(MyApplication.getInstance().getCacheDir(), "ad" + File.separator);
        }
        // The path is built once, but on every call the directory is created again if it was
        // removed in the meantime.
        if (!adCacheDir.exists()) {
            adCacheDir.mkdirs();
        }
        return adCacheDir;
    }

    public static File getBooksDir() {
        if (booksDir == null) {
            booksDir = new File(MyApplication.getInstance().getFilesDir(), "books" + File.separator);
        }
        if (!booksDir.exists()) {
            booksDir.mkdirs();
        }
        return booksDir;
    }

    public static void addBooksDir(String path) {
        DataCache cache = DataCache.getInstance();
        ArrayList<String> bookslist = (ArrayList<String>) cache.getObject("books_dir_list");
        if (bookslist == null) {
            bookslist = new ArrayList<String>();
        }
        bookslist.add(path);

        LogUtil.error("put booksDirList: " + CollectionUtils.sizeOf(bookslist) + " 20");

        // Only one entry is evicted per call: adding the 21st path deletes index 0, the oldest,
        // and drops it from the list, leaving 20. Duplicate paths are not filtered.
        if (CollectionUtils.sizeOf(bookslist) > 20) {
            deleteRecursively(new File(bookslist.get(0)));
            bookslist.remove(0);
        }

        LogUtil.error("book dir list: " + new Gson().toJson(bookslist));

        cache.putObject("books_dir_list", bookslist);
    }

    public static void removeBooksDir(String path) {
        DataCache cache = DataCache.getInstance();
        ArrayList<String> bookslist = (ArrayList<String>) cache.getObject("books_dir_list");
        if (bookslist == null) {
            return;
        }

        if (bookslist.contains(path)) {
            deleteRecursively(new File(bookslist.get(bookslist.indexOf(path))));
            // remove(Object) drops only the first matching entry, so a path added twice stays
            // listed once.
            bookslist.remove(path);
            LogUtil.error("put booksDirList: " + CollectionUtils.sizeOf(bookslist) + " 20");
            cache.putObject("books_dir_list", bookslist);
        }
    }


}
