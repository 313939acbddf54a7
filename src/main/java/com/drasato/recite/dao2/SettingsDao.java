/*
 * Manages the settings table, each of whose rows holds one JSON string. ensureSettings inserts a
 * default JSON row only when the table is empty, updateJson overwrites the json column of every
 * row, and listSettingsJson returns all stored strings. Calling ensureSettings first makes sure
 * there is a row for updateJson to change, since an update on an empty table changes nothing.
 */
package com.drasato.recite.dao2;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.drasato.recite.dbsync.ListUtils;

import app.core.base.data.db.statement.SqlStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class SettingsDao extends BaseDao {

	public List<String> listSettingsJson() {
		String sql = "select json from settings";
		SqlStatement request = new SqlStatement(sql, new String[] {});
		List<Map<String, String>> list = database.query(request);
		List<String> result = new ArrayList<String>();
		// When ListUtils reports the result empty, an empty list is returned, never null.
		if (!ListUtils.isEmpty(list)) {
			for (Map<String, String> row : list) {
				result.add(row.get("json"));
			}
		}
		return result;
	}

	/**
	 * Builds the defaults used when the table is empty, for example a remainTime of "08:00" with
	 * isRemain false. An exception from put is swallowed, and the keys added so far are still
	 * serialized.
	 */
	private String defaultSettingsJson() {
		JSONObject main = new JSONObject();
		try {
			main.put("isRemain", false); // 是否提醒 true 是 false 否
			main.put("remainTime", "08:00");// 提醒时间
			main.put("autoPlayCount", 2);
			main.put("autoPaly", true);
			main.put("allowToPushInformation", true);
			main.put("knowToast", true);
			main.put("wordSpell", false);
			main.put("soundEffect", true);
			main.put("synRecord", false);
			main.put("autoDownload", false);
			main.put("autoPlayVideo", false);
			main.put("answerWordAutoPlay", true);
			main.put("videoRemindTimes", 2);
			main.put("soundQuestion", true);
			main.put("showEnParaphrase", false);
			main.put("showWordDetail", false);
			main.put("WordChinese", false);
			main.put("wifiUpdate", true);
			main.put("phoneticType", 1);
			main.put("hasEnToChQuestion", true);
			main.put("hasCnToEnQuestion", false);
			main.put("hasCnToInputQuestion", false);
			main.put("hasVoiceToCnQuestion", false);
			main.put("hasVoiceToInputQuestion", false);
			main.put("isSetQuestion", false);
			main.put("isShowDailyPicture", true);
		} catch (Exception e) {

		}
		return NBSJSONObjectInstrumentation.toString(main);
	}

	public void updateJson(String json) {
		String sql = "update settings  set json = ?";
		database.execute(new SqlStatement(sql,
				new Object[] { json }));
	}

	public void ensureSettings() {
		String sql = "select json from settings";
		List<Map<String, String>> list = database.query(new SqlStatement(sql,
				new String[] {}));
		if (ListUtils.isEmpty(list)) {
			String sql2 = "insert into settings (json) values (?)";
			database.execute(new SqlStatement(sql2,
					new Object[] { defaultSettingsJson() }));
		}
	}
}
