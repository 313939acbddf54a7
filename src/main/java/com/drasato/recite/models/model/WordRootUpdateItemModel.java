/*
 * Serializable item of a word-root update, holding the root type and id, the root text, similar
 * and definition strings, lists of conjugate update entries and root mappings, and a disable flag.
 * Every field is stored and returned unchanged through its getter and setter, and the lists are
 * kept by reference rather than copied.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/**
 * 词根更新 的子项目
 */
public class WordRootUpdateItemModel implements Serializable {
	int rootType;
	int rootId;
	String wordRoot;
	String similar;
	String definition;

	/**
	 * Both lists have no initializer and stay null until their setters run or the fields are
	 * assigned directly.
	 */
	List<WordConjugateUpdateRes> wordConjugate;
	List<UpdateRootMappingModel> mapping;
	boolean disable;

	public boolean isDisable() {
		return disable;
	}

	public void setDisable(boolean disable) {
		this.disable = disable;
	}

	public int getRootType() {
		return rootType;
	}

	public void setRootType(int rootType) {
		this.rootType = rootType;
	}

	public int getRootId() {
		return rootId;
	}

	public void setRootId(int rootId) {
		this.rootId = rootId;
	}

	public String getWordRoot() {
		return wordRoot;
	}

	public void setWordRoot(String wordRoot) {
		this.wordRoot = wordRoot;
	}

	public String getSimilar() {
		return similar;
	}

	public void setSimilar(String similar) {
		this.similar = similar;
	}

	public String getDefinition() {
		return definition;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public List<WordConjugateUpdateRes> getWordConjugate() {
		return wordConjugate;
	}

	public void setWordConjugate(List<WordConjugateUpdateRes> wordConjugate) {
		this.wordConjugate = wordConjugate;
	}

	public List<UpdateRootMappingModel> getMapping() {
		return mapping;
	}

	public void setMapping(List<UpdateRootMappingModel> mapping) {
		this.mapping = mapping;
	}
}
