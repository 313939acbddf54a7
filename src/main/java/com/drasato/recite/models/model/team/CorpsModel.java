/*
 * Pairs a user's team summary with an index activity entry, each one an inner class with plain
 * getters and setters. Both inner classes are non-static, so every instance is tied to an
 * enclosing CorpsModel. Creating one directly therefore needs the outerInstance.new Model() form.
 */
package com.drasato.recite.models.model.team;

public class CorpsModel {

    /**
     * The two fields are independent and both null until set, so either may be missing while the
     * other is present.
     */
    private Model userCorpsModel;
    private IndexActivityModel indexActivityBean ;

    public Model getUserCorpsModel() {
        return userCorpsModel;
    }

    public void setUserCorpsModel(Model userCorpsModel) {
        this.userCorpsModel = userCorpsModel;
    }

    public IndexActivityModel getIndexActivityBean() {
        return indexActivityBean;
    }

    public void setIndexActivityBean(IndexActivityModel indexActivityBean) {
        this.indexActivityBean = indexActivityBean;
    }

    /**
     * Team summary: logo, numeric team id, name, description and two message strings. All start
     * null except teamId, which starts at 0.
     */
    public class Model {

        private String logo;
        private int teamId;
        private String teamName;
        private String corpsDescribe;
        private String defaultMessage ;
        private String hintMessage ;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getCorpsDescribe() {
            return corpsDescribe;
        }

        public void setCorpsDescribe(String corpsDescribe) {
            this.corpsDescribe = corpsDescribe;
        }

        public String getDefaultMessage() {
            return defaultMessage;
        }

        public void setDefaultMessage(String defaultMessage) {
            this.defaultMessage = defaultMessage;
        }

        public String getHintMessage() {
            return hintMessage;
        }

        public void setHintMessage(String hintMessage) {
            this.hintMessage = hintMessage;
        }
    }


    /**
     * Activity entry for the index: name, picture, link, a large vocabulary image and an int type.
     * This class defines no constants for type, so it is 0 until set.
     */
    public class IndexActivityModel {

        private String activityName;
        private String activityPic;
        private String activityUrl;
        private String vocabularyBigImage;
        private int type;

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityPic() {
            return activityPic;
        }

        public void setActivityPic(String activityPic) {
            this.activityPic = activityPic;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public String getVocabularyBigImage() {
            return vocabularyBigImage;
        }

        public void setVocabularyBigImage(String vocabularyBigImage) {
            this.vocabularyBigImage = vocabularyBigImage;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
