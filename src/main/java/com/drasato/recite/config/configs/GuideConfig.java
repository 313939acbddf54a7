/*
 * Remembers, per guide id, whether a page guide has been shown and under which version numbers,
 * keeping the records as JSON in a file under the app's files directory. init stores the Context
 * and, on first use, reads that file into an in-memory list. Queries and updates then go through
 * findOrCreateGuide, which appends a fresh record for any unknown id, and each update rewrites the
 * whole file from the list. The list can also be carried across Activity recreation through a
 * Bundle. init must run before anything touches the file, because the path is built from the
 * stored Context.
 */
package com.drasato.recite.config.configs;

import android.content.Context;
import android.os.Bundle;

import com.drasato.recite.util.Logger;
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

/**
 * 页面攻略显示
 *
 *
 */
@NBSInstrumented
public class GuideConfig {

    /**
     * Lazily created by getInstance; the one shared instance holds the list and Context for the
     * whole app.
     */
    private static GuideConfig instance = null;
    private ArrayList<GuideBean> guides;
    private Context context;
    /**
     * Appended after the files-dir path, so the file ends up under leci/cache/guides inside the
     * app's private files directory.
     */
    private final String cacheDirPath = "/leci/cache/guides/";
    private final String fileName = "guideConfig.json";

    private GuideConfig() {
    }

    private void loadIfNeeded() {
        // Loads only once: a later init with the list already present keeps the in-memory records
        // and only swaps the Context.
        if (guides == null) {
            guides = new ArrayList<GuideBean>();
            String jsonData = readConfigFile();
            // A missing, unreadable or empty file leaves an empty list, so no guide counts as
            // shown until one is updated.
            if (jsonData != null && !"".equals(jsonData)) {
                Logger.debug("jsonData========" + jsonData);
                parseGuides(jsonData);
            }
        }
    }

    /**
     * initialize guide config
     *
     * @param context context
     */
    public void init(Context context) {
        this.context = context;
        loadIfNeeded();
    }

    /**
     * 读取配置的json文件
     *
     * @return 文件的内容
     */
    private String readConfigFile() {
        String pathFile = getConfigFilePath();
        File file = new File(pathFile);
        String content = null;
        if (file.exists()) {
            FileReader reader = null;
            BufferedReader in = null;
            try {
                reader = new FileReader(file);
                in = new BufferedReader(reader);
                StringBuffer sb = new StringBuffer();
                String line;
                // Lines are joined without separators, which does not change JSON, since line
                // breaks there can only be whitespace between tokens.
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                content = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null)
                        reader.close();
                    if (in != null)
                        in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Logger.error("获取引导配置数据时，没有找到相应的文件");
        }
        // Null when the file is absent or reading failed; loadIfNeeded treats that the same as an
        // empty file.
        return content;
    }

    /**
     * 查询某个引导是否显示过
     *
     * @param guideId 引导的tag值
     * @return true：是；false：否
     */
    @Deprecated
    public boolean isGuideShownAndUpToDate(String guideId) {
        // Looking a guide up also adds it to the list when unknown, so the result is never null
        // here; that new entry is only written out on the next persist.
        GuideBean guide = findOrCreateGuide(guideId);
        if (guide != null && guide.isShowed()) {
            // Shown and not outdated: with oldVersion 3 and newVersion 4 this returns false, with
            // both at 4 it returns true.
            return guide.getNewVersion() <= guide.getOldVersion();
        }
        return false;
    }


    /**
     * 判断页面的指定版本是不是已经显示过
     *
     * @param guideId 引导的tag值
     * @param version 应用版本
     */
    public boolean isGuideShownForVersion(String guideId, int version) {
        GuideBean guide = findOrCreateGuide(guideId);
        // A shown guide counts as shown for any version up to the stored oldVersion: a stored 5
        // gives true for 5 and false for 6.
        return null != guide
                && guide.isShowed()
                && version <= guide.getOldVersion();
    }

    /**
     * 根据id设置对应的引导显示
     *
     * @param guideId 引导唯一标示
     * @param showed  是否显示过
     */
    public void updateGuide(String guideId, boolean showed, int oldVersion, int newVersion) {
        GuideBean guide = findOrCreateGuide(guideId);
        if (guide != null) {
            guide.setShowed(showed);
            guide.setOldVersion(oldVersion);
            guide.setNewVersion(newVersion);
        }
        // Saves the full list, including records added by earlier lookups, replacing the previous
        // file contents.
        persist();
    }

