/*
 * Lists the app's screens and list items that have day and night layouts, pairing each one with
 * its two layout ids. ThemeResolver.resolveResId reads the current theme and calls getDayResId or
 * getNightResId on a constant, so a screen inflates the layout matching the theme. The pair is
 * fixed when the constant is created, and no setter can change it.
 */
package com.drasato.recite.skin;

import com.drasato.recite.R;

public enum ThemeResource {
    /**
     * Each constant pairs a day layout with its night variant. Adding a themed screen means adding
     * both layouts and a constant here, and ThemeResolver then chooses between them.
     */
    WordDetailActivity(1, R.layout.activity_word_detail, R.layout.activity_word_detail_night),
    ActivityWordCardList(2, R.layout.activity_word_card_list, R.layout.activity_word_card_list_night),
    ActivityStudied(3, R.layout.activity_studied, R.layout.activity_studied_night),
    ActivitySearchWord(4, R.layout.activity_search_word, R.layout.activity_search_word_night),
    WordBookDetailActivity(5, R.layout.activity_word_book_detail, R.layout.activity_word_book_detail_night),
    ActivityFallibilityWords(6, R.layout.activity_fallibility_words, R.layout.activity_fallibility_words_night),
    ActivityCompleteTest(7, R.layout.activity_complete_test, R.layout.activity_complete_test_night),
    ActivityGroupDone(7, R.layout.activity_group_done, R.layout.activity_group_done_night),
    activity_complete_test_word_note(11, R.layout.activity_complete_test_word_note, R.layout.activity_complete_test_word_note_night),
    ActivityStudyShare(8, R.layout.activity_study_share, R.layout.activity_study_share_night),
    ActivityFallibily(9, R.layout.activity_fallibility, R.layout.activity_fallibility_night),
    ActivityReviewModelSel(12, R.layout.activity_review_model_sel, R.layout.activity_review_model_sel_night),
    ActivityCalendarReview(13, R.layout.activity_calendar_review, R.layout.activity_calendar_review_night),
    ActivityWordBook(14, R.layout.activity_word_book, R.layout.activity_word_book_night),
    ActivityExamTest(15, R.layout.activity_exam_test, R.layout.activity_exam_test_night),
    ActivityShareExamTest(16, R.layout.activity_share_exam_test, R.layout.activity_share_exam_test_night),
    IntensifyTest(16, R.layout.activity_intensify_test, R.layout.activity_intensify_test_night),
    WordErrorShowActivity(17, R.layout.activity_word_error_show, R.layout.activity_word_error_show_night),
    QuestionSet(18, R.layout.activity_question_set, R.layout.activity_question_set_night),
    WordBookBase(19, R.layout.activity_word_book_base, R.layout.activity_word_book_base_night),
    /**
     * Constant names follow no single style (class-like, lowercase layout-like, upper snake case),
     * so refer to a constant by its exact name rather than deriving it from the layout file name.
     */
    DATE_SELECT_ACTIVITY(20, R.layout.activity_date_select, R.layout.activity_date_select_night),
    DATE_SELECT_HEADER(21, R.layout.item_date_select_header, R.layout.item_date_select_header_night),
    DATE_SELECT_CHILD(21, R.layout.item_date_select_child, R.layout.item_date_select_child_night),
    DATE_SELECT_NO_DATA_HEADER(22, R.layout.item_date_select_no_data_header, R.layout.item_date_select_no_data_header_night),
    activity_target_select(23, R.layout.activity_target_select, R.layout.activity_target_select_night),
    activity_deck_list(24, R.layout.activity_deck_list, R.layout.activity_deck_list_night),
    activity_listen_study(24, R.layout.activity_listen_study, R.layout.activity_listen_study_night),
    fragment_listen(25, R.layout.fragment_listen, R.layout.fragment_listen_night),
    activity_xdf_vocabulary_detail(26, R.layout.activity_xdf_vocabulary_detail, R.layout.activity_xdf_vocabulary_detail_night),
    activity_review_model_select(27, R.layout.activity_review_model_select, R.layout.activity_review_model_sel_night),
    /**
     * From this constant to the end of the list, the day and night arguments are the same layout.
     * These screens therefore look the same in both themes, because the night lookup returns the
     * day layout.
     */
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
    private int tagId;
    /**
     * Returned by getDayResId. ThemeResolver also uses it for any theme that is neither day nor
     * night.
     */
    private int dayRes;
    /**
     * Returned by getNightResId, which ThemeResolver calls when the current theme is night.
     */
    private int nightRes;

    /**
     * The values are set once here, and because nothing reassigns them they stay fixed for the
     * life of the constant.
     */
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
