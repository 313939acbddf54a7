/*
 * Builds team-feature requests. Each method fills a ParamMap with string values, picks an
 * ApiEndpoint, and hands the map, the caller's callback and the model class for the reply to
 * NetRequestDispatcher.dispatchRequest, so results arrive only through the callback. The userId
 * and uid parameters all take AppDataFacade's current book id, read at call time. No state is kept
 * besides the lazily created singleton.
 */
package com.drasato.recite.manager;

import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.models.model.TeamLevelPack;
import com.drasato.recite.models.model.UserStudyPlanModel;
import com.drasato.recite.models.model.team.AdvertisingParseModel;
import com.drasato.recite.models.model.team.CorpsParseModel;
import com.drasato.recite.models.model.team.TeamDetailParseModel;
import com.drasato.recite.models.model.team.TeamLearnSurveyModel;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.net.NetRequestDispatcher;

import lib.common.base.util.ParamMap;

public class TeamManager {

    /**
     * Private, so getInstance is the only way to reach the instance, which is created on the first
     * call.
     */
    private static TeamManager instance;

    private TeamManager() {
    }

    public static TeamManager getInstance() {
        if (instance == null) {
            instance = new TeamManager();
        }

        return instance;
    }

    public void getStudyPlan(RequestCallback listener) {
        // In every method of this class, an exception from building the map or dispatching is
        // printed and dropped. The catch does not notify the listener.
        try {
            ApiEndpoint endpoint = ApiEndpoint.USERSTUDYPLAN;
            ParamMap param = new ParamMap();
            // The value sent as userId is AppDataFacade's current book id, turned into text with
            // String.valueOf.
            param.put("userId", String.valueOf(AppDataFacade.getInstance().getCurrentBookId()));
            NetRequestDispatcher.dispatchRequest(endpoint, param.build(), listener, UserStudyPlanModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取团队列表
    public void getCorpsList(RequestCallback listener) {
        try {
            ApiEndpoint endpoint = ApiEndpoint.USER_TEAM_CORPS;
            ParamMap param = new ParamMap();
            param.put("userId", String.valueOf(AppDataFacade.getInstance().getCurrentBookId()));
            // Two ids go out: userId from AppDataFacade and vocabularyId from BookIdHolder, both
            // read at the moment of the call.
            param.put("vocabularyId", String.valueOf(BookIdHolder.getBookId()));
            NetRequestDispatcher.dispatchRequest(endpoint, param.build(), listener, CorpsParseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取团队推广信息，ids 为空时不带参数请求
    public void getAdvertising(String ids, RequestCallback listener) {
        try {
            ParamMap param = new ParamMap();
            // When StringUtils.isEmpty reports ids as empty, neither key is added and an empty map
            // is sent; vocabularyIds and userId always travel together.
            if (!StringUtils.isEmpty(ids)) {
                param.put("vocabularyIds", ids);
                param.put("userId", String.valueOf(AppDataFacade.getInstance().getCurrentBookId()));
            }
            // The endpoint is passed inline rather than through a local, and the reply is parsed
            // as AdvertisingParseModel.
            NetRequestDispatcher.dispatchRequest(ApiEndpoint.GET_TEAM_ADVERTISING, param.build(), listener, AdvertisingParseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改队内昵称
     */
    public void modifyTeamNickname(int teamId, String nickName, RequestCallback listener) {
        try {
            ApiEndpoint endpoint = ApiEndpoint.MODIFY_TEAM_USER_NICKNAME;
            ParamMap param = new ParamMap();
            param.put("teamId", String.valueOf(teamId));
            param.put("uid", String.valueOf(AppDataFacade.getInstance().getCurrentBookId()));
            // The nickname is sent exactly as given; nothing here checks its length or content.
            param.put("nickName", nickName);
            // Calls whose reply carries only a status (rename, operations, drop) parse it into the
            // plain BaseModel.
            NetRequestDispatcher.dispatchRequest(endpoint, param.build(), listener, BaseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取团队信息
     */
    public void getTeamDetail(int teamId, RequestCallback listener) {
        try {
            ApiEndpoint endpoint = ApiEndpoint.TEAM_DETAIL;
            ParamMap param = new ParamMap();
            param.put("uid", String.valueOf(AppDataFacade.getInstance().getCurrentBookId()));
            param.put("teamId", String.valueOf(teamId));
            NetRequestDispatcher.dispatchRequest(endpoint, param.build(), listener, TeamDetailParseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getTeamOverview(int teamId, int page, int pageSize, int type, RequestCallback listener) {
        try {
            ApiEndpoint endpoint = ApiEndpoint.TEAM_OVERVIEW;
            ParamMap param = new ParamMap();
            // Team id, page, page size and type go out as given; unlike most calls here, no user
            // id is sent.
            param.put("teamId", String.valueOf(teamId));
            param.put("page", String.valueOf(page));
            param.put("pageSize", String.valueOf(pageSize));
            param.put("type", String.valueOf(type));
            NetRequestDispatcher.dispatchRequest(endpoint, param.build(), listener, TeamLearnSurveyModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getTeamOperations(int teamId, int type, RequestCallback listener) {
        try {
            ApiEndpoint endpoint = ApiEndpoint.TEAM_OPERATION_ALL;
            ParamMap param = new ParamMap();
            param.put("teamId", String.valueOf(teamId));
            param.put("uid", String.valueOf(AppDataFacade.getInstance().getCurrentBookId()));
            // The type is sent as a number and chooses the operation on the server side; it is not
            // checked here.
            param.put("type", String.valueOf(type));
            NetRequestDispatcher.dispatchRequest(endpoint, param.build(), listener, BaseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解散团队
     */
    public void dropTeam(int teamId, RequestCallback listener) {
        try {
            ApiEndpoint endpoint = ApiEndpoint.TEAM_DROP;
            ParamMap param = new ParamMap();
            param.put("teamId", String.valueOf(teamId));
            param.put("uid", String.valueOf(AppDataFacade.getInstance().getCurrentBookId()));
            // Only the team id and the book-id-based uid are sent; the reply is parsed into
            // BaseModel.
            NetRequestDispatcher.dispatchRequest(endpoint, param.build(), listener, BaseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取团队等级信息
     */
    public void getTeamLevel(int teamId, RequestCallback listener) {
        try {
            ApiEndpoint endpoint = ApiEndpoint.GET_TEAM_LEVEL;
            ParamMap param = new ParamMap();
            param.put("teamId", String.valueOf(teamId));
            param.put("uid", String.valueOf(AppDataFacade.getInstance().getCurrentBookId()));
            // The reply is parsed into TeamLevelPack rather than BaseModel.
            NetRequestDispatcher.dispatchRequest(endpoint, param.build(), listener, TeamLevelPack.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
