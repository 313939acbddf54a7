/*
 * Starts the app's screens and services from static helpers. Most methods build an explicit Intent
 * for one activity, put the caller's arguments into extras under string keys, and start it either
 * plainly or for a result; the target screen must read each key back with the same name and type.
 * A few helpers also change shared state: buildLogoutIntent and exitAllExcept reset
 * DeckDao.initialized, the application's user data and DbManager's databases, and the pay helpers
 * write the last source type and product name into PayPrefs. handleOperation maps an operation
 * item's type code to one of these launchers and reports some hits through recordOperation. The
 * last helpers drive DownloadWordService and WordSpeakULService through service intents.
 */
package com.drasato.recite.dbsync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.service.DownloadWordService;
import com.drasato.recite.android.service.WordSpeakULService;
import com.drasato.recite.android.ui.activity.dictionary.SearchWordActivity;
import com.drasato.recite.android.ui.activity.dictionary.StoryActivity;
import com.drasato.recite.android.ui.activity.etc.DeckListActivity;
import com.drasato.recite.android.ui.activity.exam.EvaluateQuestionActivity;
import com.drasato.recite.android.ui.activity.exam.EvaluateResultActivity;
import com.drasato.recite.android.ui.activity.examtest.ExamTestActivity;
import com.drasato.recite.android.ui.activity.examtest.MyExamTestActivity;
import com.drasato.recite.android.ui.activity.koolive.KooliveDetailActivity;
import com.drasato.recite.android.ui.activity.lecipay.CampaignActivity;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayTimeOutActivity;
import com.drasato.recite.android.ui.activity.lestudy.ActivityTeacherDetail;
import com.drasato.recite.android.ui.activity.lestudy.CourseSelectActivity;
import com.drasato.recite.android.ui.activity.lestudy.MyCourseActivity;
import com.drasato.recite.android.ui.activity.lestudy.PromotionActivity;
import com.drasato.recite.android.ui.activity.lestudy.VideoPlayActivity;
import com.drasato.recite.android.ui.activity.lestudy.VideoMainActivity;
import com.drasato.recite.android.ui.activity.load.AdsActivity;
import com.drasato.recite.android.ui.activity.load.FirstLoadActivity;
import com.drasato.recite.android.ui.activity.load.GuideActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.load.WebViewActivity;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.android.ui.activity.login.BindPhoneActivity;
import com.drasato.recite.android.ui.activity.login.FirstLoginActivity;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.android.ui.activity.login.XDFLoginChoiceActivity;
import com.drasato.recite.android.ui.activity.login.XDFLoginNewActivity;
import com.drasato.recite.android.ui.activity.login.XDFUnbindPhoneActivity;
import com.drasato.recite.android.ui.activity.login.XDFValidPhoneNumnNewActivity;
import com.drasato.recite.android.ui.activity.more.AboutActivity;
import com.drasato.recite.android.ui.activity.more.DataManageActivity;
import com.drasato.recite.android.ui.activity.more.DayuSpecialActivity;
import com.drasato.recite.android.ui.activity.more.DownloadRecordActivity;
import com.drasato.recite.android.ui.activity.more.ModifyPlanActivity;
import com.drasato.recite.android.ui.activity.more.MoveRecordActivity;
import com.drasato.recite.android.ui.activity.more.NotificationActivity;
import com.drasato.recite.android.ui.activity.more.ProgramActivity;
import com.drasato.recite.android.ui.activity.more.SettingActivity;
import com.drasato.recite.android.ui.activity.more.UploadRecordActivity;
import com.drasato.recite.android.ui.activity.more.VocabularyDetailActivity;
import com.drasato.recite.android.ui.activity.more.XDFSpecialActivity;
import com.drasato.recite.android.ui.activity.more.XDFVocabularyDetailActivity;
import com.drasato.recite.android.ui.activity.personinfo.BindThridAccoundActivity;
import com.drasato.recite.android.ui.activity.personinfo.LevelDetailActivity;
import com.drasato.recite.android.ui.activity.share.ShareDeckActivity;
import com.drasato.recite.android.ui.activity.share.StudyShareActivity;
import com.drasato.recite.android.ui.activity.study.ActivityCompleteTest;
import com.drasato.recite.android.ui.activity.study.ActivityFallibilityReslut;
import com.drasato.recite.android.ui.activity.study.OfflineDownloadActivity;
import com.drasato.recite.android.ui.activity.study.ActivityPlanSetting;
import com.drasato.recite.android.ui.activity.study.ActivityPlayWordVideo;
import com.drasato.recite.android.ui.activity.study.CalendarReviewActivity;
import com.drasato.recite.android.ui.activity.study.PlayLocalVideoActivity;
import com.drasato.recite.android.ui.activity.study.QuestionSetActivity;
import com.drasato.recite.android.ui.activity.study.StudyRecordActivity;
import com.drasato.recite.android.ui.activity.study.TargetDetailActivity;
import com.drasato.recite.android.ui.activity.study.TargetSelectActivity;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.android.ui.activity.groups.GroupActivity;
import com.drasato.recite.android.ui.activity.team.TeamInfoActivity;
import com.drasato.recite.android.ui.activity.wordbook.LearntActivity;
import com.drasato.recite.model.CourseType;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.service.OperationsManager;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.models.model.examtest.ExamTestBean;
import com.drasato.recite.models.vmodel.UserThridModel;
import com.drasato.recite.pay.PayPrefs;
import com.drasato.recite.utils.helper.ServiceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import app.core.base.data.db.manager.DbManager;

