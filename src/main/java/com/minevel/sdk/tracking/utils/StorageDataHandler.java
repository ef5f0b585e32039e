/*
 * Persists one Java-serialized object per file in the app's private storage and reads it back.
 * Both methods are synchronized on the class, so a read and a write never interleave. A null
 * argument is logged and turns a read into null and a write into a no-op.
 */
package com.minevel.sdk.tracking.utils;

import android.content.Context;

import com.minevel.sdk.tracking.n;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class StorageDataHandler {

    private StorageDataHandler() {

    }

    public static synchronized Object readObject(Context context, String fileName)
            throws IOException, ClassNotFoundException {
        Object tmpObject = null;

        if (context != null && fileName != null) {
            // openFileInput throws FileNotFoundException, an IOException, when the file has never
            // been written.
            FileInputStream is = context.openFileInput(fileName);
            ObjectInputStream ois = new ObjectInputStream(is);
            // The result comes back as Object for the caller to cast; a stored class that can no
            // longer be loaded gives ClassNotFoundException.
            tmpObject = ois.readObject();
            ois.close();
            is.close();
        } else {
            n.c("Minevel SDK Error ", "invalid input to Storage handler.");
        }

        return tmpObject;
    }

    public static synchronized void writeObject(Context context, String fileName, Object object)
            throws IOException {

        if (context != null && fileName != null && object != null) {
            // MODE_PRIVATE replaces any existing file, so each write keeps only the latest object.
            FileOutputStream fos = context.openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.close();
            fos.close();
        } else {
            n.c("Minevel SDK Error ", "invalid input to Storage handler.");
        }
    }


}
