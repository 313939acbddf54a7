/*
 * Thin wrapper that forwards each video, course, teacher and reservation call to VideoApi along
 * with the caller's callback, so results come back only through that callback. What a method
 * requests is set by the VideoApi call it makes, not always what its own name suggests, so the
 * comments below name the call. Most catches are empty; getVideoCategory logs through Logger, and
 * getVideoHistory and getRecommendVideos print a stack trace.
 */
package com.drasato.recite.manager;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.service.VideoApi;

import com.drasato.recite.util.Logger;

public class VideoManager {

    public static VideoManager instance;

    public static VideoManager getInstance() {
        if (instance == null) {
            instance = new VideoManager();
        }

        return instance;
    }

    public void getVideo(int videoId, RequestCallback listener) {

        try {
            // Requests playback data for the video id through requestVideoPlay.
            VideoApi.getInstance().requestVideoPlay(videoId, listener);
        } catch(Exception e) {
        }

    }

    public void subscribeChannel(int id, String channel, RequestCallback listener) {
        try {
            // Calls getActiveInfo with the id and channel, unchanged.
            VideoApi.getInstance().getActiveInfo(id, channel, listener);
        } catch (Exception e) {
        }
    }

    public void reserveByPhone(int id, String phoneNumber, int reserveType, RequestCallback listener) {
        try {
            // reserveByPhone uses submitActivePreSignV2 and submitReserve uses
            // submitActivePreSign; both pass id, phone number and reserve type unchanged.
            VideoApi.getInstance().submitActivePreSignV2(id, phoneNumber, reserveType, listener);
        } catch (Exception e) {
        }
    }

    public void submitReserve(int id, String phoneNumber, int reserveType, RequestCallback listener) {
        try {
            VideoApi.getInstance().submitActivePreSign(id, phoneNumber, reserveType, listener);
        } catch (Exception e) {
        }
    }

    public void cancelVideo(int id, RequestCallback listener) {
        try {
            // Calls getActivityReserveNum for the id.
            VideoApi.getInstance().getActivityReserveNum(id, listener);
        } catch (Exception e) {
        }
    }

    public void getVideoSet(int id, RequestCallback listener) {
        try {
            // Calls getVideoCourseUpperPart for the id.
            VideoApi.getInstance().getVideoCourseUpperPart(id, listener);
        } catch (Exception e) {
        }
    }

    public void getVideoCourse (int videoCourseId, RequestCallback listener) {
        try {
            VideoApi.getInstance().getVideoCourseDetails(videoCourseId, listener);
        } catch (Exception e) {
        }
    }

    public void setVideoProgress (int videosetId, int videoId, RequestCallback listener) {
        try {
            // Calls getActiveVideoAddress; removeVideoProgress below calls getVideoAddress. Both
            // take the set id first, then the video id.
            VideoApi.getInstance().getActiveVideoAddress(videosetId, videoId, listener);
        } catch (Exception e) {
        }
    }

    public void removeVideoProgress(int videosetId, int videoId, RequestCallback listener) {
        try {
            VideoApi.getInstance().getVideoAddress(videosetId, videoId, listener);
        } catch (Exception e) {
        }
    }

    public void payProduct (int productID, RequestCallback listener) {
        try {
            VideoApi.getInstance().payVideoCourse(productID, listener);
        } catch (Exception e) {
        }
    }

    public void likeVideo (int videoid, RequestCallback listener) {
        try {
            VideoApi.getInstance().complimentVideo(videoid, listener);
        } catch (Exception e) {
        }
    }


    /**
     * 取消点赞
     */
    public void getVideoComments (int videoid,  RequestCallback listener) {
        try {
            VideoApi.getInstance().cancelCompliment(videoid, listener);
        } catch (Exception e) {
        }
    }


    /**
     * 添加评论
     */
    public void addVideoComment(int videoid, String content, RequestCallback listener) {
        try {
            VideoApi.getInstance().createVideoComment(videoid, content, listener);
        } catch (Exception e) {
        }
    }

    public void getVideoList(int id, int offset, int size, RequestCallback listener) {
        try {
            // Calls getVideoSetComments with id, offset and size, in that order.
            VideoApi.getInstance().getVideoSetComments(id, offset, size, listener);
        } catch (Exception e) {
        }
    }


    public void markVideoWatched(int id, RequestCallback listener) {
        try {
            // Calls getVideoSetTeachers for the id.
            VideoApi.getInstance().getVideoSetTeachers(id, listener);
        } catch (Exception e) {
        }
    }

    public void getVideosByType(int start, int size, RequestCallback listener, int type) {
        try {
            // Type comes last in this method's parameters, but getVideoSets takes it before the
            // callback.
            VideoApi.getInstance().getVideoSets(start, size, type, listener);
        } catch (Exception e) {
        }
    }

    public void getVideoSetList(int start, int size, int id, RequestCallback listener) {
        try {
            // getVideoSetList calls getActiveVideoSetWords, and getVideoRecords below calls
            // getVocabularyVideoSetWords, both with start, size and id.
            VideoApi.getInstance().getActiveVideoSetWords(start, size, id, listener);
        } catch (Exception e) {
        }
    }

    public void getVideoRecords(int start, int size, int id, RequestCallback listener) {
        try {
            VideoApi.getInstance().getVocabularyVideoSetWords(start, size, id, listener);
        } catch (Exception e) {
        }
    }



    public void getProductVideos(String productId,  RequestCallback listener) {
        try {
            // The product id is a string here, passed unchanged to getVocabularyAssembleDetail.
            VideoApi.getInstance().getVocabularyAssembleDetail(productId, listener);
        } catch (Exception e) {
        }
    }

    public void getVideoCategory(int start, int size, int classification, int freeState, RequestCallback listener) {
        try {
            VideoApi.getInstance().getCourseList(start, size, classification, freeState, listener);
        } catch (Exception e) {
            // One of the few catches that records the failure, here through Logger.error.
            Logger.error(e);
        }
    }

    public void getMyVideos(RequestCallback listener, int id) {
        try {
            // The callback comes first, matching getTeacherDetail's order.
            VideoApi.getInstance().getTeacherDetail(listener, id);
        } catch (Exception e) {
        }
    }

    public void getFavorites(int start, int size, RequestCallback listener, int id) {
        try {
            // Calls getTeacherVideos with paging and the id.
            VideoApi.getInstance().getTeacherVideos(start, size, listener, id);
        } catch (Exception e) {
        }
    }

    public void getVideoHistory(RequestCallback listener, int start, int size) {
        try {
            // Calls getTeachers, paged by start and size.
            VideoApi.getInstance().getTeachers(listener, start, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getRecommendVideos(int offset, int size, int type, RequestCallback listener) {
        try {
            // Calls getMyVideoCourses with offset, size and type.
            VideoApi.getInstance().getMyVideoCourses(offset, size, type, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadItemFiltered(int start, int size, int classification, int freeState, RequestCallback listener) {
        // Same request as getVideoCategory, including its logging on failure.
        getVideoCategory(start, size, classification, freeState, listener);
    }
}