/**
 * Has no fields and every method is static, so callers use it without an instance; the only state
 * it touches lives in the singletons and preferences it calls.
 */
public class ActivityNavigator {

    public static void openTeamInfo(Context context, String teamId) {
        Intent intent = new Intent(context, TeamInfoActivity.class);
        // The team id travels as a string under "team_id"; handleOperation turns its int id into
        // that string before calling here.
        intent.putExtra("team_id", teamId);
        context.startActivity(intent);
    }

    public static void openWelcome(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be called from an application or service context,
        // because Android only lets a non-activity context start an activity in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLoginForBind(Context context, boolean isBind) {
        Intent intent = new Intent(context, XDFLoginNewActivity.class);
        // isBind is the only extra, so the login screen has this one boolean to go on when
        // deciding between plain login and binding.
        intent.putExtra("isBind", isBind);
        context.startActivity(intent);
    }

    public static void openLoginChoice(Context context) {
        Intent intent = new Intent(context, XDFLoginChoiceActivity.class);
        context.startActivity(intent);
    }

    public static void openPhoneValidation(Context context, String phoneNum, String studentCode, String studentName, boolean isBind) {
        Intent intent = new Intent(context, XDFValidPhoneNumnNewActivity.class);
        // All four values pass through unchanged; a null string is stored as null and comes back
        // as null from getStringExtra.
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("studentCode", studentCode);
        intent.putExtra("studentName", studentName);
        intent.putExtra("isBind", isBind);
        context.startActivity(intent);
    }

