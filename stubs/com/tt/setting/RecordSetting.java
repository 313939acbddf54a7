// Stand-in for the 17kouyu speech SDK's com.tt.setting.RecordSetting: the request parameters of one
// recording to score, with the members SkEgnManager and SpeechEngineManager call.
package com.tt.setting;

/**
 * Holds the request parameters of one recording to score: each constructor sets the reference
 * text, the (String, int) one also sets qType and fixes the core type to "open.eval", and the
 * other fields keep the defaults shown (wav, 16000 Hz, one channel, KK dictionary, scale 100),
 * since only the file path, name and two flags have setters.
 */
public class RecordSetting {

    private String coreType = "";
    private String refText = "";
    private String refAudio = "";
    private int qType;
    private String keywords = "";
    private String audioType = "wav";
    private int sampleRate = 16000;
    private int channel = 1;
    private String recordFilePath;
    private String recordName;
    private boolean needSoundIntensity;
    private boolean needAttachAudioUrlInResult;
    private boolean needRequestParamsInResult;
    private boolean needWordScoreInParagraph;
    private boolean needPhonemeOutputInWord;
    private String dictType = "KK";
    private int scale = 100;
    private double precision = 1;
    private double slack;
    private int agegroup = 3;
    private int phonemeDiagnosis;

    public RecordSetting(String refText) {
        this.refText = refText;
    }

    public RecordSetting(String refText, int qType) {
        this.refText = refText;
        this.qType = qType;
        this.coreType = "open.eval";
    }

    public RecordSetting(String coreType, String refText) {
        this.coreType = coreType;
        this.refText = refText;
    }

    public String getCoreType() { return coreType; }
    public String getRefText() { return refText; }
    public String getRefAudio() { return refAudio; }
    public int getqType() { return qType; }
    public String getKeywords() { return keywords; }
    public String getAudioType() { return audioType; }
    public int getSampleRate() { return sampleRate; }
    public int getChannel() { return channel; }
    public String getRecordFilePath() { return recordFilePath; }
    public void setRecordFilePath(String recordFilePath) { this.recordFilePath = recordFilePath; }
    public String getRecordName() { return recordName; }
    public void setRecordName(String recordName) { this.recordName = recordName; }
    public boolean isNeedSoundIntensity() { return needSoundIntensity; }
    public void setNeedSoundIntensity(boolean need) { this.needSoundIntensity = need; }
    public boolean isNeedAttachAudioUrlInResult() { return needAttachAudioUrlInResult; }
    public void setNeedAttachAudioUrlInResult(boolean need) { this.needAttachAudioUrlInResult = need; }
    public boolean isNeedRequestParamsInResult() { return needRequestParamsInResult; }
    public boolean isNeedWordScoreInParagraph() { return needWordScoreInParagraph; }
    public boolean isNeedPhonemeOutputInWord() { return needPhonemeOutputInWord; }
    public String getDict_type() { return dictType; }
    public int getScale() { return scale; }
    public double getPrecision() { return precision; }
    public double getSlack() { return slack; }
    public int getAgegroup() { return agegroup; }
    public int getPhonemeDiagnosis() { return phonemeDiagnosis; }
}
