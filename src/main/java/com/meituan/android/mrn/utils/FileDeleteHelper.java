/*
 * Deletes files and whole directory trees. deleteEntry removes a plain file directly or passes a
 * directory to deleteRecursively. deleteRecursively empties the directory through deleteChildren
 * and deleteMatching, then removes the directory itself, so the recursion alternates between
 * deleteMatching and deleteEntry down the tree.
 */
package com.meituan.android.mrn.utils;

import java.io.File;
import java.io.FileFilter;

public class FileDeleteHelper {
    public static boolean deleteRecursively(File entry) {
        // A missing entry counts as already deleted, so calling this again on the same path still
        // returns true.
        if (!entry.exists()) {
            return true;
        }
        // The directory must be emptied first because File.delete fails on a directory that still
        // has children.
        if (deleteChildren(entry)) {
            return entry.delete();
        }
        return false;
    }

    public static boolean deleteMatching(File entry, FileFilter matcher) {
        File[] children = listChildren(entry);
        // Returns true with nothing deleted for a missing path, a plain file, a listing that comes
        // back null, or an empty directory.
        if (children == null || children.length == 0) {
            return true;
        }
        for (final File child : children) {
            // A null filter matches every child. Deletion stops at the first child that cannot be
            // removed, and the children after it are left in place.
            boolean shouldDelete = matcher == null || matcher.accept(child);
            if (shouldDelete && !deleteEntry(child)) {
                return false;
            }
        }
        return true;
    }

    public static boolean deleteChildren(File entry) {
        return deleteMatching(entry, null);
    }

    public static boolean deleteEntry(File entry) {
        if (entry.isDirectory()) {
            return deleteRecursively(entry);
        } else {
            return entry.delete();
        }
    }

    private static File[] listChildren(File entry) {
        if (!entry.exists()) {
            return null;
        }
        if (!entry.isDirectory()) {
            return null;
        }
        return entry.listFiles();
    }
}
