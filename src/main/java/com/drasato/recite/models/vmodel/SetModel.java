/*
 * Holds one user's app settings as a Serializable bean: push and toast flags, a remind time,
 * auto-play, download and video options, spelling, sound and display toggles, a phonetic type, and
 * which question types are enabled. Fields are package-private or private and have plain getters
 * and setters that do no checks, so any int or String is stored as given. Three flags start true
 * and the rest start false, zero or null. isSelectQuestion combines the question-type flags into
 * one answer, and toString renders the settings as text.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

public class SetModel implements Serializable {
     /**
      * The fields up to soundQuestion are package-private, so other classes in this package can
      * read or write them directly and skip the setters; the fields from wordFeedback on can only
      * be reached through the accessors.
      */
     boolean allowToPushInformation;
     boolean knowToast;
     /**
      * The capitalised name is used as it stands: the accessors are isWordChinese and
      * setWordChinese, and toString prints it as WordChinese.
      */
     boolean WordChinese;
     boolean wifiUpdate;
     /**
      * Two setters write this field, setIsRemain and setRemain, with the same effect, so callers
      * may use either.
      */
     boolean isRemain;
     /**
      * Kept as text with no format checked here; it is null until the seven-argument constructor
      * or setRemainTime assigns it.
      */
     String remainTime;
     /**
      * Any int is accepted, negatives included; a new object holds 0.
      */
     int autoPlayCount;
     boolean autoPaly;
     /**
      * Starts true under both constructors, because the seven-argument constructor does not touch
      * it.
      */
     boolean wordSpell = true;
     boolean soundEffect;
     boolean syncReocrdWwan;
     boolean autoDownload;
     boolean videoDownload;
     boolean autoPlayVideo;
     int videoRemindTimes;
     /**
      * Also starts true under both constructors, like wordSpell.
      */
     boolean soundQuestion = true;
     /**
      * The explicit false matches the Java default, so removing the initialiser would not change a
      * new object.
      */
     private boolean wordFeedback = false;
     /**
      * Starts true and is read by two getters, canAnswerWordAutoPlay and isAnswerWordAutoPlay,
      * which always agree.
      */
     private boolean answerWordAutoPlay = true;

     private boolean showEnParaphrase;       //英文释义
     private boolean showWordSpeak;          //发音
     private boolean showWordDetail;         //单词详情
     /**
      * No range is checked; a new object holds 0.
      */
     private int phoneticType;               //音标

     //难度设置
     private boolean hasCnToEnQuestion, hasCnToInputQuestion, hasVoiceToCnQuestion, hasVoiceToInputQuestion;
     /**
      * Stored on its own and not read by isSelectQuestion.
      */
     private boolean isSetQuestion;   //是否自定义设置难度
     private boolean hasEnToChQuestion;  //英文选中文

     private boolean isShowDailyPicture;

     /**
      * Leaves every field initialiser in force: wordSpell, soundQuestion and answerWordAutoPlay
      * are true, and everything else is false, 0 or null.
      */
     public SetModel() {
     }

     /**
      * Assigns only these seven fields; the rest keep their initial values, so, for example,
      * wordSpell is still true and phoneticType is still 0.
      */
     public SetModel(boolean isRemain, String remainTime, int autoPlayCount, boolean autoPaly,
                     boolean syncReocrdWwan, boolean wordChinese, boolean wifiUpdate) {
          this.isRemain = isRemain;
          this.remainTime = remainTime;
          this.autoPlayCount = autoPlayCount;
          this.autoPaly = autoPaly;
          this.syncReocrdWwan = syncReocrdWwan;
          // The parameter differs from the field only by case, which is why the assignment reaches
          // the field without ambiguity.
          this.WordChinese = wordChinese;
          this.wifiUpdate = wifiUpdate;
     }

     public void setIsRemain(boolean value) {
          this.isRemain = value;
     }

     public boolean isWordFeedback() {
          return wordFeedback;
     }

     public void setWordFeedback(boolean wordFeedback) {
          this.wordFeedback = wordFeedback;
     }

     public boolean isSoundQuestion() {
          return soundQuestion;
     }

     public void setSoundQuestion(boolean soundQuestion) {
          this.soundQuestion = soundQuestion;
     }

     public boolean isAllowToPushInformation() {
          return allowToPushInformation;
     }

     public void setAllowToPushInformation(boolean allowToPushInformation) {
          this.allowToPushInformation = allowToPushInformation;
     }

     public boolean isKnowToast() {
          return knowToast;
     }

     public void setKnowToast(boolean knowToast) {
          this.knowToast = knowToast;
     }

     public boolean isWordChinese() {
          return WordChinese;
     }

     public void setWordChinese(boolean wordChinese) {
          WordChinese = wordChinese;
     }

     public boolean isWifiUpdate() {
          return wifiUpdate;
     }

     public void setWifiUpdate(boolean wifiUpdate) {
          this.wifiUpdate = wifiUpdate;
     }

     /**
      * Returns the same field as isAnswerWordAutoPlay, so either getter can be used.
      */
     public boolean canAnswerWordAutoPlay() {
          return answerWordAutoPlay;
     }

     public void setAnswerWordAutoPlay(boolean answerWordAutoPlay) {
          this.answerWordAutoPlay = answerWordAutoPlay;
     }

     public boolean isSyncReocrdWwan() {
          return syncReocrdWwan;
     }

     public void setSyncReocrdWwan(boolean syncReocrdWwan) {
          this.syncReocrdWwan = syncReocrdWwan;
     }

     public boolean isWordSpell() {
          return wordSpell;
     }

     public void setWordSpell(boolean wordSpell) {
          this.wordSpell = wordSpell;
     }

     public boolean isSoundEffect() {
          return soundEffect;
     }

     public void setSoundEffect(boolean soundEffect) {
          this.soundEffect = soundEffect;
     }

     public boolean isRemain() {
          return isRemain;
     }

     public void setRemain(boolean remain) {
          isRemain = remain;
     }

     public String getRemainTime() {
          return remainTime;
     }

     public void setRemainTime(String remainTime) {
          this.remainTime = remainTime;
     }

     public int getAutoPlayCount() {
          return autoPlayCount;
     }

     public void setAutoPlayCount(int autoPlayCount) {
          this.autoPlayCount = autoPlayCount;
     }

     public boolean isAutoPaly() {
          return autoPaly;
     }

     public void setAutoPaly(boolean autoPaly) {
          this.autoPaly = autoPaly;
     }

     public boolean isAutoDownload() {
          return autoDownload;
     }

     public void setAutoDownload(boolean autoDownload) {
          this.autoDownload = autoDownload;
     }

     public boolean isVideoDownload() {
          return videoDownload;
     }

     public void setVideoDownload(boolean videoDownload) {
          this.videoDownload = videoDownload;
     }

     public boolean isAutoPlayVideo() {
          return autoPlayVideo;
     }

     public void setAutoPlayVideo(boolean autoPlayVideo) {
          this.autoPlayVideo = autoPlayVideo;
     }

     public int getVideoRemindTimes() {
          return videoRemindTimes;
     }

     public void setVideoRemindTimes(int videoRemindTimes) {
          this.videoRemindTimes = videoRemindTimes;
     }

     public int getPhoneticType() {
          return phoneticType;
     }

     public void setPhoneticType(int phoneticType) {
          this.phoneticType = phoneticType;
     }

     public boolean isShowEnParaphrase() {
          return showEnParaphrase;
     }

     public void setShowEnParaphrase(boolean showEnParaphrase) {
          this.showEnParaphrase = showEnParaphrase;
     }

     public boolean isShowWordDetail() {
          return showWordDetail;
     }

     public void setShowWordDetail(boolean showWordDetail) {
          this.showWordDetail = showWordDetail;
     }

     public boolean isShowWordSpeak() {
          return showWordSpeak;
     }

     public void setShowWordSpeak(boolean showWordSpeak) {
          this.showWordSpeak = showWordSpeak;
     }

     public boolean isAnswerWordAutoPlay() {
          return answerWordAutoPlay;
     }

     public boolean isHasEnToChQuestion() {
          return hasEnToChQuestion;
     }

     public void setHasEnToChQuestion(boolean hasEnToChQuestion) {
          this.hasEnToChQuestion = hasEnToChQuestion;
     }

     public boolean isHasCnToEnQuestion() {
          return hasCnToEnQuestion;
     }

     public void setHasCnToEnQuestion(boolean hasCnToEnQuestion) {
          this.hasCnToEnQuestion = hasCnToEnQuestion;
     }

     public boolean isHasCnToInputQuestion() {
          return hasCnToInputQuestion;
     }

     public void setHasCnToInputQuestion(boolean hasCnToInputQuestion) {
          this.hasCnToInputQuestion = hasCnToInputQuestion;
     }

     public boolean isHasVoiceToCnQuestion() {
          return hasVoiceToCnQuestion;
     }

     public void setHasVoiceToCnQuestion(boolean hasVoiceToCnQuestion) {
          this.hasVoiceToCnQuestion = hasVoiceToCnQuestion;
     }

     public boolean isHasVoiceToInputQuestion() {
          return hasVoiceToInputQuestion;
     }

     public void setHasVoiceToInputQuestion(boolean hasVoiceToInputQuestion) {
          this.hasVoiceToInputQuestion = hasVoiceToInputQuestion;
     }

     public boolean isSetQuestion() {
          return isSetQuestion;
     }

     public void setSetQuestion(boolean setQuestion) {
          isSetQuestion = setQuestion;
     }

     public boolean isShowDailyPicture() {
          return isShowDailyPicture;
     }

     public void setShowDailyPicture(boolean showDailyPicture) {
          isShowDailyPicture = showDailyPicture;
     }

     /**
      * True as soon as any one of the five question-type flags is set; for example, only
      * hasVoiceToCnQuestion true gives true, while all five false give false even when
      * isSetQuestion is true.
      */
     public boolean isSelectQuestion() {
          return this.hasEnToChQuestion || this.hasCnToEnQuestion || this.hasCnToInputQuestion || this.hasVoiceToCnQuestion || this.hasVoiceToInputQuestion;
     }

     @Override
     public String toString() {
          // Builds name=value pairs; remainTime alone is wrapped in single quotes so its start and
          // end are visible in the output.
          return "SetModel{" +
                  "allowToPushInformation=" + allowToPushInformation +
                  ", knowToast=" + knowToast +
                  ", WordChinese=" + WordChinese +
                  ", wifiUpdate=" + wifiUpdate +
                  ", isRemain=" + isRemain +
                  ", remainTime='" + remainTime + '\'' +
                  ", autoPlayCount=" + autoPlayCount +
                  ", autoPaly=" + autoPaly +
                  ", wordSpell=" + wordSpell +
                  ", soundEffect=" + soundEffect +
                  ", syncReocrdWwan=" + syncReocrdWwan +
                  ", autoDownload=" + autoDownload +
                  ", videoDownload=" + videoDownload +
                  ", autoPlayVideo=" + autoPlayVideo +
                  ", videoRemindTimes=" + videoRemindTimes +
                  ", soundQuestion=" + soundQuestion +
                  ", wordFeedback=" + wordFeedback +
                  ", answerWordAutoPlay=" + answerWordAutoPlay +
                  ", showEnParaphrase=" + showEnParaphrase +
                  ", showWordSpeak=" + showWordSpeak +
                  ", showWordDetail=" + showWordDetail +
                  ", phoneticType=" + phoneticType +
                  ", hasCnToEnQuestion=" + hasCnToEnQuestion +
                  ", hasCnToInputQuestion=" + hasCnToInputQuestion +
                  ", hasVoiceToCnQuestion=" + hasVoiceToCnQuestion +
                  ", hasVoiceToInputQuestion=" + hasVoiceToInputQuestion +
                  ", isSetQuestion=" + isSetQuestion +
                  ", isShowDailyPicture=" + isShowDailyPicture +
                  '}';
     }
}
