package com.drasato.recite.skin;

/**
 * Each constant holds a tag id, then the resource id used in the day theme and the one used in the
 * night theme. The ids are literal numbers, so they must be kept in step by hand with the
 * resources they refer to.
 */
public enum ThemeResource {
    WordDetailActivity(1, 2131493039, 2131493040),
    ActivityWordCardList(2, 2131493045, 2131493046),
    ActivityStudied(3, 2131493009, 2131493010),
    ActivitySearchWord(4, 2131493001, 2131493002),
    WordBookDetailActivity(5, 2131493042, 2131493043),
    ActivityFallibilityWords(6, 2131492946, 2131492947),
    ActivityCompleteTest(7, 2131492911, 2131492912),
    ActivityGroupDone(7, 2131492963, 2131492964),
    activity_complete_test_word_note(11, 2131492913, 2131492914),
    ActivityStudyShare(8, 2131493012, 2131493013),
    ActivityFallibily(9, 2131492944, 2131492945),
    ActivityReviewModelSel(12, 2131492999, 2131493000),
    ActivityCalendarReview(13, 2131492901, 2131492902),
    ActivityWordBook(14, 2131493041, 2131493044),
    ActivityExamTest(15, 2131492942, 2131492943),
    ActivityShareExamTest(16, 2131493005, 2131493006),
    IntensifyTest(16, 2131492966, 2131492967),
    WordErrorShowActivity(17, 2131492937, 2131492938),
    QuestionSet(18, 2131492995, 2131492996),
    WordBookBase(19, 2131493037, 2131493038),
    DATE_SELECT_ACTIVITY(20, 2131492923, 2131492924),
    DATE_SELECT_HEADER(21, 2131493059, 2131493060),
    DATE_SELECT_CHILD(21, 2131493056, 2131493057),
    DATE_SELECT_NO_DATA_HEADER(22, 2131493464, 2131493465),
    activity_target_select(23, 2131493016, 2131493017),
    activity_deck_list(24, 2131492925, 2131492926),
    activity_listen_study(24, 2131492975, 2131492976),
    fragment_listen(25, 2131493174, 2131493175),
    activity_xdf_vocabulary_detail(26, 2131493053, 2131493054),
    activity_review_model_select(27, 2131492998, 2131493000),
    WeekRankActivity(28, com.drasato.recite.R.layout.activity_week_rank, com.drasato.recite.R.layout.activity_week_rank),
    ToolsActivity(29, com.drasato.recite.R.layout.activity_tools, com.drasato.recite.R.layout.activity_tools),
    ActivityScanList(30, com.drasato.recite.R.layout.activity_scan_list, com.drasato.recite.R.layout.activity_scan_list),
    ActvityFallibilityResult(10, com.drasato.recite.R.layout.activity_fallibility_result, com.drasato.recite.R.layout.activity_fallibility_result),
    NewsActivity(31, com.drasato.recite.R.layout.activity_news, com.drasato.recite.R.layout.activity_news),
    MeActivity(32, com.drasato.recite.R.layout.activity_me, com.drasato.recite.R.layout.activity_me),
    ActivityUpdateMember(33, com.drasato.recite.R.layout.activity_update_member, com.drasato.recite.R.layout.activity_update_member),
    ActivitySubject(34, com.drasato.recite.R.layout.activity_subject, com.drasato.recite.R.layout.activity_subject),
    WordBookListActivity(35, com.drasato.recite.R.layout.activity_word_book_list, com.drasato.recite.R.layout.activity_word_book_list),
    ActivityPlanDisplay(36, com.drasato.recite.R.layout.activity_plan_display, com.drasato.recite.R.layout.activity_plan_display),
;
    /**
     * Tag ids repeat (7, 16, 21 and 24 each appear twice), so a tag id does not pick out a single
     * constant.
     */
    private int tagId;
    private int dayRes;
    private int nightRes;

    private ThemeResource(int tagId,int dayRes, int nightRes) {
        this.tagId = tagId;
        this.dayRes = dayRes;
        this.nightRes = nightRes;
    }

    public int getDayResId() {
        return dayRes;
    }

    public int getNightResId() {
        return nightRes;
    }
}
