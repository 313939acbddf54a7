/*
 * Gives the timing settings for each study mode as a QuestTypeModel. Each mode's JSON is read from
 * SystemCache under that StudyMode's key, replaced by a built-in default JSON string when empty,
 * and parsed with JsonUtils. A parse exception yields new QuestTypeModel(5, 10). getQuestType
 * picks the mode by its numeric type and also returns (5, 10) for an unknown id.
 */
package com.drasato.recite.service;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.model.StudyMode;
import com.drasato.recite.models.model.QuestTypeModel;
import app.core.base.data.cache.SystemCache;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

public class QuestTypeManager {
	
	 /**
	  * The holder class is initialized on the first getInstance call and the JVM runs that
	  * initialization once, so all callers share one instance.
	  */
	 public static QuestTypeManager getInstance() {
        return InstanceHolder.instance;
    }
	
	 static class InstanceHolder {
		 static QuestTypeManager instance = new QuestTypeManager();
	    }
	 
	 private String getEn2ChConfig(){
		 // The cache is read on every call using the application context, so a value stored in
		 // SystemCache is used on the next lookup.
		 String string = 
				 SystemCache.getInstance().getString(ApplicationRecite.getInstance().getApplicationContext(), StudyMode.EN2CH.getKey());
		 Logger.debug("--string--"+string);
		 // When isEmpty reports the cached string empty, the default JSON with hesitationTime 5
		 // and timeout 10 is used.
		 if(StringUtils.isEmpty(string)){
			 string="{\"hesitationTime\":5,\"timeout\":10}";
		 }
		 return string;
	 }
	 
	 private String getCh2EnConfig(){
		 String string = 
				 SystemCache.getInstance().getString(ApplicationRecite.getInstance().getApplicationContext(), StudyMode.CH2EN.getKey());
		 Logger.debug("--string--"+string);
		 if(StringUtils.isEmpty(string)){
			 string="{\"hesitationTime\":5,\"timeout\":10}";
		 }
		 return string;
	 }
	 
	 private String getVoice2ChConfig(){
		 String string = 
				 SystemCache.getInstance().getString(ApplicationRecite.getInstance().getApplicationContext(), StudyMode.VOICE2CH.getKey());
		 Logger.debug("--key--"+StudyMode.VOICE2CH.getKey());
		 Logger.debug("--string--"+string);
		 if(StringUtils.isEmpty(string)){
			 string=":{\"hesitationTime\":5,\"timeout\":10}";
		 }
		 return string;
	 }
	 private String getCh2SpellConfig(){
		 String string = 
				 SystemCache.getInstance().getString(ApplicationRecite.getInstance().getApplicationContext(), StudyMode.CH2SPELL.getKey());
		 Logger.debug("--string--"+string);
		 Logger.debug("--key--"+ StudyMode.CH2SPELL.getKey());
		 if(StringUtils.isEmpty(string)){
			 // Spelling has larger defaults, hesitationTime 10 and timeout 20, when nothing is
			 // cached.
			 string="{\"hesitationTime\":10,\"timeout\":20}";
		 }
		 return string;
	 }
	 
	 
	 public QuestTypeModel  getEn2ChQuestType(){
		 try {
			 QuestTypeModel questTypeModel=JsonUtils.fromJson(getEn2ChConfig(),QuestTypeModel.class);
			 return questTypeModel; 
		} catch (Exception e) {
			// Any exception from parsing, including from malformed cached JSON, gives (5, 10)
			// instead of propagating.
			QuestTypeModel questTypeModel= new QuestTypeModel(5, 10);
			 return questTypeModel;
		}
		
		 
	 }
	 
	 public QuestTypeModel  getCh2EnQuestType(){
		 try {
			 QuestTypeModel questTypeModel=JsonUtils.fromJson(getCh2EnConfig(),QuestTypeModel.class);
			 return questTypeModel; 
		} catch (Exception e) {
			QuestTypeModel questTypeModel= new QuestTypeModel(5, 10);
			 return questTypeModel;
		}
		
		 
	 }
	 public QuestTypeModel  getVoice2ChQuestType(){
		 try {
			 QuestTypeModel questTypeModel=JsonUtils.fromJson(getVoice2ChConfig(),QuestTypeModel.class);
			 return questTypeModel; 
		} catch (Exception e) {
			QuestTypeModel questTypeModel= new QuestTypeModel(5, 10);
			 return questTypeModel;
		}
		
		 
	 }
	 
	 public QuestTypeModel  getCh2SpellQuestType(){
		 try {
			 QuestTypeModel questTypeModel=JsonUtils.fromJson(getCh2SpellConfig(),QuestTypeModel.class);
			 return questTypeModel; 
		} catch (Exception e) {
			// The fallback here is (5, 10), not the 10 and 20 of this mode's default JSON, so a
			// parse failure and an empty cache give different values for spelling.
			QuestTypeModel questTypeModel= new QuestTypeModel(5, 10);
			 return questTypeModel;
		}
		
		 
	 }
	 
	 public QuestTypeModel  getQuestType(int questTypeModelId){
		 // Checks EN2CH, CH2EN, VOICE2CH and CH2SPELL in that order; if two modes shared a type
		 // value, the first match would win.
		 if ( questTypeModelId == StudyMode.EN2CH.getType()) {
		     return getEn2ChQuestType();
		 } else if (questTypeModelId == StudyMode.CH2EN.getType()) {
			 return getCh2EnQuestType();
		 } else if (questTypeModelId == StudyMode.VOICE2CH.getType()) {
			 return getVoice2ChQuestType();
		 } else if (questTypeModelId == StudyMode.CH2SPELL.getType()) {
			 return getCh2SpellQuestType();
		 }
		 // Ids that match none of the four modes get (5, 10).
		 QuestTypeModel questTypeModel= new QuestTypeModel(5, 10);
		 return questTypeModel;
	 }
	
}
