/*
 * Names the word content tables and their vocabulary mapping tables, pairing each with a numeric
 * type and the table name string that getTableName reads.
 */
package com.drasato.recite.model;

public enum TableName {

	/**
	 * Content tables take types 1 to 13.
	 */
	WORD(1,"word"),
	WORD_BRIEFDEF(2,"word_briefdef"),
	WORD_METHOD(3,"word_method"),
	WORD_SENTENCES(4,"word_sentences"),
	WORD_VIDEOS(5,"word_videos"),
	WORD_PICTURES(6,"word_pictures"),
	WORD_RELATE_WORD(7,"word_relate_word"),
	WORD_COLLOCATION(8,"word_collocation"),
	WORD_GRAMMAR(9,"word_grammar"),
	WORD_TIMES(10,"word_times"),
	WORD_EMPHASIS(11,"word_emphasis"),
	WORD_FREQUENCY(12,"word_frequency"),
	WORD_ANAGRAM(13,"word_anagram"),
	/**
	 * Mapping tables take types 101 to 114. VOCABULARY_DISPLAY_SWITCH and VOCABULARY_WORD_ITEMS
	 * have no matching content table, and WORD has no mapping table.
	 */
	VOCABULARY_WORD_BRIEFDEF_MAPPING(101,"vocabulary_word_briefdef_mapping"),
	VOCABULARY_WORD_METHOD_MAPPING(102,"vocabulary_word_method_mapping"),
	VOCABULARY_WORD_SENTENCE_MAPPING(103,"vocabulary_word_sentence_mapping"),
	VOCABULARY_WORD_VIDEO_MAPPING(104,"vocabulary_word_video_mapping"),
	VOCABULARY_WORD_PICTURE_MAPPING(105,"vocabulary_word_picture_mapping"),
	VOCABULARY_WORD_RELATE_MAPPING(106,"vocabulary_word_relate_mapping"),
	VOCABULARY_WORD_COL_MAPPING(107,"vocabulary_word_col_mapping"),
	VOCABULARY_GRAMMAR_MAPPING(108,"vocabulary_grammar_mapping"),
	VOCABULARY_TIMES_MAPPING(109,"vocabulary_times_mapping"),
	VOCABULARY_EMPHASIS_MAPPING(110,"vocabulary_emphasis_mapping"),
	VOCABULARY_FREQUENCY_MAPPING(111,"vocabulary_frequency_mapping"),
	VOCABULARY_DISPLAY_SWITCH(112,"vocabulary_display_switch"),
	VOCABULARY_ANAGRAM_MAPPING(113,"vocabulary_anagram_mapping"),
	VOCABULARY_WORD_ITEMS(114,"vocabulary_worditems")

	;
	/**
	 * The numeric type has no getter, so outside the enum only the table name can be read.
	 */
	private int type;
	private String tableName;

	private TableName(int type,String tableName){
		this.type = type;
		this.tableName = tableName;
	}
	public String getTableName() {
		return tableName;
	}
}
