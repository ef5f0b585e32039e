/*
 * Appends each log to files/kitefly_holmes/log.txt under the app's files directory. Each record is
 * stored as DataOutputStream UTF entries, each entry holding a slice that was compressed at level
 * 9 with Codec and then Base64-encoded. processLog hands every log to writeLog. writeLog first
 * derives a key once through clearDb, refuses to write when free space is low, creates the file
 * through scheduleClearDb, and then encrypts and appends the record. After the write, trimToSize
 * shrinks the file once it is larger than 8388608 bytes.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.common.kitefly.Codec;
import com.meituan.android.common.kitefly.DebugLogger;
import com.meituan.android.common.kitefly.Encryptor;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fallback log writer, appends logs to a local file
 */
class FallbackLogWriter extends LogProcessor {
    /**
     * Resolved on the first write by scheduleClearDb and reused after that.
     */
    private File logFile;

    /**
     * Static, so the key derived by clearDb is shared by every instance and is computed once per
     * process unless derivation throws.
     */
    private static String desKey;
    /**
     * Cached inputs to the key decryption. They stay set even if decryption fails, so a retry only
     * repeats the decryption step.
     */
    private static byte[] keyBytes;
    private static byte[] encryptedKey;

    FallbackLogWriter(Context context, Config config, LogUploader uploader) {
        super(context, config, uploader);
    }

    /**
     * Copies the file into a .backup sibling without its first 31 UTF entries (count runs 0
     * through 30 while skipping), then renames the copy over the original. Entries are counted
     * singly, so a split header and each of its pieces count separately. The rename is attempted
     * even after a read or write error.
     */
    private void trimToSize(File logFile) {
        DebugLogger.debug("FLY_DEBUG", "trimToSize::" + logFile.length());
        File tmpFile = new File(logFile.getAbsolutePath() + ".backup");
        DataInputStream inputStream = null;
        DataOutputStream outputStream = null;
        try {
            // The copy must start empty because the output stream below opens in append mode.
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            tmpFile.createNewFile();
            inputStream = new DataInputStream(new FileInputStream(logFile));
            outputStream = new DataOutputStream(new FileOutputStream(tmpFile, true));
            DebugLogger.debug("FLY_DEBUG", "trimToSize available::" + inputStream.available());
            int count = 0;
            // A truncated final entry makes readUTF throw EOFException, which ends the copy
            // through the catch.
            while (inputStream.available() > 0) {
                if (count <= 30) {
                    inputStream.readUTF();
                    count++;
                } else {
                    String temp = inputStream.readUTF();
                    if (temp != null) {
                        outputStream.writeUTF(temp);
                        outputStream.flush();
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        try {
            tmpFile.renameTo(logFile);
        } catch (Throwable throwable) {
            // ignored
        }
    }

    /**
     * Creates the directory and an empty file when they are missing. writeLog calls this before
     * opening its append stream.
     */
    private void scheduleClearDb() throws IOException {

        if (logFile == null) {
            logFile = new File(context.getFilesDir() + "/kitefly_holmes", "log.txt");
        }
        if (!logFile.exists()) {
            new File(context.getFilesDir() + "/kitefly_holmes").mkdirs();
            logFile.createNewFile();
        }
    }

    /**
     * Free bytes are block size times available blocks. For example, 4096-byte blocks with 2048
     * available give exactly 8388608, which already counts as low, so writeLog skips the write.
     */
    private boolean flushCachedLogsAsync() {
        // true when free space on the data partition is low
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long available = blockSize * availableBlocks;

        if (available <= 8388608L) {
            return true;
        }

        return false;
    }

    /**
     * Returns false when space is low or any step throws. Otherwise it returns true after
     * appending one record.
     */
    private boolean writeLog(Log log) {
        boolean r = true;
        BufferedOutputStream out = null;
        try {
            // The key has to exist before the encryption below, and a failure here returns false
            // through the catch.
            clearDb();

            // Returning inside try still runs the finally block, but it skips the size check after
            // it.
            if (flushCachedLogsAsync()) {
                return false;
            }
            scheduleClearDb();
            FileOutputStream w = new FileOutputStream(logFile, true);

            DataOutputStream dataOutput = new DataOutputStream(w);
            // Writes below go straight to dataOutput. out is kept only so the finally block can
            // close the whole chain, including the file stream.
            out = new BufferedOutputStream(dataOutput);
            // encrypt log content
            log.log = Encryptor.encrypt(log.log, desKey);
            String formattedLog = LogFormatter.format(context, log);
            byte[] bytes = formattedLog.getBytes("UTF-8");
            int total = bytes.length;
            // writeUTF throws UTFDataFormatException above 65535 encoded bytes, so large payloads
            // are cut into 49000-byte slices. For 120000 bytes, pices is 2: the header is
            // "split:2", then come slices 0-48999 and 49000-97999, then a final 22000-byte slice.
            // That makes pices + 1 pieces. An exact multiple such as 98000 ends with an empty
            // slice.
            if (total >= 49 * 1000) {

                int pices = total / (49 * 1000);
                dataOutput.writeUTF("split:" + pices);

                for (int i = 0; i <= pices; i++) {
                    if (i == pices) {//last pices
                        int begin = i * 49 * 1000;
                        byte[] other = new byte[total - begin];
                        System.arraycopy(bytes, begin, other, 0, other.length);
                        dataOutput.writeUTF(Base64.encodeToString(Codec.compress(other, 9), Base64.DEFAULT));
                    } else {

                        byte[] other = new byte[49 * 1000];
                        System.arraycopy(bytes, i * 49 * 1000, other, 0, other.length);
                        dataOutput.writeUTF(Base64.encodeToString(Codec.compress(other, 9), Base64.DEFAULT));
                    }
                    dataOutput.flush();
                }
            } else {
                dataOutput.writeUTF(Base64.encodeToString(Codec.compress(bytes, 9), Base64.DEFAULT));
                dataOutput.flush();
            }

        } catch (Throwable throwable) {
            handleError(throwable);
            r = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        // Runs after the stream is closed and also after a failed write, so the size check always
        // sees the finished file.
        if (logFile != null) {
            if (logFile.exists() && logFile.length() > 8388608L) {
                trimToSize(logFile);
            }
        }

        return r;
    }

    /**
     * Decrypts the stored encrypted key with the provider key's encoded bytes and reads the result
     * as UTF-8. Any exception propagates to writeLog.
     */
    private void clearDb() throws Throwable {
        if (TextUtils.isEmpty(desKey)) {
            if (keyBytes == null) {
                keyBytes = KeyProvider.getKey(context).getEncoded();
            }
            if (encryptedKey == null) {
                encryptedKey = KeyStore.getEncryptedKey(context);
            }
            desKey = new String(DesCipher.decrypt(encryptedKey, keyBytes), "UTF-8");
            DebugLogger.debug("FLY_DEBUG", "DES_KEY initialized");
        }
    }

    /**
     * The result is writeLog's success flag.
     */
    @Override
    boolean processLog(Log log) {
        return writeLog(log);
    }

}
