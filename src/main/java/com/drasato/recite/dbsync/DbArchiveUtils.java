/*
 * Helpers for study-database sync: switching the current deck and telling the UI, turning a Base64
 * payload into a short decrypted value, and unpacking a downloaded zip next to itself. The three
 * static methods share no state and can be called in any order.
 */
package com.drasato.recite.dbsync;

import android.content.Context;
import android.content.Intent;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.crypto.ContentCipher;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.util.Logger;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.codec.binary.Base64;

public class DbArchiveUtils {

    /**
     * Makes bookId the current deck, then broadcasts PLAN_CHANGE_ACTION and shows the success icon
     * toast; the intent carries no extras, so bookId reaches others only through DeckService.
     */
    public static void notifyBookChanged(Context mContext, int bookId) {
        DeckService.getInstance().setCurrentDeck(bookId);
        Intent intent = new Intent(MainActivity.PLAN_CHANGE_ACTION);

        mContext.sendBroadcast(intent);
        UiHelper.showIconToastById(R.drawable.icon_success);
    }

    public static String decryptPayload(String payload) throws Exception {

        Base64 mBASE64Decoder = new Base64();
        // The payload is Base64 text whose decoded bytes are read as UTF-8.
        String str = new String(mBASE64Decoder.decode(payload), "utf-8");
        Logger.debug("====str====" + str);

        // Drops a five-character prefix of the decoded text, decrypts the rest minus its last five
        // characters, and keeps only the last five characters of the plaintext. For example, 20
        // decoded characters leave 15, and the first 10 of those are decrypted. Fewer than ten
        // decoded characters, or a plaintext under five characters, makes substring throw.
        str = str.substring(5, str.length());
        Logger.debug("====str====" + str);
        str = ContentCipher.decrypt(str.substring(0, str.length() - 5));
        str = str.substring(str.length() - 5, str.length());

        return str;
    }


    public static List<File> unzipDatabase(String path, String zipPwd) throws Exception {

        ZipFile zipFile = new ZipFile(path);
        Logger.debug("path==" + path);
        // The password is applied only when one is given and the archive reports itself encrypted.
        if (!StringUtils.isEmpty(zipPwd) && zipFile.isEncrypted()) {
            zipFile.setPassword(zipPwd); // 设置密码
        }

        @SuppressWarnings("unchecked")
        List<FileHeader> fileHeaderList = zipFile.getFileHeaders();
        List<File> internal_files = new ArrayList<File>();
        File baseDir = new File(path).getAbsoluteFile().getParentFile();
        String basePath = baseDir.getCanonicalPath();
        for (int i = 0; i < fileHeaderList.size(); i++) {
            FileHeader fileHeader = fileHeaderList.get(i);
            // Each entry's canonical target must be the zip's directory or lie inside it, so a
            // name like ../x cannot land elsewhere. The check runs entry by entry, so entries
            // before a rejected one are already extracted, and the zip is kept.
            String targetPath = new File(baseDir, fileHeader.getFileName()).getCanonicalPath();
            if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
                throw new IOException("Zip entry outside target directory: " + fileHeader.getFileName());
            }
            // The returned path joins the zip's parent with the entry name, the same directory
            // extractFile writes into.
            String fileName = new File(path).getParent() + File.separator + fileHeader.getFileName();
            internal_files.add(new File(fileName));
            zipFile.extractFile(fileHeader, new File(path).getParent()); // 将zip文件中的文件解压到原zip的父目录下
        }
        // Reached only after every entry passed the check and was extracted; the zip is then
        // removed.
        new File(path).delete(); // 解压完毕后删除
        return internal_files;

    }
}