    public static void openUnbindPhone(Context context, String uid) {
        Intent intent = new Intent(context, XDFUnbindPhoneActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    // Clears the session state and builds the intent that returns to the login screen.
    private static Intent buildLogoutIntent(Context context) {
        // DeckDao.initialized is lowered before anything else, and all five resets run as soon as
        // this method is called, even if the caller never starts the returned intent.
        DeckDao.initialized = false;
        UserSession.getInstance().clear();
        ApplicationRecite.getInstance().finishAllActivities();
        ApplicationRecite.getInstance().clearUserData();
        DbManager.getInstance().closeAll();

        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP with NEW_TASK lets the login screen start from a context that is not an
        // activity; if a LoginActivity is still in the task, the screens above it are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void logout(Context context) {
        // Building the intent already performs the whole reset, so this method only has to start
        // it.
        Intent intent = buildLogoutIntent(context);
        context.startActivity(intent);
    }

    /**
     * Runs the same deck flag, user data and database reset as the logout path, but passes clazz
     * to finishActivitiesExcept instead of finishing all activities, leaves UserSession untouched
     * and starts no screen, so the caller decides what comes next.
     */
    public static void exitAllExcept(Class<?> clazz) {
        DeckDao.initialized = false;
        ApplicationRecite.getInstance().finishActivitiesExcept(clazz);
        ApplicationRecite.getInstance().clearUserData();
        DbManager.getInstance().closeAll();
    }

    public static void openDeckList(Context context) {
        Intent intent = new Intent(context, DeckListActivity.class);
        context.startActivity(intent);
    }

    public static void openTargetSelect(Context context, boolean isBack) {
        // The three target select openers share the "isBack" key; this one sends nothing else, so
        // the screen has to cope with no "vocabularyEntity" and no "expandCategoryId" extra.
        Intent intent = new Intent(context, TargetSelectActivity.class);
        intent.putExtra("isBack", isBack);
        context.startActivity(intent);
    }

    public static void openTargetSelectForVocabulary(Context context, boolean isBack, VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity) {
        Intent intent = new Intent(context, TargetSelectActivity.class);
        intent.putExtra("isBack", isBack);
        // putExtra compiles here only because the entity type is Serializable or Parcelable; the
        // receiver must read it back with the matching getter and cast.
        intent.putExtra("vocabularyEntity", vocabularyEntity);
        context.startActivity(intent);
    }

    /** The book tags to pick from (EvaluateActivity's type-1 tag): the target select list. */
    public static void openTagList(Context context) {
        openTargetSelect(context, true);
    }

    public static void openTargetSelectExpanded(Context context, boolean isBack, int expandCategoryId) {
        Intent intent = new Intent(context, TargetSelectActivity.class);
        intent.putExtra("isBack", isBack);
        // expandCategoryId is sent as an int; the other two openers omit it, so the screen reads
        // it with getIntExtra and its own default.
        intent.putExtra("expandCategoryId", expandCategoryId);
        context.startActivity(intent);
    }

    public static void openFirstLoad(Context context) {
        Intent intent = new Intent(context, FirstLoadActivity.class);
        context.startActivity(intent);
    }

    public static void openAds(Context context) {
        Intent intent = new Intent(context, AdsActivity.class);
        context.startActivity(intent);
    }

    public static void openGuide(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        // GuideActivity.finishGuide: flag 1 goes on to the main screen after the guide.
        intent.putExtra("flag", 1);
        context.startActivity(intent);
    }

    /** The screen after the intro: the main screen when a user is logged in, else the login screen. */
    public static void goNext(Context context) {
        if (AppDataFacade.getInstance().isLoggedIn()) {
            openMain(context);
        } else {
            openLogin(context);
        }
    }

    public static void openFirstLogin(Context context, UserThridModel model, String plat) {
        Intent intent = new Intent(context, FirstLoginActivity.class);
        // model goes in as an object extra and plat as a string; the first login screen reads both
        // back by these keys.
        intent.putExtra("model", model);
        intent.putExtra("plat", plat);
        context.startActivity(intent);
    }

    public static void openBindPhone(Context context, int type) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        // Only "type" is sent; openBindPhoneWithType adds "requestType", and the for-result
        // variants send the same extras.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void openBindPhoneWithType(Context context, int type, String requestType) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("requestType", requestType);
        context.startActivity(intent);
    }

    /**
     * The for-result bind helpers take their arguments in different orders: here requestCode comes
     * second, while startBindPhoneWithTypeForResult takes it last, though both build the same
     * intent, so callers must match the order of the method they call.
     */
    public static void startBindPhoneForResultWithRequest(Activity context, int requestCode, int type, String requestType) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("requestType", requestType);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The result comes back to the calling activity's onActivityResult under requestCode.
     */
    public static void startBindPhoneForResult(Activity context, int type, int requestCode) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startBindPhoneWithTypeForResult(Activity context, int type, String requestType, int requestCode) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("requestType", requestType);
        context.startActivityForResult(intent, requestCode);
    }

    public static void openTargetDetail(Context context, int id, String name) {
        Intent intent = new Intent(context, TargetDetailActivity.class);
        // NEW_TASK lets handleOperation open this detail screen from whatever context it was
        // given.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("targetId", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    public static void openPlanSetting(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ActivityPlanSetting.class);
        // The whole bundle rides inside the intent as one extra named "tag", so the plan screen
        // unpacks it with getBundleExtra rather than reading its keys directly.
        intent.putExtra("tag", bundle);
        context.startActivity(intent);
    }

