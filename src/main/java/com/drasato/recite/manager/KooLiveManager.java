/*
 * Builds requests for the live and video course endpoints. Each method puts its arguments into a
 * ParamMap as strings, picks an ApiEndpoint, and passes the built map, the caller's callback and
 * the model class for the reply to NetRequestDispatcher. Results arrive only through the callback.
 * Calls that need the user read uid and nickname from UserSession at call time, so they carry
 * whoever is logged in at that moment.
 */
package com.drasato.recite.manager;

import com.drasato.recite.models.payModel.PayModel;
import com.drasato.recite.models.vmodel.KooLiveAddressModel;
import com.drasato.recite.models.vmodel.KooLiveCourseDetails;
import com.drasato.recite.models.vmodel.KooLiveDetailModel;
import com.drasato.recite.models.vmodel.KooLiveListDataParse;
import com.drasato.recite.models.vmodel.LearnTeacherModel;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.service.UserSession;

import lib.common.base.util.ParamMap;

public class KooLiveManager {

    public static KooLiveManager instance;

    public static KooLiveManager getInstance(){
        if(instance == null) instance = new KooLiveManager();
        return instance;
    }

    public void getProductDetail(int id, RequestCallback listener){
        try{
            ApiEndpoint api = ApiEndpoint.DETAIL;
            ParamMap param = new ParamMap();
            // Ints become strings by concatenation, e.g. id 42 is sent as "42", since ParamMap
            // values are strings.
            param.put("productId", "" + id);
            // Goes through requestUrl rather than dispatchRequest, and the reply is parsed into
            // KooLiveDetailModel.
            NetRequestDispatcher.requestUrl(api, param.build(), listener, KooLiveDetailModel.class);
        }
        catch (Exception ex){
        }
    }

    public void getLiveAppParams(int productId, int knowId, RequestCallback listener){
        try{
            ApiEndpoint api = ApiEndpoint.QUERYLECIAPPPARAMS;
            ParamMap param = new ParamMap();
            param.put("productId", ""+productId);
            param.put("knowId", ""+knowId);
            // The current session's nickname and uid are sent alongside the product and knowledge
            // point ids.
            param.put("lcUserName", UserSession.getInstance().getNickname2());
            param.put("lcUserId", "" + UserSession.getInstance().getUid2());
            NetRequestDispatcher.requestUrl(api, param.build(), listener, KooLiveAddressModel.class);
        }
        catch (Exception ex){
        }
    }

    public void getCourseDetails(int kooVideoCourseId, RequestCallback listener){
        try{
            ApiEndpoint api = ApiEndpoint.KOOVIDEOCOURSEDETAILS;
            ParamMap param = new ParamMap();
            param.put("kooVideoCourseId", "" + kooVideoCourseId);
            NetRequestDispatcher.dispatchRequest(api, param.build(), listener, KooLiveCourseDetails.class);
        }
        catch (Exception ex){
        }
    }

    public void payForCourse(int productID, RequestCallback listener) {
        try {
            ApiEndpoint api = ApiEndpoint.KOOVIDEOCOURSEPAY;
            ParamMap param = new ParamMap();
            param.put("uid", "" + UserSession.getInstance().getUid2());
            param.put("productID", "" + productID);
            // Payment uses requestH5Server, a separate dispatch path from the other calls here,
            // and the reply is parsed as PayModel.
            NetRequestDispatcher.requestH5Server(api, param.build(), listener, PayModel.class);
        } catch (Exception ex) {
        }
    }


    public void getLiveList(int offset, int size, RequestCallback listener) {
        try {
            ApiEndpoint api = ApiEndpoint.KOO_LIVE_LIST;
            ParamMap param = new ParamMap();
            // This endpoint takes the offset under the key "start", while the comment list below
            // sends it as "offset".
            param.put("start", String.valueOf(offset));
            param.put("size", String.valueOf(size));
            NetRequestDispatcher.dispatchRequest(api, param.build(), listener, KooLiveListDataParse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getLiveComments(int videoCourseId, int offset, int size, RequestCallback listener) {
        try {
            ApiEndpoint api = ApiEndpoint.KOO_LIVE_COMMENT_LIST;
            ParamMap param = new ParamMap();
            param.put("videoCourseId", "" + videoCourseId);
            param.put("offset", String.valueOf(offset));
            param.put("size", String.valueOf(size));
            // Reading and adding comments both parse the reply into LearnTeacherModel.
            NetRequestDispatcher.dispatchRequest(api, param.build(), listener, LearnTeacherModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addLiveComment(int kooCourseId, String content, RequestCallback listener) {
        try {
            ApiEndpoint api = ApiEndpoint.KOO_LIVE_ADDCOMMENT;
            ParamMap param = new ParamMap();
            param.put("uid", "" + UserSession.getInstance().getUid2());
            // The comment is posted under the session's current uid and nickname, and the content
            // is sent as given.
            param.put("nickName", UserSession.getInstance().getNickname2());
            param.put("kooCourseId", "" + kooCourseId);
            param.put("content", content);
            NetRequestDispatcher.dispatchRequest(api, param.build(), listener, LearnTeacherModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
