/*
 * Removes files and whole directory trees. deleteRecursively empties a directory through
 * deleteMatching, which sends each selected child to deleteEntry, and deleteEntry recurses again
 * for subdirectories.
 */
package com.meituan.android.mrn.utils;

import java.io.File;
import java.io.FileFilter;

public class FileDeleter {
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        if (deleteChildren(file)) {
            return file.delete();
        }
        return false;
    }
    public static boolean deleteMatching(File dir, FileFilter matcher) {
        File[] children = listChildren(dir);
        // Having nothing to list counts as success, whether the path is missing, is a file, or
        // listFiles returns null.
        if (children == null || children.length == 0) {
            return true;
        }
        for (File child : children) {
            boolean shouldDelete = matcher == null || matcher.accept(child);
            // A null matcher selects every child. The first child that cannot be deleted ends the
            // loop and makes the call return false.
            if (shouldDelete && !deleteEntry(child)) {
                return false;
            }
        }
        return true;
    }
    public static boolean deleteChildren(File dir) {
        return deleteMatching(dir, null);
    }
    public static boolean deleteEntry(File entry) {
        if (entry.isDirectory()) {
            return deleteRecursively(entry);
        }
        return entry.delete();
    }
    private static File[] listChildren(File dir) {
        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }
        return dir.listFiles();
    }
}
