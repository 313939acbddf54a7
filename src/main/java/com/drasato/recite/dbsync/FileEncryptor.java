/*
 * Scrambles and unscrambles a file in place by XOR-ing each of its first bytes with that byte's
 * position, through a memory-mapped region of the file. XOR-ing the same positions a second time
 * restores the bytes. So encryptFile serves as both encryption and decryption, and
 * decryptAndMoveFile relies on that to undo its own change when the move fails.
 */
package com.drasato.recite.dbsync;

import com.drasato.recite.util.Logger;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class FileEncryptor {
    /**
     * 解密并将文件从源文件移动到目标位置
     *
     * @param fromPath
     * @param toPath
     */
    public static void decryptAndMoveFile(String fromPath, String toPath) {
        // An existing target is never overwritten, and in that case the source is left as it is.
        File target = new File(toPath);
        if (target.exists()) {
            Logger.debug(target.getAbsolutePath() + " exists");

        } else {
            File from = new File(fromPath);
            if (from.exists()) {
                if (!FileEncryptor.encryptFile(from)) {
                    Logger.debug("decrypt failed");
                } else if (from.renameTo(target)) {
                    Logger.debug("decrypt success");
                } else {
                    // The rename failed, so the same XOR is applied once more to restore the
                    // source file to its original bytes.
                    FileEncryptor.encryptFile(from);
                    Logger.debug("move failed");
                }

            } else {
                Logger.debug("leFile is not exists");
            }
        }
    }

    public static boolean encryptFile(File file) {
        long start = System.currentTimeMillis();
        try {
            // At most the first 111 bytes are transformed, and a shorter file is transformed in
            // full. Example: in a 40-byte file, positions 0 to 39 are XOR-ed with 0 to 39.
            int maxPos = 111;
            int cur = 0;
            RandomAccessFile r_file = new RandomAccessFile(file, "rw");
            long len = r_file.length();
            if (len < maxPos) {
                maxPos = (int) len;
            }

            FileChannel channel = r_file.getChannel();
            MappedByteBuffer buf = channel.map(FileChannel.MapMode.READ_WRITE, 0,
                    maxPos);
            while (cur < maxPos) {
                // Position 0 is XOR-ed with 0, so the first byte always stays as it was.
                buf.put(cur, (byte) (buf.get(cur) ^ cur));
                cur++;
            }
            // force() writes the changed mapped region back to the file before the channel and
            // file are closed.
            buf.force();
            buf.clear();
            channel.close();
            r_file.close();
            Logger.debug("encryptFile=" + (System.currentTimeMillis() - start));
            return true;
        } catch (Exception e) {
            // Any exception is logged here and the method returns false.
            Logger.error(e);
        }
        return false;
    }

}