    public void setGuideShowed(String guideId, boolean showed) {
        GuideBean guide = findOrCreateGuide(guideId);
        if (guide != null) {
            guide.setShowed(showed);
        }
        persist();
    }

    private void persist() {
        String str = toJsonString();
        Logger.debug("str======" + str);
        writeConfigFile(str);
    }


    /**
     * 把引导配置转化为String
     */
    private String toJsonString() {
        int size = guides == null ? 0 : guides.size();
        JSONObject root;
        JSONObject jo;
        String result;
        try {
            root = new JSONObject();
            JSONArray array = new JSONArray();
            for (int i = 0; i < size; i++) {
                GuideBean guide = guides.get(i);
                jo = new JSONObject();
                // These key names must match the ones parseGuides reads, or saved state comes back
                // as defaults.
                jo.put("guideId", guide.getGuideId());
                jo.put("isShowed", guide.isShowed());
                jo.put("oldVersion", guide.getOldVersion()); // 老版本号
                jo.put("newVersion", guide.getNewVersion()); // 新版本号
                array.put(jo);
            }
            root.put("guides", array);
            result = !(root instanceof JSONObject) ? root.toString() : NBSJSONObjectInstrumentation.toString(root);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


    /**
     * 根据指定的guideId查询引导实体，没有存在的bean就重新创建
     *
     * @param guideId 引导id
     * @return 配置的bean
     */
    private GuideBean findOrCreateGuide(String guideId) {
        boolean flag = false;
        GuideBean guide = null;
        int size = guides == null ? 0 : guides.size();

        // 遍历list，找到对应的guide对象
        for (int i = 0; i < size; i++) {
            guide = guides.get(i);
            if (guide != null && guideId.equals(guide.getGuideId())) {
                flag = true;
                break;
            }
        }

        // Without a match, guide still points at the last element, so it must be replaced here
        // rather than returned.
        if (!flag) {
            guide = new GuideBean();
            guide.setGuideId(guideId);
            guides.add(guide);
        }
        return guide;
    }

    public void writeConfigFile(String jsonStr) {
        String pathFile = getConfigFilePath();
        File file = new File(pathFile);
        FileWriter fw = null;
        BufferedWriter out = null;
        try {
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileWriter is opened without the append flag, so each write replaces the whole file
            // with the latest snapshot.
            fw = new FileWriter(file);
            out = new BufferedWriter(fw);
            out.write(jsonStr);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null)
                    out.close();
                if (fw != null)
                    fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把json串转换为实体
     *
     * @param jsonStr json字符串
     */
    private void parseGuides(String jsonStr) {
        JSONObject guideJson = null;
        try {
            guideJson = NBSJSONObjectInstrumentation.init(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (guideJson == null) {
            return;
        }
        JSONObject jo = null;
        // Without a guides array, the empty list created by loadIfNeeded is kept.
        JSONArray array = guideJson.optJSONArray("guides");
        if (array != null) {
            int size = array.length();
            guides = new ArrayList<GuideBean>(size);
            for (int i = 0; i < size; i++) {
                jo = array.optJSONObject(i);
                GuideBean bean = new GuideBean();
                // Missing keys fall back to the opt defaults: an empty id, false for isShowed, and
                // 0 for both versions.
                bean.setGuideId(jo.optString("guideId"));
                bean.setShowed(jo.optBoolean("isShowed"));
                bean.setOldVersion(jo.optInt("oldVersion")); // 旧版本的标志
                bean.setNewVersion(jo.optInt("newVersion")); // 当前版本的标志
                guides.add(bean);
            }
        }
    }

    /**
     * 获取app缓存的路径
     *
     * @param context mContext
     * @return 文件完整路径
     */
    private String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }


    /**
     * 获取配置文件的完整路径
     */
    private String getConfigFilePath() {
        return getFilesDirPath(context) + cacheDirPath + fileName;
    }

    public static GuideConfig getInstance() {
        if (instance == null) {
            instance = new GuideConfig();
        }
        return instance;
    }

    public void saveToBundle(Bundle bundle) {
        if (guides != null) {
            // GuideBean travels as a Parcelable under the guideList key, which restoreFromBundle
            // reads back.
            bundle.putParcelableArrayList("guideList", guides);
        }
    }

    /**
     * 恢复GuideBean的状态
     *
     * @param bundle savedInstanceStatu
     */
    public void restoreFromBundle(Bundle bundle) {
        if (bundle != null) {
            // Replaces the list outright; if the key is absent the list becomes null, and the next
            // init then reloads it from the file.
            guides = bundle.getParcelableArrayList("guideList");
        }
    }

}
