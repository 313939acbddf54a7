/*
 * Holds ad-related state in one process-wide object: the current ad entity and two shown flags.
 * getInstance creates the object lazily on first call. reset clears every field and drops the
 * instance, so the next getInstance call builds a fresh one.
 */
package com.drasato.recite.service;

import com.drasato.recite.models.model.AdsModel;

public class AdsState {
    private static AdsState instance;
    private AdsModel.AdsEntity adsEntity;
    private boolean guideShown;
    private boolean mainShown;

    public static AdsState getInstance() {
        if (instance == null) {
            instance = new AdsState();
        }
        return instance;
    }

    public AdsModel.AdsEntity getAdsEntity() {
        return adsEntity;
    }

    public void setAdsEntity(AdsModel.AdsEntity adsEntity) {
        this.adsEntity = adsEntity;
    }

    public boolean isGuideShown() {
        return guideShown;
    }

    public void setGuideShown(boolean guideShown) {
        this.guideShown = guideShown;
    }

    public void setMainShown(boolean mainShown) {
        this.mainShown = mainShown;
    }

    /**
     * Clears only the entity; both shown flags keep their values.
     */
    public void clearAdsEntity() {
        adsEntity = null;
    }

    public void reset() {
        adsEntity = null;
        guideShown = false;
        mainShown = false;
        instance = null;
    }
}
