/*
 * Serializable item of a vocabulary update, holding ids, order, a part-of-speech code, a word id,
 * definition texts, a disable flag and three id lists. Most members are plain accessors. getJson
 * is the one computed value: it packs the three id lists and the short definition into a JSON
 * string and also caches that string in the json field.
 */
package com.drasato.recite.models.model;

import com.drasato.recite.util.Logger;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.drasato.recite.dbsync.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 词库更新 的子项目
 */
@NBSInstrumented
public class VocabularyUpdateItemModel implements Serializable {
	int vocabularyDataId;
	int vocabularyId;
	/**单词排序下标**/
	int ordinal;
	/**词性*/
	int speech;
	/**单词编号*/
	int wordId;
	/**翻译**/
	String def;

	/**是否禁用**/
	boolean disable;
	String shortDef;
	List<Integer> videoIds;
	List<Integer> pictureIds;
	List<Integer> sentenceIds;

	/**
	 * Only getJson writes this field. When a build fails, the field keeps its earlier content,
	 * which starts as the empty string.
	 */
	String json = "";

	/**
	 * Builds {"vi":videoIds,"si":sentenceIds,"pi":pictureIds,"ds":shortDef}. For example,
	 * sentenceIds [3,7] with no pictures or videos gives si [3,7] and empty pi and vi arrays. Any
	 * exception is logged, and the last stored json is returned instead.
	 */
	public String getJson() {
		JSONObject jb = new JSONObject();
		try {
			// A list that ListUtils.isEmpty reports as empty is replaced by a new ArrayList stored
			// back in the field, so calling getJson changes what the matching getter returns
			// afterwards.
			if (ListUtils.isEmpty(sentenceIds)) {
				sentenceIds = new ArrayList<Integer>();
			}
			if (ListUtils.isEmpty(pictureIds)) {
				pictureIds = new ArrayList<Integer>();
			}

			if (ListUtils.isEmpty(videoIds)) {
				videoIds = new ArrayList<Integer>();
			}

			JSONArray s = new JSONArray(sentenceIds);
			JSONArray p = new JSONArray(pictureIds);
			JSONArray v = new JSONArray(videoIds);

			jb.put("vi", v);
			jb.put("si", s);
			jb.put("pi", p);
			// When shortDef is null, JSONObject.put removes the key, so ds is left out of the
			// output.
			jb.put("ds", shortDef);
			json = NBSJSONObjectInstrumentation.toString(jb);
		} catch (Exception e) {
			Logger.error(e.getLocalizedMessage(),e);
		}

		return json;
	}

	public int getVocabularyDataId() {
		return vocabularyDataId;
	}

	public void setVocabularyDataId(int vocabularyDataId) {
		this.vocabularyDataId = vocabularyDataId;
	}

	public int getVocabularyId() {
		return vocabularyId;
	}

	public void setVocabularyId(int vocabularyId) {
		this.vocabularyId = vocabularyId;
	}

	public int getOrdinal() {
		return ordinal;
	}

	public void setOrdinal(int ordinal) {
		this.ordinal = ordinal;
	}

	public int getSpeech() {
		return speech;
	}

	public void setSpeech(int speech) {
		this.speech = speech;
	}

	public int getWordId() {
		return wordId;
	}

	public void setWordId(int wordId) {
		this.wordId = wordId;
	}

	public String getDef() {
		return def;
	}

	public void setDef(String def) {
		this.def = def;
	}

	public boolean isDisable() {
		return disable;
	}

	public void setDisable(boolean disable) {
		this.disable = disable;
	}

	public String getShortDef() {
		return shortDef;
	}

	public void setShortDef(String shortDef) {
		this.shortDef = shortDef;
	}

	public List<Integer> getSentenceIds() {
		return sentenceIds;
	}

	public void setSentenceIds(List<Integer> sentenceIds) {
		this.sentenceIds = sentenceIds;
	}

	public List<Integer> getPictureIds() {
		return pictureIds;
	}

	public void setPictureIds(List<Integer> pictureIds) {
		this.pictureIds = pictureIds;
	}

	public List<Integer> getVideoIds() {
		return videoIds;
	}

	public void setVideoIds(List<Integer> videoIds) {
		this.videoIds = videoIds;
	}
}
