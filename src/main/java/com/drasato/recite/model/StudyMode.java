/*
 * Lists the answering modes. Each has a numeric type, a hard score equal to that type, a display
 * description and a string key, and fromType turns a stored type back into a mode.
 */
package com.drasato.recite.model;

import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;

/**
 * 答题模式枚举
 * @ClassName: StudyMode 
 * 
 */
public enum StudyMode {
    /**
     * The first four descriptions are fetched from string resources through the application
     * instance while the enum class initializes. The lookup therefore runs once, on first use of
     * StudyMode, and the text stays fixed afterwards.
     */
    EN2CH(1,1,ApplicationRecite.getInstance().getStringById(R.string.study_mode_en2ch),"wordToDefinition"),//英文转中文模式
    CH2EN(2,2,ApplicationRecite.getInstance().getStringById(R.string.study_mode_ch2en),"definitionToWord"),//中文转英文模式
    VOICE2CH(3,3,ApplicationRecite.getInstance().getStringById(R.string.study_mode_voice2ch),"pronouncedToDefinition"),//听音
    CH2SPELL(4,4,ApplicationRecite.getInstance().getStringById(R.string.study_mode_ch2spell),"definitionToSpelling"),//词义转拼写
    CH2INPUT(5,5,"词义输入","definitionToInput"),//词义输入
    VOICE2INPUT(6,6,"读音拼写","voiceToInput")
    ;
    int type;
    int hardScore;
    String description;
    String key;

    public String getKey() {
        return key;
    }

    private StudyMode(int type,int hardSore,String description,String key){
        this.type = type;
        this.hardScore = hardSore;
        this.description = description;
        this.key = key;
    }
    
    
    public int getType() {
		return type;
	}

	public int getValue() {
		return type;
	}

	/**
	 * Any type other than 1 to 6, for example 0 or 7, falls back to EN2CH.
	 */
	public static StudyMode fromType(int type){
    	switch(type){
    	case 1:
    		return EN2CH;
    	case 2:
    		return CH2EN;
    	case 3:
    		return VOICE2CH;
    	case 4:
    		return CH2SPELL;
    	case 5:
    		return CH2INPUT;
    	case 6:
    		return VOICE2INPUT;
    	default:
    		return EN2CH;
    	}
    }
}
