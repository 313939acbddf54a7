/*
 * Builds the request parameters for the team screens and passes each request to
 * NetRequestDispatcher together with its endpoint and the model class the response is parsed into.
 * Results reach the caller's RequestCallback, not a return value, and exceptions from dispatching
 * propagate to the caller.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.AllTeamData;
import com.drasato.recite.models.model.team.CheckAdd;
import com.drasato.recite.models.model.team.HotSearchData;
import com.drasato.recite.models.model.team.MoreAllTeamData;
import com.drasato.recite.models.model.team.TeamHomeRoot;
import com.drasato.recite.net.NetRequestDispatcher;
import lib.common.base.util.ParamMap;


public class TeamRequestManager {

    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static TeamRequestManager instance = null;

    public static TeamRequestManager getInstance() {
        if (instance == null) {
            instance = new TeamRequestManager();
        }
        return instance;
    }

    /**
     * 获取当前用户首页的内容
     */
    public void getTeamHomepage(RequestCallback callback, String id_) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.GET_TEAM_HOMEPAGE;
        // Each method builds a new map, so parameters from one request never carry into another.
        ParamMap params = new ParamMap<>();
        params.put("userId", id_);
        // The reply is parsed into TeamHomeRoot.
        NetRequestDispatcher.dispatchRequest(endpoint, params.build(), callback, TeamHomeRoot.class);
    }

    /**
     * 获取我的词库更多数据
     */
    public void getMoreAllTeam(RequestCallback callback, String id_, String vocabularyId, String page) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.GET_MORE_ALLTEAM;
        ParamMap params = new ParamMap<>();
        params.put("userId", id_);
        // Page size is a fixed string "20" in all four paged calls: getMoreAllTeam, getChoiceAll,
        // getMyTeam and searchTeam.
        params.put("pageSize", "20");
        params.put("vocabularyId", vocabularyId);
        // page is sent as the caller gives it; nothing here parses or checks it.
        params.put("page", page);
        NetRequestDispatcher.dispatchRequest(endpoint, params.build(), callback, MoreAllTeamData.class);
    }

    /**
     * 获取精选更多数据
     */
    public void getChoiceAll(RequestCallback callback, String id_, String page) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.GET_CHOICE_ALL;
        ParamMap params = new ParamMap<>();
        params.put("userId", id_);
        params.put("pageSize", "20");
        params.put("page", page);
        // getChoiceAll, getMyTeam, searchTeam and getMoreAllTeam all parse into MoreAllTeamData.
        NetRequestDispatcher.dispatchRequest(endpoint, params.build(), callback, MoreAllTeamData.class);
    }

    /**
     * 获取更多我的小组
     */
    public void getMyTeam(RequestCallback callback, String id_, String page) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.GET_MY_TEAM;
        ParamMap params = new ParamMap<>();
        params.put("userId", id_);
        params.put("pageSize", "20");
        params.put("page", page);
        NetRequestDispatcher.dispatchRequest(endpoint, params.build(), callback, MoreAllTeamData.class);
    }

    /**
     * 获取热搜关键词汇
     */
    public void getHotSearchData(RequestCallback callback) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.GET_HOT_SEARCHDATA;
        ParamMap params = new ParamMap<>();
        // The map gets no entries, so the request carries no userId or paging parameters.
        NetRequestDispatcher.dispatchRequest(endpoint, params.build(), callback, HotSearchData.class);
    }

    /**
     * 查询搜索小组
     */
    public void searchTeam(RequestCallback callback, String id_, String searchText, String page) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.GET_SEARCHTEAM;
        ParamMap params = new ParamMap<>();
        params.put("userId", id_);
        // The search text is passed unchanged; no trimming or empty check happens here.
        params.put("keyword", searchText);
        params.put("page", page);
        params.put("pageSize", "20");
        NetRequestDispatcher.dispatchRequest(endpoint, params.build(), callback, MoreAllTeamData.class);
    }

    /**
     * 获取所有小组数据
     */
    public void getVocabularys(RequestCallback callback, String userId) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.GET_VOCABULARYS;
        ParamMap params = new ParamMap<>();
        params.put("userId", userId);
        // Unlike the paged calls, this sends only userId and parses into AllTeamData.
        NetRequestDispatcher.dispatchRequest(endpoint, params.build(), callback, AllTeamData.class);
    }

    /**
     * 检测是否可以加入小组
     */
    public void checkAddTeam(RequestCallback callback, String userId) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.GET_CHECK_ADDTEAM;
        ParamMap params = new ParamMap<>();
        params.put("userId", userId);
        // The reply is parsed into CheckAdd.
        NetRequestDispatcher.dispatchRequest(endpoint, params.build(), callback, CheckAdd.class);
    }

}