    public static void openMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // setFlags replaces any flags on the intent with CLEAR_TOP alone, so screens above an
        // existing MainActivity in the task are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openMainForNewPlan(Context context, boolean isNewPlan) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isNewPlan", isNewPlan);
        context.startActivity(intent);
    }

    public static void openWordCardList(Context context, boolean isNew, int deck_id, String deck_create_time) {
        Intent intent = new Intent(context, WordCardListActivity.class);
        // isWordBook false marks a deck list; startWordBookListForResult sets it true and sends
        // "groupId" in place of "deck_id" and "deck_create_time".
        intent.putExtra("isWordBook", false);
        intent.putExtra("isNew", isNew);
        intent.putExtra("deck_id", deck_id);
        intent.putExtra("deck_create_time", deck_create_time);
        context.startActivity(intent);
    }

    // Opens the word card list of the current book, as the load screen does.
    public static void openStudy(Context context, boolean isNew) {
        // For example, when BookIdHolder holds 12, this opens deck 12 with the create time "0".
        openWordCardList(context, isNew, BookIdHolder.getBookId(), "0");
    }

    /**
     * Sends the same four extras as openWordCardList, but the result comes back to this activity
     * under requestCode.
     */
    public static void startWordCardListForResult(Activity context, boolean isNew, int requestCode, int deck_id, String deck_create_time) {
        Intent intent = new Intent(context, WordCardListActivity.class);
        intent.putExtra("isWordBook", false);
        intent.putExtra("isNew", isNew);
        intent.putExtra("deck_id", deck_id);
        intent.putExtra("deck_create_time", deck_create_time);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startWordBookListForResult(Activity context, boolean isNew, int groupId, int requestCode) {
        Intent intent = new Intent(context, WordCardListActivity.class);
        intent.putExtra("isWordBook", true);
        intent.putExtra("isNew", isNew);
        intent.putExtra("groupId", groupId);
        // "word_show_bottom" is only set on this word book path, and always to false.
        intent.putExtra("word_show_bottom", false);
        context.startActivityForResult(intent, requestCode);
    }

    public static void openCalendarReview(Context context, ArrayList<Integer> ids, int deck_id) {
        Intent intent = new Intent(context, CalendarReviewActivity.class);
        // ids go as an Integer ArrayList, so the receiver must use getIntegerArrayListExtra to get
        // them back.
        intent.putIntegerArrayListExtra("ids", ids);
        intent.putExtra("deck_id", deck_id);
        context.startActivity(intent);
    }

    public static void openCompleteTest(Context context, boolean isNewWord, boolean isFromWordCard) {
        Intent intent = new Intent(context, ActivityCompleteTest.class);
        intent.putExtra("isNewWord", isNewWord);
        intent.putExtra("isFromWordCard", isFromWordCard);
        context.startActivity(intent);
    }

    public static void openStudyShare(Activity context, boolean isFromWordCard, boolean isNewWord, boolean
            isTodayFinishTomorrowTask, String deckName, int studyDay, int studyItemCount, String fromSentence, String toSentence) {

        Intent intent = new Intent(context, StudyShareActivity.class);

        // Keys differ from parameter names: isNewWord goes under "isNewComplete" and
        // isTodayFinishTomorrowTask under "isFinishBook", while isFromWordCard is not sent at all
        // and only picks the launch method.
        intent.putExtra("isNewComplete", isNewWord);
        intent.putExtra("isFinishBook", isTodayFinishTomorrowTask);
        // Prefixing with "" turns the name and both counts into strings, so studyDay 7 arrives as
        // "7" and must be read with getStringExtra; a null deckName becomes the text "null".
        intent.putExtra("Name", "" + deckName);
        intent.putExtra("Day", "" + studyDay);
        intent.putExtra("word", "" + studyItemCount);
        intent.putExtra("sentence", fromSentence);
        intent.putExtra("translation", toSentence);

        // From a word card the share screen starts plainly; otherwise it is started for a result
        // with request code 0, so the calling activity's onActivityResult sees it under 0.
        if (isFromWordCard) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, 0);
        }

    }

    public static void openSearchWord(Context context) {
        Intent intent = new Intent(context, SearchWordActivity.class);
        context.startActivity(intent);
    }

    public static void openQuestionSet(Activity context, final int resultCode) {
        Intent intent = new Intent(context, QuestionSetActivity.class);
        // The parameter named resultCode is used as the request code that comes back to this
        // activity's onActivityResult.
        context.startActivityForResult(intent, resultCode);
    }

    public static void openVideoPlay(Context context, int id, boolean isWord, int productID, String type,
                                     boolean isFromMyCourse, int learnColumnId) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // isWord goes as the string "true" or "false", not as a boolean, so the screen must
        // compare text; learnColumnId is stored under the key "authorId".
        intent.putExtra("isWord", String.valueOf(isWord));
        intent.putExtra("id", id);
        intent.putExtra("productID", productID);
        intent.putExtra("type", type);
        intent.putExtra("isFromMyCourse", isFromMyCourse);
        intent.putExtra("authorId", learnColumnId);
        context.startActivity(intent);
    }

    public static void openVideoPlayWithDownload(Context context, int id, boolean isWord, int productID, String type,
                                                 boolean isFromMyCourse, int learnColumnId, boolean isShowDownload) {
        // Sends the same extras and flag as openVideoPlay plus "isShowDownload", so a key changed
        // in one builder has to change in the other too.
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isWord", String.valueOf(isWord));
        intent.putExtra("id", id);
        intent.putExtra("productID", productID);
        intent.putExtra("type", type);
        intent.putExtra("isFromMyCourse", isFromMyCourse);
        intent.putExtra("authorId", learnColumnId);
        intent.putExtra("isShowDownload", isShowDownload);
        context.startActivity(intent);
    }

    public static void openDefaultVideoPlay(Context context, int id, String type) {
        // Fills in defaults: not a word video, product 0, not from my course, column 0;
        // handleOperation passes a null type here for course_shop.
        openVideoPlay(context, id, false, 0, type, false, 0);
    }

    public static void openWordVideo(Context context, String urlMp4, String word) {
        Intent intent = new Intent(context, ActivityPlayWordVideo.class);
        intent.putExtra("urlMp4", urlMp4);
        intent.putExtra("word", word);
        context.startActivity(intent);
        // overridePendingTransition exists only on an activity and has to follow startActivity to
        // apply to this transition; any other context gets the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_right_exit);
        }
    }

    public static void openVideoMain(Context context) {
        Intent intent = new Intent(context, VideoMainActivity.class);
        context.startActivity(intent);
    }

    // Without a "bookId" extra the download screen takes the current book.
    public static void openOfflineDownload(Context context) {
        Intent intent = new Intent(context, OfflineDownloadActivity.class);
        context.startActivity(intent);
    }

    public static void openFallibilityResult(Context context, int finishCount) {
        Intent intent = new Intent(context, ActivityFallibilityReslut.class);
        // finishCount arrives under the key "finish" as an int.
        intent.putExtra("finish", finishCount);
        context.startActivity(intent);
    }

    public static void openLocalVideo(Context context, String albumType, String albumId, String videoId, String urlMp4, String word, int position) {
        Intent intent = new Intent(context, PlayLocalVideoActivity.class);
        intent.putExtra("albumType", albumType);
        intent.putExtra("albumId", albumId);
        intent.putExtra("videoId", videoId);
        intent.putExtra("urlMp4", urlMp4);
        intent.putExtra("word", word);
        // position is the only int extra; the other five are strings and may be null.
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public static void openKooLive(Context context, int kooId) {
        Intent intent = new Intent(context, KooliveDetailActivity.class);
        // NEW_TASK lets handleOperation open the live screen from whatever context it was given.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("kooLiveId", kooId);
        context.startActivity(intent);
    }

    public static void openModifyPlanForBook(Context context, int deckId) {
        Intent intent = new Intent(context, ModifyPlanActivity.class);
        // deckId is stored as "bookId"; openModifyPlanForCurrentBook passes the id from
        // BookIdHolder.
        intent.putExtra("bookId", deckId);
        context.startActivity(intent);
    }

    public static void openModifyPlanForCurrentBook(Context context) {
        openModifyPlanForBook(context, BookIdHolder.getBookId());
    }

    public static void openModifyPlan(Context context, int deckId, boolean isResetPlan) {
        Intent intent = new Intent(context, ModifyPlanActivity.class);
        intent.putExtra("bookId", deckId);
        // Adds "isResetPlan" to the same "bookId" extra that openModifyPlanForBook sends.
        intent.putExtra("isResetPlan", isResetPlan);
        context.startActivity(intent);
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void openAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    public static void openLearnt(Context context) {
        Intent intent = new Intent(context, LearntActivity.class);
        // The pager index and review mode are fixed values that the learnt screen reads back under
        // these keys.
        intent.putExtra("pager_index", 3);
        intent.putExtra("review_model", 0);
        context.startActivity(intent);
    }

    public static void openProgram(Context context) {
        Intent intent = new Intent(context, ProgramActivity.class);
        // NEW_TASK lets this run from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openMyCourse(Context context) {
        Intent intent = new Intent(context, MyCourseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openGroup(Context context, String groupUrl) {
        Intent intent = new Intent(context, GroupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // groupUrl goes through unchanged; openUrl sends every team link here.
        intent.putExtra("groupUrl", groupUrl);
        context.startActivity(intent);
    }

    // Team links open in the group screen, everything else in the plain web view.
    public static void openUrl(Context context, String url) {
        // url must not be null, since contains is called on it; a url holding the text
        // sourcefrom=TEAMCROP anywhere goes to openGroup, and every other url to the web view with
        // only a "url" extra.
        if (url.contains("sourcefrom=TEAMCROP")) {
            openGroup(context, url);
        } else {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    public static void openStudyRecord(Context context, String headUrl) {
        Intent intent = new Intent(context, StudyRecordActivity.class);
        intent.putExtra("user_head_url", headUrl);
        context.startActivity(intent);
    }

    public static void openLeciPayTimeOutDetailed(Context context, String orderNumber, String price, String payMessage, String type, String productName, String oriPrice, String startTime, String teacher) {
        Intent intent = new Intent(context, LeciPayTimeOutActivity.class);
        intent.putExtra("orderId", orderNumber);
        intent.putExtra("price", price);
        intent.putExtra("payMessage", payMessage);
        intent.putExtra("type", type);
        // The source type is saved in PayPrefs on every call; productName is both sent and saved
        // only when non-null, so a null one leaves the stored product name as PayPrefs last held
        // it.
        PayPrefs.getInstance().setLastFrom(context, type);
        if (productName != null) {
            intent.putExtra("productName", productName);
            PayPrefs.getInstance().setLastProductName(context, productName);
        }
        // ori_price is skipped when null, while the start time and teacher are put even when null.
        if (oriPrice != null) {
            intent.putExtra("ori_price", oriPrice);
        }
        intent.putExtra("VIDEO_START_TIME", startTime);
        intent.putExtra("VIDEO_TEACHER", teacher);
        context.startActivity(intent);
    }

    public static void openLeciPayWithVocabulary(Context context, String orderNumber, String price, String payMessage, String type, String productName, VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity) {
        Intent intent = new Intent(context, LeciPayTimeOutActivity.class);
        intent.putExtra("orderId", orderNumber);
        intent.putExtra("price", price);
        intent.putExtra("payMessage", payMessage);
        intent.putExtra("type", type);
        PayPrefs.getInstance().setLastFrom(context, type);
        if (productName != null) {
            intent.putExtra("productName", productName);
            PayPrefs.getInstance().setLastProductName(context, productName);
        }
        // The entity rides as an object extra; the rest repeats openLeciPayTimeOut step for step.
        intent.putExtra("vocabularyEntity", vocabularyEntity);
        context.startActivity(intent);
    }

    /**
     * The shortest of the three pay openers; the other two repeat these steps and add their own
     * extras, so shared keys such as "orderId" and the PayPrefs writes must stay in step across
     * all three.
     */
    public static void openLeciPayTimeOut(Context context, String orderNumber, String price, String payMessage, String type, String productName) {
        Intent intent = new Intent(context, LeciPayTimeOutActivity.class);
        intent.putExtra("orderId", orderNumber);
        intent.putExtra("price", price);
        intent.putExtra("payMessage", payMessage);
        intent.putExtra("type", type);
        PayPrefs.getInstance().setLastFrom(context, type);
        if (productName != null) {
            intent.putExtra("productName", productName);
            PayPrefs.getInstance().setLastProductName(context, productName);
        }
        context.startActivity(intent);
    }

    public static void openLevelDetail(Context context) {
        Intent intent = new Intent(context, LevelDetailActivity.class);
        context.startActivity(intent);
    }

    public static void openBindThirdAccount(Activity context, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, BindThridAccoundActivity.class);
        // The bundle is nested whole under "bundle" and the result returns under requestCode.
        intent.putExtra("bundle", bundle);
        context.startActivityForResult(intent, requestCode);
    }


    public static void openDataManage(Context context) {
        Intent intent = new Intent(context, DataManageActivity.class);
        context.startActivity(intent);
    }

    public static void openTeacherDetail(Context context, int teacherId, boolean isFromCourse) {
        Intent intent = new Intent(context, ActivityTeacherDetail.class);
        intent.putExtra("id", teacherId);
        context.startActivity(intent);
    }


    // Opens the screen that matches the operation item's type code; unknown codes are ignored.
    public static void handleOperation(int id, int productID, String name, String buttonUrl, String buttonType, Context activity) {
        // The null check must stay before the switch, because switching on a null enum throws
        // NullPointerException.
        CourseType courseType = CourseType.fromCode(buttonType);
        if (courseType == null) {
            return;
        }
        switch (courseType) {
            case speak_course:
                // speak_course is the only case that opens the video screen with isWord true; id
                // and productID pass through, and the raw buttonType string becomes the "type"
                // extra.
                openVideoPlay(activity, id, true, productID, buttonType, false, 0);
                break;
            case learn_column:
            case specific_course:
            case active_course:
                // These three course types share one launch that differs from speak_course only in
                // isWord being false.
                openVideoPlay(activity, id, false, productID, buttonType, false, 0);
                break;
            case web:
            case user_statistics:
            case logined_h5_show: {
                // These three web types share one launch: the url and raw type code go to the web
                // view, then the hit is reported with the id as a string, so id 42 is reported as
                // "42".
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", buttonUrl);
                intent.putExtra("type", buttonType);
                activity.startActivity(intent);
                recordOperation(id + "");
                break;
            }
            case web_active: {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", buttonUrl);
                intent.putExtra("type", buttonType);
                // Unlike the plain web cases, web_active also sends the id as "articleId" and sets
                // NEW_TASK.
                intent.putExtra("articleId", id + "");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                recordOperation(id + "");
                break;
            }
            case campaign_activity: {
                Intent intent = new Intent(activity, CampaignActivity.class);
                // The campaign cases use different keys: campaign_activity sends the id as
                // "activityID" with productType "2", while vocabulary_campaign sends it as
                // "productID" with productType "1"; both log the same analytics event before
                // starting.
                intent.putExtra("activityID", String.valueOf(id));
                intent.putExtra("productType", String.valueOf("2"));
                AnalyticsTracker.getInstance().onEvent(activity, "clickFindPageActiveItem");
                activity.startActivity(intent);
                recordOperation(id + "");
                break;
            }
            case vocabulary_campaign: {
                Intent intent = new Intent(activity, CampaignActivity.class);
                intent.putExtra("productID", String.valueOf(id));
                intent.putExtra("productType", "1");
                AnalyticsTracker.getInstance().onEvent(activity, "clickFindPageActiveItem");
                activity.startActivity(intent);
                recordOperation(id + "");
                break;
            }
            case vocabulary_list:
                openTargetDetail(activity, id, name);
                recordOperation(id + "");
                break;
            // Only the web, campaign and vocabulary_list branches report a hit; the video, team,
            // course shop, live and download branches do not.
            case team_detail:
                openTeamInfo(activity, id + "");
                break;
            case course_shop:
                // A null type goes through openDefaultVideoPlay into the video screen's "type"
                // extra.
                openDefaultVideoPlay(activity, id, null);
                break;
            case koo_live:
                openKooLive(activity, id);
                break;
            case vocabulary_download:
                openVocabularyDetail(activity, id);
                break;
            // Any CourseType without a case above lands here: nothing opens and no hit is
            // reported.
            default:
                break;
        }
    }

    public static void recordOperation(String operationsId) {
        // Any exception from the report is caught and printed, so a failed hit report never
        // propagates into the branch of handleOperation that called it.
        try {
            OperationsManager.getInstance().reportOperationsHit(operationsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openWebView(Context context, String url) {
        Intent toWebView = new Intent(context, WebViewActivity.class);
        toWebView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        toWebView.putExtra("url", url);
        // The type is always "10" for urls opened this way, while handleOperation passes the
        // item's own type code.
        toWebView.putExtra("type", "10");
        context.startActivity(toWebView);
    }

    public static void openMoveRecord(Context context) {
        Intent intent = new Intent(context, MoveRecordActivity.class);
        context.startActivity(intent);
    }

    public static void openNotification(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        // addFlags keeps any flags already on the intent, where most openers here use setFlags,
        // which replaces them; on a fresh intent both give the same result.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        AnalyticsTracker.getInstance().onEvent(context, "noticePage");
    }

    public static void openNotificationForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, NotificationActivity.class);
        // Unlike openNotification, this sets no NEW_TASK flag, needs an activity, and sends no
        // analytics event.
        context.startActivityForResult(intent, requestCode);
    }

    public static void openDownloadRecordForResult(Fragment context) {
        // The fragment's own startActivityForResult sends the result to the fragment's
        // onActivityResult; the request code is always 1001, and the fragment must be attached for
        // getContext to return a context.
        Intent intent = new Intent(context.getContext(), DownloadRecordActivity.class);
        context.startActivityForResult(intent, 1001);
    }

    public static void openDownloadRecord(Context context) {
        Intent intent = new Intent(context, DownloadRecordActivity.class);
        context.startActivity(intent);
    }


    public static void openUploadRecord(Context context) {
        Intent intent = new Intent(context, UploadRecordActivity.class);
        context.startActivity(intent);
    }

    // Runs the work on a background scheduler and delivers the result on the main thread.
    public static void fetchInBackground(Context context) {
        // subscribeOn(Schedulers.io()) runs BackgroundFetchSource on the I/O pool and observeOn
        // moves each emitted item to the main thread before StartGameConsumer gets it; only an
        // onNext consumer is given, so an error from the source goes to RxJava's global error
        // handler, and the Disposable is not kept, so nothing here can cancel the work.
        Observable.create(new BackgroundFetchSource()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StartGameConsumer(context));
    }

    public static void openPictureStory(Context context) {
        Intent intent = new Intent(context, StoryActivity.class);
        context.startActivity(intent);
        // The analytics event is sent right after the start call, on every call.
        AnalyticsTracker.getInstance().onEvent(context, "pictureStory");
    }

    public static void openPromotion(Context context) {
        Intent intent = new Intent(context, PromotionActivity.class);
        context.startActivity(intent);
    }

    public static void openCourseSelect(Context context) {
        Intent intent = new Intent(context, CourseSelectActivity.class);
        context.startActivity(intent);
    }

    public static void openXDFSpecial(Context context) {
        Intent intent = new Intent(context, XDFSpecialActivity.class);
        context.startActivity(intent);
    }

    public static void openDayuSpecial(Context context) {
        Intent intent = new Intent(context, DayuSpecialActivity.class);
        context.startActivity(intent);
    }

    public static void openXDFVocabularyDetail(Context context, Serializable dataVocabulary, int from) {
        Intent intent = new Intent(context, XDFVocabularyDetailActivity.class);
        // dataVocabulary is typed only as Serializable, so the screen must cast it back to the
        // type it expects; from is an int.
        intent.putExtra("dataVocabulary", dataVocabulary);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    public static void openVocabularyDetail(Context context, int vocabularyId) {
        Intent intent = new Intent(context, VocabularyDetailActivity.class);
        intent.putExtra("vocabularyId", vocabularyId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openEvaluateQuestion(Context context, int tagId) {
        Intent intent = new Intent(context, EvaluateQuestionActivity.class);
        intent.putExtra("tagId", tagId);
        context.startActivity(intent);
    }

    public static void openEvaluateResult(Context context, int assessmentId, String answers, boolean isShowFooter) {
        Intent intent = new Intent(context, EvaluateResultActivity.class);
        intent.putExtra("assessmentId", assessmentId);
        intent.putExtra("answers", answers);
        intent.putExtra("isShowFooter", isShowFooter);
        context.startActivity(intent);
    }

    public static void openMyExamTest(Context context) {
        Intent intent = new Intent(context, MyExamTestActivity.class);
        context.startActivity(intent);
    }

    public static void openExamTest(Context context, ExamTestBean examTestBean) {
        Intent intent = new Intent(context, ExamTestActivity.class);
        // The key is the bean's fully qualified class name, so ExamTestActivity must read it with
        // the same ExamTestBean.class.getName() key; moving or renaming the class changes the key
        // on both sides at once.
        intent.putExtra(ExamTestBean.class.getName(), examTestBean);
        context.startActivity(intent);
    }

    public static void openExamTestForResult(Activity context, ExamTestBean examTestBean, int reqCode) {
        Intent intent = new Intent(context, ExamTestActivity.class);
        intent.putExtra(ExamTestBean.class.getName(), examTestBean);
        // Same extra and key as openExamTest; the result comes back to this activity under
        // reqCode.
        context.startActivityForResult(intent, reqCode);
    }

    public static void openShareDeck(Context context, String deckName, String deckImgUrl) {
        Intent shareAndCommentIntent = new Intent(context, ShareDeckActivity.class);
        shareAndCommentIntent.putExtra("deck_name", deckName);
        shareAndCommentIntent.putExtra("deckImgUrl", deckImgUrl);
        context.startActivity(shareAndCommentIntent);
    }

    public static void stopDownloadService(Context context) {
        // A null context makes this a no-op instead of throwing.
        if (context == null) {
            return;
        }
        // The running check matches the service by this literal class name, so if
        // DownloadWordService is renamed or moved the check no longer matches and no stop action
        // is sent.
        boolean currentServiceStarted = ServiceUtils.isServiceRunning(context,
                "com.drasato.recite.android.service.DownloadWordService");
        if (currentServiceStarted) {
            Intent downloadIntent = new Intent(context, DownloadWordService.class);
            downloadIntent.setAction("com.drasato.recite.download.temp_stop_download_action");
            // startService with an action hands it to the running service's onStartCommand; the
            // running check before it keeps this call from starting a fresh service only to pause
            // it.
            context.startService(downloadIntent);
        }
    }

    public static void restartDownloadService(Context context) {
        if (context == null) {
            return;
        }
        // Unlike stopDownloadService, the check and start here sit in a try block, so any
        // exception is printed instead of thrown.
        try {
            boolean currentServiceStarted = ServiceUtils.isServiceRunning(context,
                    "com.drasato.recite.android.service.DownloadWordService");
            if (currentServiceStarted) {
                Intent downloadIntent = new Intent(context, DownloadWordService.class);
                downloadIntent.setAction("com.drasato.recite.download.temp_restart_download_action");
                context.startService(downloadIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startWordSpeakService(Context context) {
        Intent intent = new Intent(context, WordSpeakULService.class);
        // From Android O, startForegroundService is used so the service can be started while the
        // app may be in the background; the service must then call startForeground within a few
        // seconds or the system stops the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
