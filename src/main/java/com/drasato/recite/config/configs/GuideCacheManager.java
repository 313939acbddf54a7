/*
 * Keeps the display state of guide screens in memory as a list of GuideBean entries and mirrors it
 * to a JSON file in the app's files directory. init stores the context and, on first use, reads
 * and parses that file. Lookups find an entry by id or append a new one, and every update rewrites
 * the whole file. The list can also be saved to and restored from a Bundle, which relies on
 * GuideBean being parcelable.
 */
package com.drasato.recite.config.configs;

import android.content.Context;
import android.os.Bundle;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drasato.recite.util.Logger;

/**
 * Description : 主要用于缓存引导界面显示状态
 **/


@NBSInstrumented
public class GuideCacheManager {

    private  Context context;
    private static GuideCacheManager instance = null;
    /**
     * Null until ensureLoaded runs; lookups append to this list, so init must be called first.
     */
    private ArrayList<GuideBean> guides;

    /**
     * 缓存路径
     */
    private final String cacheDirPath = "/leci/cache/guides/";
    /**
     * 缓存文件名
     */
    private final String fileName = "guideConfig.json";

    private GuideCacheManager(){
    }

    /**
     * Loads only once: if the list already exists, later init calls keep it and do not reread the
     * file. A missing, empty or unreadable file leaves an empty list.
     */
    private void ensureLoaded() {
        if (guides == null) {
            guides = new ArrayList<>();
            String jsonData = readFile();
            if (jsonData != null && !"".equals(jsonData)) {
                Logger.debug("jsonData" + "========" + jsonData);
                parseJson(jsonData);
            }
        }
    }

    /**
     * Must run before any other instance method, since the context supplies the file path used for
     * reading and writing.
     */
    public void init(Context context){
        this.context = context;
        ensureLoaded();
    }

