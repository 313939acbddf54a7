/*
 * Extracts every entry of a zip archive into the archive's own directory and refuses entries that
 * would land outside it. After all entries are extracted, it deletes the archive and returns a
 * File for each entry.
 */
package com.drasato.recite.util.zip;

import com.drasato.recite.util.Logger;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ZipUtils {

    public static List<File> unzip(String path) throws Exception {
        ZipFile zipfile = new ZipFile(path);
        Logger.info("path=="+path);
        List<FileHeader> list = zipfile.getFileHeaders();
        List<File> result=new ArrayList<>();

        // Entries are checked one at a time before extraction. An escaping entry throws before it
        // is written, while earlier entries stay extracted and the archive is not deleted.
        for(int i=0;i<list.size();i++){
            FileHeader pathlist = list.get(i);
            String pathName = new File(path).getParent()+ File.separator +pathlist.getFileName();
            checkEntryInside(new File(path).getParent(), pathlist.getFileName());
            result.add(new File(pathName));
            //提取出来的文件路径（不含文件名）
            zipfile.extractFile(pathlist,new File(path).getParent());
        }
        new File(path).delete();//删除压缩包
        return result;
    }

    private static void checkEntryInside(String parent, String entryName) throws IOException {
        // Both paths are made canonical, resolving .. segments and symbolic links, before they are
        // compared. For base /data/x, entry ../b.txt becomes /data/b.txt and is rejected.
        File baseDir = new File(parent == null ? "." : parent).getCanonicalFile();
        File target = new File(baseDir, entryName).getCanonicalFile();
        String basePath = baseDir.getPath();
        String targetPath = target.getPath();
        // Comparing against the base plus a separator stops a sibling such as /data/xy from
        // matching base /data/x; the base already ends with the separator only when it is the
        // root.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
    }
}
