/*
 * Builds absolute paths for the app's folders on external storage, each one the
 * getExternalStoragePath result joined with rootDir and a per-type subfolder from the static
 * fields, and offers file helpers around them: existence checks, recursive size and delete, zip
 * and unzip, asset merging, copying, MD5 and size formatting. Per-book resources sit under
 * rootDir/offRes/<bookId>, and per-word files go one level deeper into a two-level folder that
 * getWordDirSuffix derives from the word id. mergeBaseAssets and mergeDictAssets join matching
 * asset parts into one output file, and the base variant reports integer percentages through a
 * Handler. Many public methods are thin aliases that forward unchanged to one implementation.
 */
package com.drasato.recite.dbsync;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.drasato.recite.model.ResourceType;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtils2 {
    /**
     * Relative folder under the storage root. The other folder fields are concatenated from it
     * once, at class initialisation, so assigning rootDir later does not change them.
     */
    public static String rootDir = "leci"; // External根目录
    public static String noMediaDir = rootDir + File.separator + ".nomedia"; // 该目录不会被图库显示
    public static String databaseDir = rootDir + File.separator + "database"; // 数据库存放目录
    public static String userDir = rootDir + File.separator + ".user"; // 用户相关的资源
    public static String soundsDir = rootDir + File.separator + "sounds"; //声音文件缓存目录
    public static String picturesDir = rootDir + File.separator + ".pictures"; // 图片资源
    public static String picStoryDir = rootDir + File.separator + ".picstory"; // 跟读图片资源
    public static String authorsDir = rootDir + File.separator + ".authors"; // 老师头像资源
    public static String videoDir = rootDir + File.separator + ".video"; // 视频资源
    public static String wordSpeakDir = rootDir + File.separator + ".wordspeak"; // 录音路径
    /**
     * Final copies of picturesDir and soundsDir, captured when the class loads; later reassignment
     * of those fields leaves these two unchanged.
     */
    public static final String PIC_DIR = picturesDir; // SD卡上的图片目录
    public static final String SOUND_DIR = soundsDir; // SD卡上的声音目录

    public static String audioSuffix = ".m4a"; //音频后缀

    /**
     * Any exception counts as absent. A null path, for example, makes the File constructor throw
     * NullPointerException, and the method returns false.
     */
    public static boolean fileExists(String strFile) {
        try {
            File file = new File(strFile);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * 判断指定课程下，是否存有文件资源
     */
    public static boolean hasBookResources(int bookId) {

        // Checks four folders in this order: the shared pictures folder, the book's image cache,
        // the shared sounds folder and the book's voice cache. The first existing, non-empty one
        // returns true. The pictures and sounds folders are not specific to the book.
        File filePicture = new File(getSubDirPath(picturesDir));
        File fileImage = new File(getImageCachePath(bookId));
        File fileSound = new File(getSubDirPath(soundsDir));
        File fileVoice = new File(getVoiceCachePath(bookId));

        if (filePicture.exists() && filePicture.listFiles().length > 0) {
            return true;
        } else if (fileImage.exists() && fileImage.listFiles().length > 0) {
            return true;
        } else if (fileSound.exists() && fileSound.listFiles().length > 0) {
            return true;
        } else if (fileVoice.exists() && fileVoice.listFiles().length > 0) {
            return true;
        }

        return false;

    }

    // 返回文件夹大小
    public static long getFolderSize(File file) {
        // Sums file lengths depth-first, recursing into subfolders. A null or missing file gives
        // 0. An exception in the middle of the walk is logged, and the total gathered so far is
        // returned. For a plain file, listFiles returns null, the resulting exception is caught,
        // and the result is 0.
        if (file != null && file.exists()) {
            long size = 0;
            try {
                File[] fileList = file.listFiles();
                for (int i = 0; i < fileList.length; i++) {
                    // 如果下面还有文件
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            } catch (Exception e) {
                Logger.debug("getFolderSize", e);
            }

            return size;
        } else {
            return 0;
        }
    }

    /**
     * A method to recursively delete file.
     * <p>
     * If delete file, delete the file.
     * If delete directory, delete all the sub files and sub directories
     *
     * @param file the file to be deleted.
     */
    public static void deleteRecursively(File file) {

        // Files are deleted at once. A directory is emptied depth-first before it deletes itself,
        // because File.delete does not remove a non-empty directory. The delete results are not
        // checked.
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }

            for (File f : childFile) {
                deleteRecursively(f);
            }
            file.delete();
        }
    }

    /**
     * Divides by 1024 step by step until the value drops below 1, and that step picks the unit.
     * For example, 1536 gives 1.5, which is not below 1, then 1.5/1024, which is, so the result is
     * "1.5 KB". Values under 1024 print as whole bytes, so 1000 gives "1000 B". Every other unit
     * rounds half-up to one decimal, from the decimal string that Double.toString produces.
     */
    public static String formatFileSize(final double length) {
        double tempLength = 0;
        tempLength = length / 1024;
        if (tempLength < 1) return (int)length + " B";
        tempLength /= 1024;
        if (tempLength < 1) return new BigDecimal(Double.toString(length / 1024)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + " KB";

        tempLength /= 1024;
        if (tempLength < 1) return new BigDecimal(Double.toString(length / 1024 / 1024)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + " MB";

        tempLength /= 1024;
        if (tempLength < 1) return new BigDecimal(Double.toString(length / 1024 / 1024 / 1024)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + " GB";

        return new BigDecimal(length / 1024 / 1024 / 1024 / 1024).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + " TB";

    }

    /**
     * Synchronized on the class, so concurrent calls zip one at a time. The zip stream is closed
     * in finally, even when zipRecursive throws.
     */
    public static synchronized void zipFile(File inputFile, String zipFilename) throws IOException {

        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(
                zipFilename));

        try {
            zipRecursive(inputFile, out, "");
        } catch (IOException e) {
            throw e;
        } finally {

            out.close();
        }

    }

    private static synchronized void zipRecursive(File inputFile,
                                                  ZipOutputStream out, String base) throws IOException {

        // Trace for a folder "data" holding a.txt and sub/x. The top call has an empty base, so it
        // writes the entry "/" and base stays "". a.txt becomes "a.txt", sub becomes "sub/", and x
        // becomes "sub/x". The top folder's own name never appears in the entry names.
        if (inputFile.isDirectory()) {

            File[] inputFiles = inputFile.listFiles();

            out.putNextEntry(new ZipEntry(base + "/"));
            base = base.length() == 0 ? "" : base + "/";

            for (int i = 0; i < inputFiles.length; i++) {

                zipRecursive(inputFiles[i], out, base + inputFiles[i].getName());
            }
        } else {

            // An empty base only happens when the top-level input is a plain file. The entry is
            // then named after the file.
            if (base.length() > 0) {

                out.putNextEntry(new ZipEntry(base));
            } else {

                out.putNextEntry(new ZipEntry(inputFile.getName()));
            }

            FileInputStream in = new FileInputStream(inputFile);

            try {
                // Streams the file in 1 KB chunks into the current entry. The input is closed in
                // finally, so a failed read still releases it.
                byte[] by = new byte[1024];
                int c;
                while ((c = in.read(by)) != -1) {
                    out.write(by, 0, c);
                }
            } catch (IOException e) {
                throw e;
            } finally {

                in.close();
            }
        }

    }

    public static void unzipFile(String unZipfileName, String mDestPath) throws IOException {

        // Ensures a trailing slash, so entry names append as children of the destination rather
        // than extending its last path segment.
        if (!mDestPath.endsWith("/")) {
            mDestPath = mDestPath + "/";
        }
        byte[] b = new byte[1024 * 4];
        try {
            ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(
                    new FileInputStream(unZipfileName)));
            try {

            ZipEntry zipEntry;
            // The destination is resolved once. Each entry is resolved in turn and checked by
            // isInsideDir. A name whose ".." segments lead outside the destination throws
            // IOException before that entry is written, but entries already extracted stay on
            // disk.
            String destCanonicalPath = new File(mDestPath).getCanonicalPath();

            while ((zipEntry = zipIn.getNextEntry()) != null) {

                File file = new File(mDestPath + zipEntry.getName());
                if (!isInsideDir(file, destCanonicalPath)) {
                    throw new IOException("Zip entry outside of target dir: " + zipEntry.getName());
                }


                if (zipEntry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // 如果指定文件的目录不存在,则创建之.
                    File parent = file.getParentFile();
                    // Parent folders are created on demand, because an archive may list a file
                    // before its folder entry or omit the folder entry entirely.
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }

                    FileOutputStream fileOut = new FileOutputStream(file);
                    try {
                        int readedBytes;
                        // For a ZipInputStream, read returns -1 at the end of the current entry,
                        // so this loop copies exactly one entry.
                        while ((readedBytes = zipIn.read(b)) > 0) {
                            fileOut.write(b, 0, readedBytes);
                        }
                    } finally {
                        fileOut.close();
                    }
                }
                zipIn.closeEntry();

            }
            } finally {
                zipIn.close();
            }

        } catch (IOException ioe) {
            // The exception is printed and rethrown, so the caller still sees the failure.
            ioe.printStackTrace();
            throw ioe;
        }
    }

    /**
     * Both paths are compared in canonical form. Appending the separator stops a sibling such as
     * "/sd/dest2/x" from matching "/sd/dest". The destination itself also counts as inside.
     */
    private static boolean isInsideDir(File file, String dirCanonicalPath) throws IOException {
        String path = file.getCanonicalPath();
        String prefix = dirCanonicalPath.endsWith(File.separator)
                ? dirCanonicalPath : dirCanonicalPath + File.separator;
        return path.equals(dirCanonicalPath) || path.startsWith(prefix);
    }

    /**
     * 将assets中指定的文件列表合并为目标文件
     */
    private static void mergeAssetParts(Context context, String[] files, String src)
    throws IOException {

        // Creates or overwrites src, then appends the assets byte for byte in array order, so the
        // order of the parts decides the result. Any IOException propagates, and the output is
        // closed in finally.
        OutputStream out = new FileOutputStream(src);
        try {

        byte[] buffer = new byte[1024];
        for (int i = 0; i < files.length; i++) {
            InputStream in = context.getAssets().open(files[i]);
            try {
                int readLen = 0;
                while ((readLen = in.read(buffer)) != -1) {
                    out.write(buffer, 0, readLen);
                }
                out.flush();
            } finally {
                in.close();
            }
        }
        } finally {
            out.close();
        }
    }

    /**
     * 将assets中指定的文件列表合并为目标文件，并通过handler发送进度
     */
    private static boolean mergePartsWithProgress(Context context, String[] files, String src, Handler handler) {

        // Progress is 10 at the start, then 10 + 80*index/length before each part, then 90 at the
        // end. With 4 parts this gives 10, 30, 50, 70, 90. Multiplying before dividing keeps the
        // integer steps from collapsing to 0. With no parts the loop is skipped and true is
        // returned, leaving an empty file. Exceptions are caught and give false.
        int index = 0;
        boolean isSuccess = false;

        int size = files.length;
        try {
            sendProgress(handler, 10);
            OutputStream out = new FileOutputStream(src);
            try {
            byte[] buffer = new byte[1024];
            for (index = 0; index < size; index++) {
                InputStream in = context.getAssets().open(files[index]);
                try {
                sendProgress(handler, 10 + 80 * index / files.length);
                int readLen = 0;
                while ((readLen = in.read(buffer)) != -1) {
                    out.write(buffer, 0, readLen);
                }
                out.flush();
                } finally {
                    in.close();
                }
            }
            isSuccess = true;
            } finally {
                out.close();
            }
            sendProgress(handler, 90);
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        } finally {
            // Success needs the loop to have reached size and no exception to have occurred. After
            // a failure, index is the position of the part that failed.
            if (index == size && isSuccess) {
                Logger.debug("mylog", "=========合并成功=========");
            } else {
                Logger.debug("mylog", "=========合并失败=========index: " + index + " ,isSucess: " + isSuccess
                        + " ,size: " + size);
            }
        }
        return index == size && isSuccess;
    }

    /**
     * 将assets中的词典文件合并到文件目录中
     */
    public static void mergeDictAssets(Context context, String filePath) {
        AssetManager am = context.getAssets();
        try {
            // Only root-level asset names that start with "dict" and end with "db" are kept, in
            // the order AssetManager.list returns them, which becomes the concatenation order.
            // Failures are only logged; the method returns nothing, so callers cannot tell whether
            // the merge succeeded.
            String[] data = am.list("");
            List<String> list = new ArrayList<String>();
            for (String string : data) {
                if (string.endsWith("db") && string.startsWith("dict")) {
                    list.add(string);
                }
            }
            String realPaths[] = new String[list.size()];
            list.toArray(realPaths);
            Logger.debug("-----------------赋值完毕");
            Logger.debug("-----------------合并开始");
            mergeAssetParts(context, realPaths, filePath);
            Logger.debug("-----------------合并完毕");
            Logger.debug("-----------------解压完毕");

        } catch (Exception e) {
            Logger.debug("---" + e.getLocalizedMessage());
        }

    }

    /**
     * 发送进度
     */
    private static void sendProgress(Handler handler, int progress) {
        // The percentage travels boxed as an Integer in Message.obj, with what and arg left at
        // defaults, so the receiving Handler must read obj. A null handler throws.
        Message msg = new Message();
        msg.obj = progress;
        handler.sendMessage(msg);
    }

    /**
     * 将assets中的基础文件合并到文件目录中
     */
    public static boolean mergeBaseAssets(Context context, String filePath, Handler handler) {

        // 更新进度
        sendProgress(handler, 5);
        // The full progress sequence is 5, 7 and 10 here, then 10 to 90 from
        // mergePartsWithProgress, then 95. The 95 is sent even when the merge failed. Parts come
        // from root assets that start with "base" and end with "db". Any exception returns false.
        AssetManager am = context.getAssets();
        try {
            String[] data = am.list("");
            List<String> list = new ArrayList<String>();
            for (String string : data) {
                if (string.endsWith("db") && string.startsWith("base")) {
                    list.add(string);
                }
            }

            // 更新进度
            sendProgress(handler, 7);
            String realPaths[] = new String[list.size()];
            list.toArray(realPaths);

            // 更新进度
            sendProgress(handler, 10);
            Logger.debug("-----------------赋值完毕");
            Logger.debug("-----------------合并开始");
            boolean isSuccess = mergePartsWithProgress(context, realPaths, filePath, handler);
            sendProgress(handler, 95);
            Logger.debug("-----------------合并完毕");
            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.debug("---" + e.getLocalizedMessage());
            return false;
        }

    }

    /**
     * 获取离线资源相对根目录路径部分 <p/>
     * 例：offRes/34
     */
    public static String getOfflineResRelPath(int bookId) {
        return "offRes" + File.separator + bookId;
    }

    /**
     * 获取指定课程的根目录路径
     */
    public static String getBookRootPath(int bookId) {
        // Returns null when the storage path is empty. Otherwise the result is
        // <storage>/leci/<bookId>, which is not the offRes location used by the voice and image
        // caches.
        if (StringUtils.isEmpty(getExternalStoragePath())) {
            Logger.debug("获取词库根目录时，getInnerSd方法返回空数据");
            return null;
        }
        return getExternalStoragePath() + File.separator + rootDir
                + File.separator + bookId;
    }

    /**
     * 获取声音文件缓存目录
     */
    public static String getVoiceCachePath(int bookId) {
        if (StringUtils.isEmpty(getExternalStoragePath())) {
            Logger.debug("获取声音文件缓存目录时，getInnerSd方法返回空数据");
            return null;
        }

        // Gives <storage>/leci/offRes/<bookId>/voice, or null when the storage path is empty. The
        // image cache below follows the same shape, ending in ".image".
        return getExternalStoragePath() + File.separator + rootDir
                + File.separator + getOfflineResRelPath(bookId)
                + File.separator + "voice";

    }

    /**
     * 获取单词图片缓存目录
     */
    public static String getImageCachePath(int bookId) {
        if (StringUtils.isEmpty(getExternalStoragePath())) {
            Logger.debug("获取声音文件缓存目录时，getInnerSd方法返回空数据");
            return null;
        }
        return getExternalStoragePath() + File.separator + rootDir
                + File.separator + getOfflineResRelPath(bookId)
                + File.separator + ".image";
    }

    /**
     * Each folder is created with its parents, and the results are ignored. noMediaDir is created
     * as an empty file, not a folder. The pictures and sounds folders are not created here.
     */
    public static void createAppDirs() {
        createDir(FileUtils2.getSubDirPath(FileUtils2.rootDir));
        createDir(FileUtils2.getSubDirPath(databaseDir));
        createDir(FileUtils2.getSubDirPath(userDir));
        createDir(FileUtils2.getSubDirPath(picStoryDir));
        createDir(FileUtils2.getSubDirPath(authorsDir));
        createDir(FileUtils2.getSubDirPath(videoDir));
        createDir(FileUtils2.getSubDirPath(wordSpeakDir));

        // 该目录不会被图库显示
        createDir(FileUtils2.getSubDirPath(noMediaDir), false);

        createDir(getDownloadDir());
    }

    /**
     * 根据单词id获得单词的图片、声音等文件按类型存储于外部SD卡的相对路径
     */
    public static String getWordDirSuffix(int wordId) {
        // Pads the id to at least five digits. The third and fourth digits from the end become the
        // first folder, and the last two digits become the second. For example, 123 becomes
        // "00123", giving "01/23/", and 123456 gives "34/56/".
        String id = String.valueOf(wordId);
        if (id.length() < 5) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 5 - id.length(); i++) {
                sb.append("0");
            }
            sb.append(id); // 保证是5位
            id = sb.toString();
        }
        String lastNum = id.substring(id.length() - 2, id.length()); // 取单词id后两位
        String preNum = id.substring(id.length() - 4, id.length() - 2); // 取单词id倒数第三、四位
        StringBuilder builder = new StringBuilder();
        builder.append(preNum);
        builder.append(File.separator);
        builder.append(lastNum);
        builder.append(File.separator);
        return builder.toString();
    }

    /**
     * 根据单词相对路径，获得外部SD卡上指定课程的某个单词的某个类型的文件
     */
    public static String getWordFilePath(String fileName, ResourceType type,
            int bookId, int wordId) {
        // An empty name gives "". IMAGE and VOICE files land in the book's cache plus the word's
        // two-level folder; for example, IMAGE, book 34, word 123 and "a.jpg" give
        // <storage>/leci/offRes/34/.image/01/23/a.jpg. Any other type ignores both ids and lands
        // directly in rootDir.
        if (StringUtils.isEmpty(fileName)) {
            Logger.debug("文件名为空！");
            return "";
        }

        String wordRelPath = getWordDirSuffix(wordId);

        switch (type) {
            case IMAGE:
                return getImageCachePath(bookId) + File.separator + wordRelPath + fileName;

            case VOICE:
                return getVoiceCachePath(bookId) + File.separator + wordRelPath + fileName;

            default:
                return getSubDirPath(rootDir) + File.separator + fileName;

        }
    }

    /**
     * 获取下载文件夹
     */
    public static String getDownloadDir() {
        // Sits directly under the storage root, outside rootDir, and is not checked for an empty
        // storage path.
        return getExternalStoragePath() + File.separator + "download";
    }

    /**
     * 获取下载文件的路径
     */
    public static String getDownloadFilePath(String fileName) {
        return getExternalStoragePath() + File.separator + "download" + File.separator + fileName;
    }

    /**
     * 根据类型、名称获取文件的绝对路径(除图片和声音以外)
     */
    public static String getTypedFilePath(String fileName, ResourceType type) {
        // Maps each type to its folder field. Types without their own case, IMAGE and VOICE
        // included, fall back to rootDir, and the result is a full path built on getSubDirPath.
        if (StringUtils.isEmpty(fileName)) {
            Logger.debug("文件名为空！");
            return "";
        }

        // 进行类型的判断
        switch (type) {
            case DATABASE:
                return getSubDirPath(databaseDir) + File.separator + fileName;

            case USER:
                return getSubDirPath(userDir) + File.separator + fileName;

            case TEACHERImage:
                return getSubDirPath(authorsDir) + File.separator + fileName;

            case PicStory:
                return getSubDirPath(picStoryDir) + File.separator + fileName;

            case VIDEO:
                return getSubDirPath(videoDir) + File.separator + fileName;

            default:
                return getSubDirPath(rootDir) + File.separator + fileName;

        }

    }

    /**
     * 获得设备上的SD卡根目录
     */
    public static String getExternalStoragePath() {
        // Every path built in this class starts from this one call, which returns the primary
        // shared storage directory.
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 获得子目录的路径
     */
    public static String getSubDirPath(String subDir) {
        // Returns "" when the storage path is empty. The per-book builders return null in that
        // case.
        if (StringUtils.isEmpty(getExternalStoragePath())) {
            return "";
        }
        return getExternalStoragePath() + File.separator + subDir;
    }

    /**
     * 获取文件的md5码
     */
    public static String getFileMd5(File file) throws IOException,
            NoSuchAlgorithmException {

        // The whole file is memory-mapped read-only and digested in one update. BigInteger with
        // signum 1 treats the digest as positive, and toString(16) drops leading zeros, so the
        // uppercase hex can be shorter than 32 characters. The stream is closed in finally.
        FileInputStream in = null;
        String value = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(
                    FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            value = bi.toString(16);
            value = value.toUpperCase();
            return value;
        } catch (NoSuchAlgorithmException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * 获得离线资源文件的上级目录
     */
    public static String getOffResDirPath() {
        return getExternalStoragePath() + File.separator + rootDir
                + File.separator + "offRes";
    }

    /**
     * 获得缓存图片的路径
     */
    public static String getCacheImagePath() {
        return getExternalStoragePath() + File.separator + rootDir
                + File.separator + "cachescache_img.png";
    }

    /*
     *获取百度TTS的根目录
     */
    public static String getBaiduTtsDir() {
        return getExternalStoragePath() + File.separator + rootDir
                + File.separator + "baiduTTS";
    }

    /**
     * 获取录音路径
     */
    public static String getWordSpeakDir() {
        return getSubDirPath(wordSpeakDir);
    }

    /**
     * 获取视频路径
     */
    public static String getVideoDir() {
        return getSubDirPath(videoDir);
    }

    /**
     * 获取输出图片的路径
     */
    public static String getOutputImagePath() {
        // A fixed name inside the user folder, so each output overwrites the previous one.
        return getTypedFilePath("output.jpg", ResourceType.USER);
    }

    /**
     * 获取考试临时包的文件名
     */
    public static String getExamTempZipName(int teamId) {
        // For example, team 7 gives "examTemp_7.zip".
        return "examTemp_" + teamId + ".zip";
    }

    /**
     * 将一个InputStream里面的数据写入到指定文件中
     */
    public static File writeStreamToFile(InputStream input, String path) throws Exception {
        // Creates or overwrites the file. A null input leaves it empty. Copying stops at the first
        // read of 0 or fewer bytes. The output closes first, and the nested finally closes the
        // input even if that close throws.
        File file = new File(path);
        FileOutputStream output = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                if (input == null) break;
                int temp = input.read(buffer);
                if (temp <= 0) break;
                output.write(buffer, 0, temp);
            }
        } finally {
            try {
                output.close();
            } finally {
                if (input != null) {
                    input.close();
                }
            }
        }
        return file;
    }

    /**
     * 复制文件
     *
     * @param sourceFile 源文件
     * @param targetFile 目标文件
     */
    public static void copyFile(File sourceFile, File targetFile) {
        // Overwrites the target. IOExceptions are only printed, so the caller cannot tell whether
        // the copy failed.
        InputStream input;
        try {
            input = new FileInputStream(sourceFile);
            try {
                OutputStream output = new FileOutputStream(targetFile);
                try {
                    byte[] buf = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = input.read(buf)) != -1) {
                        output.write(buf, 0, bytesRead);
                    }
                } finally {
                    output.close();
                }
            } finally {
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得指定文件或文件夹的大小
     *
     * @param filePath 文件路径
     * @param sizeType 获取文件大小的单位 1:字节 2:千字节 3:兆字节 <p/>
     *                 4:吉字节，保留两位小数
     * @return 指定单位下的大小
     */
    public static double getFileSize(String filePath, int sizeType) {

        // The byte count starts at 0 and is only assigned on success, so any failure while
        // measuring yields 0 in the chosen unit.
        File file = new File(filePath);
        long blockSize = 0;

        try {
            if (file.isDirectory()) {
                blockSize = getDirLength(file);
            } else {
                blockSize = getFileLength(file);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return formatSizeByUnit(blockSize, sizeType);
    }

    /**
     * 获取文件指定文件的byte
     */
    private static long getFileLength(File file) throws Exception {
        // The byte count comes from FileInputStream.available. A missing file gives 0.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }

    /**
     * 获取文件夹大小
     */
    private static long getDirLength(File dir) throws Exception {
        long size = 0;
        // Recurses like getFolderSize, but exceptions propagate to getFileSize instead of being
        // caught here.
        File[] flist = dir.listFiles();

        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirLength(flist[i]);
            } else {
                size = size + getFileLength(flist[i]);

            }
        }
        return size;
    }

    /**
     * 根据字节获得指定单位、保留两位小数的文件大小
     */
    private static double formatSizeByUnit(long fileS, int sizeType) {

        // 保留两位小数；固定使用'.'作为小数点，保证结果能被Double.valueOf解析
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));

        // Units 1 to 4 divide by 1, 1024, 1024² and 1024³. Any other value returns 0. The pattern
        // "#.00" rounds half-even, the DecimalFormat default. For example, 1536 bytes in unit 2
        // gives "1.50", which is 1.5, and 512 bytes gives ".50", which still parses to 0.5.
        double fileSizeLong = 0;

        switch (sizeType) {
            case 1:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case 2:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case 3:
                fileSizeLong = Double.valueOf(df.format((double) fileS
                        / 1048576));
                break;
            case 4:
                fileSizeLong = Double.valueOf(df.format((double) fileS
                        / 1073741824));
                break;
            default:
                break;
        }

        return fileSizeLong;

    }

    /**
     * 文件存在且非空
     */
    public static boolean isFileValid(File file) {
        // Directories and zero-length files count as invalid.
        return file != null && file.exists() && file.isFile() && file.length() > 0;
    }

    public static boolean isValidFile(File file) {
        return isFileValid(file);
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isExists(String strFile) {
        return fileExists(strFile);
    }

    public static boolean createDir(String dirPath) {
        File dir = new File(dirPath);
        // Any existing entry counts as success, even a plain file at that path. Otherwise all
        // missing parent folders are created.
        return dir.exists() || dir.mkdirs();
    }

    /**
     * With isDir false an empty file is made at the path (such as the ".nomedia" marker that keeps
     * the gallery out of the folder).
     */
    public static boolean createDir(String path, boolean isDir) {
        if (isDir) {
            return createDir(path);
        }
        // Parents are created first, so createNewFile can succeed. The mkdirs result is not
        // checked. An IOException is logged and returns false.
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            Logger.error("createDir " + path, e);
            return false;
        }
    }

    /** The absolute path of a folder on the SD card, such as PIC_DIR or SOUND_DIR. */
    public static String getSdCardPath(String subDir) {
        return getSubDirPath(subDir);
    }

    /** The app's own cache folder for pictures, or null without a context. */
    public static String getPicCachePath(Context context) {
        return getAppCachePath(context, "pictures");
    }

    /** The app's own cache folder for sounds, or null without a context. */
    public static String getSoundCachePath(Context context) {
        return getAppCachePath(context, "sounds");
    }

    /**
     * Points inside the app's internal cache directory. The folder is not created here.
     */
    private static String getAppCachePath(Context context, String name) {
        if (context == null || context.getCacheDir() == null) {
            return null;
        }
        return context.getCacheDir().getPath() + File.separator + name;
    }

    /** True when any offline resource (pictures or sounds, on the SD card or in the cache) is stored. */
    public static boolean hasOfflineData(Context context) {
        // Checks the offRes tree, then the SD card pictures and sounds folders, and only then the
        // app caches, stopping at the first non-empty one. Missing folders measure 0.
        if (getFolderSize(new File(getOffResDirPath())) > 0
                || getFolderSize(new File(getSdCardPath(PIC_DIR))) > 0
                || getFolderSize(new File(getSdCardPath(SOUND_DIR))) > 0) {
            return true;
        }
        String picCache = getPicCachePath(context);
        String soundCache = getSoundCachePath(context);
        return (picCache != null && getFolderSize(new File(picCache)) > 0)
                || (soundCache != null && getFolderSize(new File(soundCache)) > 0);
    }

    /** The folder holding one sub-folder per word book, named by book id (see getBookRootPath). */
    public static String getWordBookPath() {
        return getSubDirPath(rootDir);
    }

    public static String getLocalPath(String fileName, ResourceType type, int bookId, int wordId) {
        return getWordFilePath(fileName, type, bookId, wordId);
    }

    public static String getFilePath(String fileName, ResourceType type, int bookId, int wordId) {
        return getWordFilePath(fileName, type, bookId, wordId);
    }

    /**
     * 把 assets 中的 assetName 复制到 destPath；目标已存在且不覆盖时直接算成功
     */
    public static boolean copyFromAssets(Context context, boolean overwrite, String assetName, String destPath) {
        // An existing destination with overwrite false returns true without checking its contents.
        // Otherwise parent folders are created and the asset is copied; writeStreamToFile closes
        // the asset stream.
        File dest = new File(destPath);
        if (dest.exists() && !overwrite) {
            return true;
        }
        try {
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            writeStreamToFile(context.getAssets().open(assetName), destPath);
            return true;
        } catch (Exception e) {
            Logger.error("copyFromAssets " + assetName, e);
            return false;
        }
    }

    public static String getExternalRoot() {
        return getExternalStoragePath();
    }

    public static void compressToZip(File inputFile, String zipFilename) throws IOException {
        zipFile(inputFile, zipFilename);
    }

    public static String getStoragePath(String fileName, ResourceType type) {
        return getTypedFilePath(fileName, type);
    }

    public static String getFilePath(String fileName, ResourceType type) {
        return getTypedFilePath(fileName, type);
    }

    public static String getPath(String fileName, ResourceType type) {
        return getTypedFilePath(fileName, type);
    }

    public static String getFile(String fileName, ResourceType type) {
        return getTypedFilePath(fileName, type);
    }

    public static String getVoiceCacheDir(int bookId) {
        return getVoiceCachePath(bookId);
    }

    public static String getImageCacheDir(int bookId) {
        return getImageCachePath(bookId);
    }

    public static String getHashedSubPath(int wordId) {
        return getWordDirSuffix(wordId);
    }

    public static String getSaveDir() {
        return getDownloadDir();
    }

    /**
     * Returns the recursive folder total, not one file's length. A plain file yields 0, as in
     * getFolderSize.
     */
    public static long getFileSize(File file) {
        return getFolderSize(file);
    }

}
