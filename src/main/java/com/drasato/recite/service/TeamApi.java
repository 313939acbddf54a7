/*
 * Sends team requests through NetRequestDispatcher: creating and updating a team from a
 * CreateTeamTruck, checking whether a team may be created, and fetching a team's info. Create and
 * update copy the same fields into a plain HashMap and differ only in the endpoint and the teamId
 * that update adds; both parse replies as UserStudyPlanModel. The other two build a ParamMap and
 * convert it to a HashMap before dispatch. The single instance is created lazily in getInstance.
 */
package com.drasato.recite.service;

import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.UserStudyPlanModel;
import com.drasato.recite.models.model.team.CreateTeamInfoPack;
import com.drasato.recite.models.model.team.CreateTeamTruck;
import com.drasato.recite.models.model.team.IsCreateTeamPack;
import com.drasato.recite.net.NetRequestDispatcher;

import lib.common.base.util.ParamMap;

import java.util.HashMap;

public class TeamApi {
    private static TeamApi instance;

    public static TeamApi getInstance() {
        if (instance == null) {
            instance = new TeamApi();
        }
        return instance;
    }

    /**
     * Values are copied as the truck returns them; the spell and audition flags are turned into
     * text by concatenation with an empty string. A field added here usually has to be added to
     * updateTeam as well, since both send the same field set.
     */
    public void createTeam(RequestCallback listener, CreateTeamTruck mCreateTeamTruck) throws Exception {
        HashMap<String, String> info = new HashMap<>();
        info.put("userId", mCreateTeamTruck.getUserId());
        info.put("avatar", mCreateTeamTruck.getAvatar());
        info.put("name", mCreateTeamTruck.getName());
        info.put("introduction", mCreateTeamTruck.getIntroduction());
        info.put("vocabularyId", mCreateTeamTruck.getVocabularyId());
        info.put("studyPlanList", mCreateTeamTruck.getStudyPlanList());
        info.put("passWord", mCreateTeamTruck.getPassWord());
        info.put("halfway", mCreateTeamTruck.getHalfway());
        info.put("openDailyTest", mCreateTeamTruck.getOpenDailyTest());
        info.put("spellFlag", mCreateTeamTruck.getSpellFlag() + "");
        info.put("auditionFlag", mCreateTeamTruck.getAuditionFlag() + "");
        ApiEndpoint endpoint = ApiEndpoint.CREATE_TEAM_DONE;
        NetRequestDispatcher.dispatchRequest(endpoint, info, listener, UserStudyPlanModel.class);
    }


    /**
     * Sends the same fields as createTeam plus teamId, and dispatches to the update endpoint
     * instead.
     */
    public void updateTeam(RequestCallback listener, CreateTeamTruck mCreateTeamTruck) throws Exception {
        HashMap<String, String> info = new HashMap<>();
        info.put("teamId", mCreateTeamTruck.getTeamId());
        info.put("userId", mCreateTeamTruck.getUserId());
        info.put("avatar", mCreateTeamTruck.getAvatar());
        info.put("name", mCreateTeamTruck.getName());
        info.put("introduction", mCreateTeamTruck.getIntroduction());
        info.put("vocabularyId", mCreateTeamTruck.getVocabularyId());
        info.put("studyPlanList", mCreateTeamTruck.getStudyPlanList());
        info.put("passWord", mCreateTeamTruck.getPassWord());
        info.put("halfway", mCreateTeamTruck.getHalfway());
        info.put("openDailyTest", mCreateTeamTruck.getOpenDailyTest());
        info.put("spellFlag", mCreateTeamTruck.getSpellFlag() + "");
        info.put("auditionFlag", mCreateTeamTruck.getAuditionFlag() + "");

        ApiEndpoint endpoint = ApiEndpoint.CREATE_TEAM_UPDATE;
        NetRequestDispatcher.dispatchRequest(endpoint, info, listener, UserStudyPlanModel.class);
    }

    /**
     * uid and vid are made text by concatenation, so a null is sent as the string "null".
     * studyPlanList is passed unchanged, and the reply is parsed as IsCreateTeamPack.
     */
    public void checkCanCreateTeam(RequestCallback listener, String uid, String vid, String studyPlanList) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.IS_CAN_CREATE_TEAM;
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("userId", "" + uid);
        paramMap.put("vocabularyId", "" + vid);
        paramMap.put("studyPlanList", studyPlanList);
        HashMap<String, String> params = paramMap.toMap();
        NetRequestDispatcher.dispatchRequest(endpoint, params, listener, IsCreateTeamPack.class);
    }

    /**
     * teamId is made text the same way, and the reply is parsed as CreateTeamInfoPack.
     */
    public void fetchTeamInfo(RequestCallback listener, String teamId) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.GET_CREATE_TEAM_INFO;
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("teamId", "" + teamId);
        HashMap<String, String> params = paramMap.toMap();
        NetRequestDispatcher.dispatchRequest(endpoint, params, listener, CreateTeamInfoPack.class);
    }
}
