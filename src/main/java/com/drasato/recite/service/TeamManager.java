/*
 * Wraps the class-related server endpoints. Each method puts its arguments as strings into a
 * ParamMap and passes the endpoint, the map, the caller's callback and the expected response class
 * to NetRequestDispatcher.dispatchRequest. Nothing is returned, so results reach the caller only
 * through the RequestCallback. Because the values are built with "" + value, a null uid or team id
 * is sent as the text "null".
 */
package com.drasato.recite.service;

import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.UserStudyPlanModel;
import com.drasato.recite.models.model.examtest.DailyTestModel;
import com.drasato.recite.models.model.team.IsJoinTeamInfo;
import com.drasato.recite.models.model.team.TeamInfoBase;
import com.drasato.recite.models.model.team.TeamInfoGroupChat;
import com.drasato.recite.models.model.team.TeamInfoToday;
import com.drasato.recite.models.model.team.TeamInfoTotal;
import com.drasato.recite.models.model.team.TeamPraise;
import com.drasato.recite.net.NetRequestDispatcher;

import lib.common.base.util.ParamMap;

/**
 * 班级管理
 */
public class TeamManager {

    private static TeamManager instance;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static TeamManager getInstance() {
        if(instance==null){
            instance = new TeamManager();
        }
        return instance;
    }

    /**
     * 获取班级基础信息接口
     */
    public void getTeamInfoBase(RequestCallback requestCallback,String uid,String teamid)throws Exception{
        // Sends only the uid and teamId; the reply is parsed as TeamInfoBase.
        ApiEndpoint apiEndpoint = ApiEndpoint.GET_TEAM_INFO_BASE;
        ParamMap params = new ParamMap<>();
        params.put("uid", "" + uid);
        params.put("teamId", "" + teamid);
        NetRequestDispatcher.dispatchRequest(apiEndpoint, params.getMap(), requestCallback, TeamInfoBase.class);
    }

    /**
     * 获取本日任务完成情况接口
     */
    public void getTeamInfoToday(RequestCallback requestCallback, String uid, String teamid, int pno, int psize)throws Exception{

        // pno and psize are sent as the page and pageSize parameters. The reply is parsed as
        // TeamInfoToday.
        ApiEndpoint apiEndpoint = ApiEndpoint.GET_TEAM_INFO_TODAY;
        ParamMap params = new ParamMap<>();
        params.put("uid", "" + uid);
        params.put("teamId", "" + teamid);
        params.put("page", "" + pno);
        params.put("pageSize", "" + psize);
        NetRequestDispatcher.dispatchRequest(apiEndpoint, params.getMap(), requestCallback, TeamInfoToday.class);
    }

    /**
     * 获取班级累计完成情况
     */
    public void getTeamInfoTotal(RequestCallback requestCallback, String uid, String teamid, int pno, int psize)throws Exception{

        // Uses the same paging parameters as the today query, but calls the total endpoint and
        // parses the reply as TeamInfoTotal.
        ApiEndpoint apiEndpoint = ApiEndpoint.GET_TEAM_INFO_TOTAL;
        ParamMap params = new ParamMap<>();
        params.put("uid", "" + uid);
        params.put("teamId", "" + teamid);
        params.put("page", "" + pno);
        params.put("pageSize", "" + psize);
        NetRequestDispatcher.dispatchRequest(apiEndpoint, params.getMap(), requestCallback, TeamInfoTotal.class);
    }

    /**
     * 获取班级群聊信息列表
     */
    public void getTeamInfoGroupChat(RequestCallback requestCallback, String uid, String teamid)throws Exception{

        ApiEndpoint apiEndpoint = ApiEndpoint.GET_TEAM_INFO_GROUP_CHAT;
        ParamMap params = new ParamMap<>();
        params.put("uid", "" + uid);
        params.put("teamId", "" + teamid);
        // The page is fixed at 1 and the size at 100, so only the first 100 entries are requested.
        params.put("page", "1");
        params.put("pageSize", "100");
        NetRequestDispatcher.dispatchRequest(apiEndpoint, params.getMap(), requestCallback, TeamInfoGroupChat.class);
    }

    /**
     * 判断是否加入班级
     */
    public void isJoinTeam(RequestCallback requestCallback, String uid, String teamid)throws Exception{

        ApiEndpoint apiEndpoint = ApiEndpoint.IS_JOIN_TEAM_INFO;
        ParamMap params = new ParamMap<>();
        params.put("uid", "" + uid);
        params.put("teamId", "" + teamid);
        // The reply is parsed as IsJoinTeamInfo.
        NetRequestDispatcher.dispatchRequest(apiEndpoint, params.getMap(), requestCallback, IsJoinTeamInfo.class);
    }

    /**
     * 加入班级
     */
    public void joinTeam(RequestCallback requestCallback, String uid, String teamid, String password)throws Exception{

        ApiEndpoint apiEndpoint = ApiEndpoint.JOIN_TEAM_INFO;
        ParamMap params = new ParamMap<>();
        params.put("uid", "" + uid);
        params.put("teamId", "" + teamid);
        // The password is sent under the key passWord.
        params.put("passWord", "" + password);
        // A successful join reply is parsed as UserStudyPlanModel rather than a team-specific
        // type.
        NetRequestDispatcher.dispatchRequest(apiEndpoint, params.getMap(), requestCallback, UserStudyPlanModel.class);
    }

    /**
     * 点赞接口
     */
    public void praiseTeam(RequestCallback requestCallback, String uid, String teamid, String praiseuid)throws Exception{

        ApiEndpoint apiEndpoint = ApiEndpoint.TEAM_PRAISE;
        ParamMap params = new ParamMap<>();
        params.put("uid", "" + uid);
        params.put("teamId", "" + teamid);
        // praiseuid is sent as praiseUid, next to the caller's own uid.
        params.put("praiseUid", "" + praiseuid);
        NetRequestDispatcher.dispatchRequest(apiEndpoint, params.getMap(), requestCallback, TeamPraise.class);
    }

    /**
     * 班级每日测试
     * @param newteamid 作为teamId参数传递
     * @param currentversion 作为version参数传递
     */
    public void getTeamDailyTest(RequestCallback requestCallback, int newteamid, int currentversion)throws Exception{

        // Sends only the team id and version, with no uid. The reply is parsed as DailyTestModel.
        ApiEndpoint apiEndpoint = ApiEndpoint.TEAM_DAILY_TEST;
        ParamMap params = new ParamMap<>();
        params.put("teamId", "" + newteamid);
        params.put("version", "" + currentversion);
        NetRequestDispatcher.dispatchRequest(apiEndpoint, params.getMap(), requestCallback, DailyTestModel.class);
    }


}