    /**
     * Returns the file's lines joined without separators, which is harmless for JSON. Returns null
     * when the file is absent or reading throws.
     */
    private String readFile() {
        String fullPath = getConfigFilePath();
        File file = new File(fullPath);
        if (!file.exists()) {
            Logger.info("获取引导配置数据时，没有找到相应的文件");
            return null;
        }

        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            StringBuffer stringBuffer = new StringBuffer();
            String line;
            // 读取文件
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Counts a guide as shown only when its flag is set and its stored new version is not above
     * its old one. For example, shown with old 3 and new 2 gives true, and with new 4 gives false.
     * An unknown id gets a fresh entry with false and zeros, so it returns false; that entry stays
     * in the list unsaved.
     */
    @Deprecated
    public boolean isGuideShown(String guideId) {
        boolean isShow = false;
        GuideBean gb = findOrCreateGuide(guideId);

        if(gb!=null){
            if(gb.isShowed()&&gb.getNewVersion()<=gb.getOldVersion()) {
                isShow = true;
            }
        }

        return isShow;
    }

    /**
     * Compares the caller's version with the stored old version: shown with old version 4 gives
     * true for version 4 and false for 5.
     */
    public boolean isGuideShownForVersion(String guideId,int version) {
        boolean isShow = false;
        GuideBean gb = findOrCreateGuide(guideId);

        if(gb!=null){
            if(gb.isShowed()&&version<=gb.getOldVersion()) {
                isShow = true;
            }
        }

        return isShow;
    }

    public void updateGuide(String guideId,boolean show,int oldVersion,int newVersion){
        GuideBean gb = findOrCreateGuide(guideId);
        if(gb!=null) {
            gb.setShowed(show);
            gb.setOldVersion(oldVersion);
            gb.setNewVersion(newVersion);
        }
        // Writes out the whole list, so one change rewrites every entry in the file.
        persist();
    }

    public void setGuideShown(String guideId, boolean show) {
        GuideBean gb = findOrCreateGuide(guideId);
        if(gb!=null) {
            gb.setShowed(show);
        }
        persist();
    }

    private void persist() {
        String str = toJsonString();
        Logger.debug("str======" + str);
        writeFile(str);
    }

    /**
     * Produces {"guides":[...]} with one object per entry, using the same keys that parseJson
     * reads. An empty list yields an empty string, and a JSON error yields null.
     */
    private String toJsonString() {
        int size = (guides == null) ? 0 : guides.size();

        try {
            JSONObject jparrent = new JSONObject();
            JSONArray jarr = new JSONArray();

            for (int i = 0; i < size; i++) {
                final GuideBean gb = guides.get(i);
                JSONObject jb = new JSONObject();

                jb.put("guideId",gb.getGuideId());
                jb.put("isShowed", gb.isShowed());
                jb.put("oldVersion", gb.getOldVersion());
                jb.put("newVersion", gb.getNewVersion());

                jarr.put(jb);
            }

            if (size > 0) {
                jparrent.put("guides", jarr);
                return NBSJSONObjectInstrumentation.toString(jparrent);
            }
        } catch (JSONException e) {
             e.printStackTrace();
             return null;
        }
        return "";
    }



    /**
     * Searches linearly by id; the first match wins and null entries are skipped. guideId must be
     * non-null because equals is called on it. With no match, a new entry is appended, so a plain
     * lookup can grow the list.
     */
    private GuideBean findOrCreateGuide(String guideId) {
        GuideBean gb = null;
        int len = (guides == null) ? 0 : guides.size();
        boolean isExist = false;
        for (int i = 0; i < len; i++) {
            gb = guides.get(i);
            if (gb != null && guideId.equals(gb.getGuideId())) {
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            gb = new GuideBean();
            gb.setGuideId(guideId);
            guides.add(gb);
        }

        return gb;
    }

    /**
     * Creates any missing parent directories and the file, then overwrites the previous content.
     * IO failures are printed, not thrown, so callers cannot tell whether the save succeeded.
     */
    public void writeFile(String content) {
        String fullPath = getConfigFilePath();
        File file = new File(fullPath);
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fileWriter = new FileWriter(file);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the list only when the text parses and holds a guides array; otherwise the empty
     * list from ensureLoaded stays. Missing fields fall back to the opt defaults: an empty id,
     * false and zero versions.
     */
    private void parseJson(String jsonData) {
        JSONObject jb = null;
        try {
            jb = NBSJSONObjectInstrumentation.init(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jb == null) {
            return;
        }

        JSONArray jsonArray = jb.optJSONArray("guides");
        if (jsonArray == null) {
            return;
        }


        final int len = jsonArray.length();
        guides = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            GuideBean bean = new GuideBean();

            bean.setGuideId(jsonObject.optString("guideId"));
            bean.setShowed(jsonObject.optBoolean("isShowed"));
            bean.setOldVersion(jsonObject.optInt("oldVersion"));
            bean.setNewVersion(jsonObject.optInt("newVersion"));

            guides.add(bean);
        }
    }

    private String getBaseDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    private String getConfigFilePath() {
        return getBaseDir(context) + cacheDirPath + fileName;
    }

    public static GuideCacheManager getInstance() {
        if (instance == null) instance = new GuideCacheManager();
        return instance;
    }

    /**
     * Stores the current list under guideList; nothing is stored while the list is null.
     */
    public  void saveState(Bundle outState){
        if(guides!=null) {
            outState.putParcelableArrayList("guideList", guides);
        }
    }

    /**
     * Swaps in the saved list without writing the file, so the file catches up only on the next
     * update.
     */
    public  void restoreState(Bundle savedInstanceState){
        if(savedInstanceState!=null) {
            ArrayList<GuideBean> restored = savedInstanceState.getParcelableArrayList("guideList");
            if (restored != null) {
                guides = restored;
            }
        }
    }

    public static final String GUIDE_KEY = "tools_page_id";
    public static final String PLAN_GUIDE_KEY = "plan_page_id";
    public static final String KEY_WORD_BOOK_TIP = "word_book_list_page_id";

    /**
     * Both readers delegate to the deprecated isGuideShown check, which compares the stored
     * versions.
     */
    public boolean getBoolean(String guideId) {
        return isGuideShown(guideId);
    }

    public boolean hasShown(String guideId) {
        return isGuideShown(guideId);
    }

    /**
     * Changes only the flag, keeps the stored versions, and saves.
     */
    public void putBoolean(String guideId, boolean show) {
        setGuideShown(guideId, show);
    }

    /**
     * This overload and the two methods below all pass their arguments unchanged to updateGuide.
     */
    public void putBoolean(String guideId, boolean show, int oldVersion, int newVersion) {
        updateGuide(guideId, show, oldVersion, newVersion);
    }

    public void setGuideVersion(String guideId, boolean show, int oldVersion, int newVersion) {
        updateGuide(guideId, show, oldVersion, newVersion);
    }

    public void setValue(String guideId, boolean show, int oldVersion, int newVersion) {
        updateGuide(guideId, show, oldVersion, newVersion);
    }
}
