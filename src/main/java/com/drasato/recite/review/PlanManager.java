/*
 * Keeps the user's study plans as a JSON list in a private SharedPreferences file and sends that
 * JSON to the server. An in-memory list is loaded lazily from the stored string, changed by
 * addPlan, deletePlan or initPlansFromDecks, and written back in full after each change.
 * uploadPlans reads the stored string, not the list. On success PlanUploadCallback empties the
 * list and saves, which removes the stored entry.
 */
package com.drasato.recite.review;

import android.content.Context;
import android.content.SharedPreferences;

import com.drasato.recite.service.UserSession;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.models.model.PlanBean;
import com.drasato.recite.util.Logger;
import app.core.base.exception.MessageException;

import java.util.ArrayList;
import java.util.List;

/**
 * 给server发送学习计划
 */
public class PlanManager {

    private List<PlanBean> plans;
    private final String prefsName;
    private final String recordKey;
    Context context;
    /**
     * Package-visible so PlanUploadCallback can report the outcome; it may stay null.
     */
    Listener listener;

    public interface Listener {
        void onResult(boolean result);
    }

    public PlanManager(Context mContext) {
        this.plans = null;
        this.prefsName = "mode_shared_plan_record";
        this.recordKey = "key_plan_record";
        this.context = mContext;
    }

    public void uploadPlans() {
        // Reads from preferences, not from plans, so only what has been saved is uploaded.
        String planRecords = readPlanRecords(this.context);
        if (StringUtils.isEmpty(planRecords)) {
            if (this.listener != null) {
                this.listener.onResult(false);
            }
            Logger.debug("发送计划列表到server端时，planRecords记录为空");
            return;
        }
        Logger.debug("要上传的学习计划数据：" + planRecords);
        AppDataFacade.getInstance().uploadPlanRecords(planRecords, new PlanUploadCallback(this));
    }

    private String readPlanRecords(Context mContext) {
        if (mContext == null) {
            return null;
        }
        return mContext.getSharedPreferences("mode_shared_plan_record", Context.MODE_PRIVATE).getString("key_plan_record", null);
    }

    public void addPlan(PlanBean plan, Context mContext) {
        // Loading first matters: without it the save below would overwrite the stored plans with a
        // list holding only this one.
        if (ListUtils.isEmpty(this.plans)) {
            loadPlans(mContext);
        }
        addOrUpdatePlan(plan);
        savePlanRecords(mContext);
    }

    public void savePlanRecords(Context mContext) {
        if (mContext == null) {
            Logger.debug("保存用户设定的计划时，参数非法 mContext: " + mContext);
            return;
        }
        String plansStr = null;
        try {
            // An empty or null list writes null, and putString with null removes the key, so
            // readPlanRecords then returns null.
            if (!ListUtils.isEmpty(this.plans)) {
                plansStr = JsonUtils.toJsonString(this.plans);
            }
            Logger.debug("保存的设定计划的json串： " + plansStr);
            SharedPreferences sp = mContext.getSharedPreferences("mode_shared_plan_record", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("key_plan_record", plansStr);
            editor.commit();
            Logger.debug("savePlanRecord==================================" + readPlanRecords(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deletePlan(int userId, int bookId) {
        if (ListUtils.isEmpty(this.plans)) {
            loadPlans(this.context);
        }
        // The file is rewritten only when a matching plan was actually removed.
        if (!ListUtils.isEmpty(this.plans) && takePlan(userId, bookId) != null) {
            savePlanRecords(this.context);
        }
    }

    /**
     * Merges by user id and vocabulary id: a new pair is appended, while a match keeps its start
     * time and takes only the new word size and end time. Example: stored (user 7, book 3, 20
     * words) plus (7, 3, 30) leaves one plan with 30 words.
     */
    private void addOrUpdatePlan(PlanBean plan) {
        if (this.plans == null) {
            this.plans = new ArrayList();
        }
        PlanBean target = findPlan(plan.getUserId(), plan.getVocabularyId());
        if (target == null) {
            this.plans.add(plan);
        } else {
            target.setWordSize(plan.getWordSize());
            target.setPlanEndTime(plan.getPlanEndTime());
        }
    }

    private PlanBean findPlan(int userId, int vocabularyId) {
        int size = this.plans == null ? 0 : this.plans.size();
        for (int i = 0; i < size; i++) {
            PlanBean sb = this.plans.get(i);
            if (!(sb == null || userId != sb.getUserId() || vocabularyId != sb.getVocabularyId())) {
                return sb;
            }
        }
        return null;
    }

    /**
     * Same match as findPlan, but removes and returns the first match; any later duplicate stays.
     */
    private PlanBean takePlan(int userId, int vocabularyId) {
        int size = this.plans == null ? 0 : this.plans.size();
        for (int i = 0; i < size; i++) {
            PlanBean sb = this.plans.get(i);
            if (!(sb == null || userId != sb.getUserId() || vocabularyId != sb.getVocabularyId())) {
                return this.plans.remove(i);
            }
        }
        return null;
    }

    /**
     * Builds one plan per deck for the current user and merges it into the stored plans, so a deck
     * that already has a plan is updated, not duplicated.
     */
    public void initPlansFromDecks() {
        int i = 0;
        loadPlans(this.context);
        List<DeckDto> decks = new DeckDao().getAllDecks();
        int size = decks == null ? 0 : decks.size();
        if (size > 0) {
            while (i < size) {
                DeckDto deck = decks.get(i);
                PlanBean planBean = new PlanBean();
                planBean.setVocabularyId(deck.getBookid());
                planBean.setUserId(UserSession.getInstance().getUid2());
                planBean.setWordSize(deck.getNewmax());
                // Start and finish dates are cast to long before string concatenation, so they are
                // stored as whole-number strings.
                planBean.setPlanStartTime("" + ((long) deck.getStartdate()));
                planBean.setPlanEndTime("" + ((long) deck.getFinishdate()));
                addOrUpdatePlan(planBean);
                i++;
            }
            savePlanRecords(this.context);
        }
    }

    /**
     * Leaves plans null, so a following savePlanRecords writes null and removes the stored record.
     */
    final void clearPlans() {
        if (this.plans != null) {
            this.plans.clear();
            this.plans = null;
        }
    }

    private void loadPlans(Context mContext) {
        if (mContext == null) {
            Logger.debug("初始化用户修改学习计划记录时，mContext对象为空");
            return;
        }
        String planRecords = readPlanRecords(mContext);
        if (!StringUtils.isEmpty(planRecords)) {
            // Replaces the current list; if nothing is stored, the list keeps its old value.
            this.plans = JsonUtils.parseList(planRecords, PlanBean.class);
        }
    }

    public void setListener(Listener l) {
        this.listener = l;
    }
}
