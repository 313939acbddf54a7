/*
 * Defines a fixed table of skinnable views. Each constant pairs a numeric tag and a label with two
 * Android resource ids: one for the day look and one for the night look. The ids come from the
 * generated R class and may be layout, drawable or mipmap ids, so the kind of resource depends on
 * the constant. A caller picks a constant and asks it for getDayResId or getNightResId, depending
 * on the active mode. The fields are private and set only by the constructor while the enum class
 * initialises, and afterwards they are only read through the two getters.
 */
package com.drasato.recite.skin;

import com.drasato.recite.R;

/**
 * Each constant is created once, in declaration order, when the enum class loads. Its ordinal
 * follows that order and has no link to the tag given as the first argument: view_etc_master_date
 * has ordinal 6 but carries tag 60.
 */
public enum ViewSkinType {
    //view的类型，id,用户资源（白天的图片资源id，夜晚的图片资源id）
    MainTitleView(0, "整体的title栏", R.layout.main_title_view, R.layout.main_title_view_night),

    /**
     * Tag numbering skips 1 here, and tag 2 appears again on video_comment_item further down, so a
     * tag groups related views rather than naming one constant.
     */
    TeacherVoideCommentItem(2, "乐学列表item", R.drawable.select_recommed_unnews, R.drawable.select_recommed_unnews_night),
    ChatView_Me(3, "意见反馈我", R.layout.chat_view_me, R.layout.chat_view_me_night),
    ChatView_Other(4, "意见反馈别人", R.layout.chat_view_other, R.layout.chat_view_other_night),


    /**
     * From here on, many constants hold drawable ids instead of layouts. Within every constant
     * both ids are of the same resource kind, so a caller that applies the day variant can apply
     * the night variant the same way.
     */
    view_etc_item(5, "单词本列表项目", R.drawable.list_item_bg, R.drawable.list_item_bg_night),
    view_etc_master_item(6, "单词本列表项目", R.layout.view_etc_master_item, R.layout.view_etc_master_item_night),
    /**
     * Tag 60 is also used by dialog_confirm, dialog_confirm_corner and dialog_confirm_new, and it
     * is out of sequence with its neighbours 6 and 7, so a lookup by tag would find four matches.
     */
    view_etc_master_date(60, "单词本列表项目", R.drawable.newword_divide_line, R.drawable.newword_divide_line_night),
    /**
     * These title tab constants hold mipmap ids, a third resource kind next to layouts and
     * drawables.
     */
    view_etc_title_left_tab(7, "单词本title左未点击", R.mipmap.titleleft, R.mipmap.titleleft_light),
    view_etc_title_right_tab(8, "单词本title右未点击", R.mipmap.titleright, R.mipmap.titleright_light),
    view_etc_title_middle_tab(9, "单词本title中未点击", R.mipmap.titlecenter, R.mipmap.titlecenter_light),

    view_search_word_item(17, "查词item", R.layout.view_search_word_item, R.layout.view_search_word_item_night),
    TestWordView(18, "单词测试", R.layout.test_word_view, R.layout.test_word_view_night),
    /**
     * Shares tag 18 with TestWordView but points at a different layout pair, another case where
     * the tag does not single out a resource.
     */
    EXAM_TEST_WORD_VIEW(18, "单词测试", R.layout.exam_test_word_view, R.layout.exam_test_word_view_night),
    view_memory(21, "记忆法", R.layout.user_memory_item, R.layout.user_memory_item_night),
    /**
     * The day and night slots hold the same layout id, so both getters return equal values and the
     * view does not change between modes. The same holds for view_teacher_couse_items,
     * fragment_word_book, fragment_happy_learn, recommend_course_list_item and the last five
     * constants.
     */
    Activity_book_complete(21, "词书完成", R.layout.activity_book_complete, R.layout.activity_book_complete),
    view_text_answer(21, "单词测试答案", R.layout.view_text_answer, R.layout.view_text_answer_night),
    popuwindow_res(22, "标题栏下拉列表", R.layout.popuwindow_res, R.layout.popuwindow_res_night),
    poputitem(23, "标题栏下拉列表item", R.drawable.poput_panl_item, R.drawable.poput_panl_item_night),
    view_modify_target_item(25, "修改学习计划课程", R.drawable.modifyitem, R.drawable.modifyitem_night),
    view_modify_target_add_item(26, "增加学习计划", R.drawable.modify_addtarget, R.drawable.modify_addtarget_night),


    user_method_item(28, "记忆法历史列表", R.drawable.item_bg, R.drawable.item_bg_night),
    wheelitem(29, "时间字体", R.drawable.item1_bg, R.drawable.item1_bg_night),
    view_spell_anser_item(30, "拼写答案", R.layout.view_spell_anser_item, R.layout.view_spell_anser_item_night),
    view_topic_item(31, "拼写", R.layout.view_topic_item, R.layout.view_topic_item_night),

    view_recommed_teacher_item(32, "乐学教师框", R.layout.view_recommed_teacher_item, R.layout.view_recommed_teacher_item_night),
    view_recommed_course_item(33, "乐学课程框", R.layout.view_recommed_course_item, R.layout.view_recommed_course_item_night),
    /**
     * Tags 32 to 34 run in sequence here, but later groups reuse values freely, so no numeric
     * range is reserved for one screen.
     */
    view_all_couse_items(34, "视频项目", R.drawable.listview_playrecord_bg, R.drawable.listview_playrecord_bg_night),


    view_teacher_tab(35, "推荐、评论选择栏", R.layout.view_teacher_tab, R.layout.view_teacher_tab_night),
    view_teacher_couse_items(36, "推荐、评论选择栏", R.drawable.selector_item_from_recomment, R.drawable.selector_item_from_recomment),


    word_item(37, "单词", R.drawable.word_button_item, R.drawable.word_button_item_night),
    view_spell(38, "单词拼写", R.drawable.spell_dialog_bg, R.drawable.spell_dialog_bg_night),
    answertext(39, "单词拼写", R.layout.answertext, R.layout.answertext_night),

    addfeedbackdialog(39, "单词反馈", R.layout.addfeedbackdialog, R.layout.addfeedbackdialog_night),

    addfeedbacksuccessdialog(39, "单词反馈成功", R.layout.addfeedbacksuccessdialog, R.layout.addfeedbacksuccessdialog_night),


    /**
     * Tag 39 covers seven constants in a row, mixing layouts and drawables, and several of them
     * share the same label. Neither tag nor label is a key; only the constant itself, or its
     * name(), is unique.
     */
    addsentencedialog(39, "单词拼写", R.drawable.memory_down_dialog, R.drawable.memory_down_dialog_night),
    addmemorydialog(39, "单词拼写", R.drawable.unkonwword_2, R.drawable.unkonwword_2_night),
    fragment_listen(39, "单词拼写", R.drawable.listen_study_bg, R.drawable.listen_study_bg_night),
    view_three_tabs(39, "单词拼写", R.drawable.spell_benkdialog, R.drawable.spell_benkdialog_night),
    /**
     * Tag 2 again, matching TeacherVoideCommentItem, but this entry holds layout ids where that
     * one holds drawable ids.
     */
    video_comment_item(2, "乐学列表item", R.layout.video_comment_item, R.layout.video_comment_item_night),

    root_list_item(40, "词根", R.drawable.roof_list_item, R.drawable.roof_list_item_night),
    view_progressbar_dialog(41, "对话框（长条）", R.layout.view_progressbar_dialog, R.layout.view_progressbar_dialog_night),
    newanim(42, "对话框（动画）", R.layout.newanim, R.layout.newanim_night),
    view_scanlist_nullnew(42, "对话框（动画）", R.layout.view_scanlist_nullnew, R.layout.view_scanlist_nullnew_night),
    view_dialog(43, "对话框（圆）", R.layout.view_dialog, R.layout.view_dialog_night),
    view_translucent_dialog(43, "透明底 对话框（圆）", R.layout.view_translucent_dialog, R.layout.view_translucent_dialog_night),
    view_notification(43, "对话框（圆）", R.drawable.notice_bg, R.drawable.notice_bg_night),

    obtain_item(44, "获得经验方方法项目", R.drawable.bg_person_earn_experience, R.drawable.bg_person_earn_experience_night),
    levelandsalu_item(45, "获得经验方方法项目", R.drawable.user_salu, R.drawable.user_salu_night),
    textdialog(46, "文字dialog", R.layout.textdialog, R.layout.textdialog_night),
    downloaditem(48, "下载记录列表项目", R.drawable.download_item_bg, R.drawable.download_item_bg_night),

    etcnewitm(49, "单词本项目", R.layout.etcnewitm, R.layout.etcnewitm_night),
    view_listempty(49, "单词本项目", R.drawable.etc_listempty, R.drawable.etc_listempty_night),
    exam_toast_bg(49, "单词本项目", R.layout.exam_toast_bg, R.layout.exam_toast_bg_night),
    collect_toast_bg(49, "收藏提示弹窗", R.layout.collect_toast_bg, R.layout.collect_toast_bg_night),
    auto_toast_bg(49, "自定义提示弹窗", R.layout.auto_toast_bg, R.layout.auto_toast_bg_night),
    soundpopupbg(49, "单词本项目", R.drawable.sound_bj, R.drawable.sound_bj_night),

    groupitem(50, "单词本分组项目", R.drawable.listview_group, R.drawable.listview_group_night),
    /**
     * The day and night drawables here have unrelated base names, so the pairing exists only in
     * this declaration and cannot be derived from a naming pattern.
     */
    view_night_teacher_info_items(51, "单词本分组项目", R.drawable.popup_delete_come_selector, R.drawable.teacher_info_items_night),

    deck_item(54, "我的词库", R.layout.deck_item, R.layout.deck_item_night),
    /**
     * Tag 80 is shared with wordbook_learnt_words_item, while the neighbouring group item carries
     * 54 like deck_item.
     */
    view_target_choice_child_item(80, "选择词库", R.drawable.deck_group_child_item, R.drawable.deck_group_child_item_night),
    view_target_choice_group_item(54, "选择词库", R.drawable.deck_group_item, R.drawable.deck_group_item_night),

    word_book_item(56, "单词本", R.drawable.word_book_item, R.drawable.word_book_item_night),
    dialog_wordbook_edit(57, "编辑单词本名称", R.drawable.create_wordtable, R.drawable.create_wordtable_night),
    dialog_wordbook_group(58, "单词分组", R.layout.dialog_wordbook_group, R.layout.dialog_wordbook_group_night),
    wordbook_group_item(59, "单词分组列表", R.layout.wordbook_group_item, R.layout.wordbook_group_item_night),
    dialog_confirm(60, "确认对话框", R.drawable.popupdialog_bg, R.drawable.popupdialog_bg_night),
    dialog_confirm_corner(60, "确认对话框", R.drawable.popup_bg_corner, R.drawable.popup_bg_corner_night),
    dialog_wordbook_menu(61, "单词表修改选项", R.drawable.menu_item, R.drawable.menu_item_night),
    view_display_message_items(63, "首页资讯", R.drawable.item_gridview, R.drawable.item_gridview_night),
    answer_type_trueOrFalse(66, "正误判断视图", R.layout.answer_type_true_or_false, R.layout.answer_type_true_or_false_night),
    answer_type_voice2input(67, "读音输入视图", R.layout.answer_type_voice2input, R.layout.answer_type_voice2input_night),
    answer_type_ch2input(68, "词义输入视图", R.layout.answer_type_ch2input, R.layout.answer_type_ch2input_night),
    week_day(69, "当前周记录", R.drawable.bg_day_week, R.drawable.bg_day_week_night),

    /**
     * Tag 76 is shared with view_wordbook_title_left_tab, and this constant comes before
     * fallibility_words_item with 70, so tag order does not follow declaration order.
     */
    fragment_recycle(76, " recycle", R.drawable.bg_recycle, R.drawable.bg_recycle_night),
    fallibility_words_item(70, "易错单词列表显示视图", R.layout.fallibility_words_item, R.layout.fallibility_words_item_night),
    fragment_word_collect(71, "单词拼写", R.layout.fragment_word_collect, R.layout.fragment_word_collect_night),
    fallibility_deck_item(72, "易错词库列表", R.drawable.bg_fallibility_deck_item, R.drawable.bg_fallibility_deck_item_night),
    fallibility_testWordView(73, "复习易错单词练习", R.layout.fallibility_test_word_view, R.layout.fallibility_test_word_view_night),
    view_etc_title_left_tab_unselect(74, "单词本title左未选中状态", R.mipmap.titleleft_nor, R.mipmap.titleleft_light_nor),
    view_etc_title_right_tab_unselect(75, "单词本title右未选中状态", R.mipmap.titleright_nor, R.mipmap.titleright_light_nor),
    /**
     * Uses the same day image as view_etc_title_left_tab (R.mipmap.titleleft) but a different
     * night image. The two tabs therefore look the same by day and differ only at night.
     */
    view_wordbook_title_left_tab(76, "单词本title左未点击", R.mipmap.titleleft, R.mipmap.titleleft_wordbook_dark),
    view_wordbook_title_right_tab(77, "单词本title右未点击", R.mipmap.titleright, R.mipmap.titleright_wordbook_dark),
    view_programmer_item(79, "我的活动列表", R.drawable.bg_programmer_item, R.drawable.bg_programmer_item_night),
    wordbook_learnt_words_item(80, "", R.layout.wordbook_learnt_words_item, R.layout.wordbook_learnt_words_item_night),

    fragment_word_book(103, "单词本", R.drawable.bg_group_body, R.drawable.bg_group_body),
    fragment_wordbook_fallibility(104, "单词本易错页面", R.layout.fragment_wordbook_fallibility, R.layout.fragment_wordbook_fallibility_night),
    fragment_pageritem_wordcard(105, "单词卡item项Fragment", R.layout.fragment_pageritem_wordcard, R.layout.fragment_pageritem_wordcard_night),
    fragment_worddetail(105, "单词详情Fragment", R.drawable.bg_worddetail, R.drawable.bg_worddetail_night),
    /**
     * The night drawable is R.drawable.bg_group_body_night rather than one named after this view.
     * fragment_word_book uses R.drawable.bg_group_body in both modes, so these two views match
     * neither by day nor by night.
     */
    fragment_word_basecontent(106, "单词卡基础内容Fragment", R.drawable.bg_word_basecontent, R.drawable.bg_group_body_night),
    fragment_word_expandcontent(107, "单词卡基础内容Fragment", R.drawable.bg_word_expandcontent, R.drawable.bg_word_expandcontent_night),
    fragment_start_learn_hit(108, "单词卡开始练习Fragment", R.layout.fragment_start_learn_hit, R.layout.fragment_start_learn_hit_night),
    fragment_search_list(109, "单词搜索列表Fragment", R.layout.fragment_search_list, R.layout.fragment_search_list_night),
    fragment_search_history_list(109, "单词搜索历史列表Fragment", R.drawable.bg_search_history_list, R.drawable.bg_search_history_list_night),
    view_sentence_item(110, "单词卡例句Item条目布局", R.layout.view_sentence_item, R.layout.view_sentence_item_night),
    view_wordcard_options(110, "单词卡例句Item条目布局", R.drawable.bg_group_body_top, R.drawable.bg_group_body_top_night),
    fragment_happy_learn(111, "乐词页面", R.drawable.bg_main, R.drawable.bg_main),
    mycourse_list_item(112, "我的课程item条目", R.layout.mycourse_list_item, R.layout.mycourse_list_item_night),
    recommend_course_list_item(113, "精品推荐课程", R.drawable.recommend_course_divide_bg, R.drawable.recommend_course_divide_bg),
    view_wordcard_feedback(114, "单词卡内容反馈布局", R.layout.view_wordcard_feedback, R.layout.view_wordcard_feedback_night),
    listitem_everyday_review(115, "每日打卡复习item布局", R.drawable.bg_item_checkin_review, R.drawable.bg_item_checkin_review_night),

    fragment_word_learnt(116, "单词本已学Fragment", R.layout.fragment_word_learnt, R.layout.fragment_word_learnt_night),
    fragment_word_mastered(117, "单词本已掌握Fragment", R.layout.fragment_word_mastered, R.layout.fragment_word_mastered_night),

    popview_fallibility_select(118, "错词本选择弹窗布局", R.layout.popview_fallibility_select, R.layout.popview_fallibility_select_night),
    popview_collect_select(119, "收藏夹选择弹窗布局", R.drawable.popview_collect_select_bg,R.drawable.popview_collect_select_bg_night),
    popview_learnt_master_select(120, "已学已掌握选择弹窗布局", R.drawable.popview_learnt_master_select_bg, R.drawable.popview_learnt_master_select_bg_night),

    header_wordbook_fallibility(121, "词库头部列表显示", R.layout.header_wordbook_fallibility, R.layout.header_wordbook_fallibility_night),
    header_wordbook_collect(122, "单词本收藏夹头部显示", R.layout.header_wordbook_collect, R.layout.header_wordbook_collect_night),

    footer_wordbook_popview(123, "单词本弹层底部显示", R.layout.footer_wordbook_popview, R.layout.footer_wordbook_popview_night),
    footer_wordbook_no_more(124, "没有更多单词啦", R.layout.footer_wordbook_no_more, R.layout.footer_wordbook_no_more_night),

    exam_test_start(125, "开始测验fragment页面", R.layout.exam_test_start, R.layout.exam_test_start_night),
    exam_test_show(126, "测验展示fragment页面", R.layout.exam_test_show, R.layout.exam_test_show_night),
    exam_test_complete(127, "测验完成结果fragment页面", R.layout.exam_test_complete, R.layout.exam_test_complete_night),

    pick_showword_popwindow_up(128, "取词弹窗箭头向上布局", R.layout.pick_showword_popwindow_up, R.layout.pick_showword_popwindow_up_night),
    pick_showword_popwindow_down(129, "取词弹窗箭头向下布局", R.layout.pick_showword_popwindow_down, R.layout.pick_showword_popwindow_down_night),

    listitem_intensify_test(130, "强化练习item布局", R.drawable.bg_item_intensify, R.drawable.bg_item_intensify_night),
    card_page_menu(131, "单词卡设置", R.drawable.bg_card_page_menu, R.drawable.bg_card_page_menu_night),
    add_word_note(132, "新增日记", R.layout.add_word_note, R.layout.add_word_note_night),
    pop_word_bottom_card_add(133, "新增日记", R.drawable.bg_pop_word_bottom_card_add, R.drawable.bg_pop_word_bottom_card_add_night),
    my_note_item(134, "我的笔记展示条目", R.layout.my_note_item, R.layout.my_note_item_night),
    edit_word_note(135, "新增日记", R.layout.edit_word_note, R.layout.edit_word_note_night),
    pop_word_left_card_edit(136, "编辑笔记", R.layout.pop_word_left_card_edit, R.layout.pop_word_left_card_edit_night),
    /**
     * Holds the same layout pair as view_memory, so either constant yields
     * R.layout.user_memory_item by day and R.layout.user_memory_item_night by night.
     */
    user_memory_item(137, "用户记忆法条目", R.layout.user_memory_item, R.layout.user_memory_item_night),
    /**
     * Shares tag 60 with view_etc_master_date, dialog_confirm and dialog_confirm_corner, while
     * pointing at its own drawable pair.
     */
    dialog_confirm_new(60, "确认对话框", R.drawable.bg_popup_common, R.drawable.bg_popup_common_night),
    exam_test_complete_header(138, "测验完成结果页面header", R.layout.exam_test_complete_header, R.layout.exam_test_complete_header_night),
    listitem_examresult(139, "测验答题结果列表", R.layout.listitem_examresult, R.layout.listitem_examresult_night),
    pop_follow_read_play_back(140, "跟读提示", R.layout.pop_follow_read_play_back, R.layout.pop_follow_read_play_back_night),
    dialog_normal_dialog(141, "新版本常规对话框", R.layout.dialog_normal_dialog, R.layout.dialog_normal_dialog_night),
    /**
     * Tags 136 to 141 in this run repeat the values already used from pop_word_left_card_edit
     * through dialog_normal_dialog above, one for one.
     */
    pop_word_book_collect_edit(136, "编辑笔记", R.drawable.bg_pop_word_book_collect_edit, R.drawable.bg_pop_word_book_collect_edit_night),
    pop_word_book_collect_date_select(137, "日期选择", R.layout.pop_word_book_collect_date_select, R.layout.pop_word_book_collect_date_select_night),
    popwin_common(138, "通用popWindow弹窗", R.layout.popwin_common, R.layout.popwin_common_night),
    popwin_common_white(139, "通用popWindow弹窗", R.layout.popwin_common_white, R.layout.popwin_common_white_night),
    guide_page_master_layer(140, "已掌握引导布局", R.layout.guide_page_master_layer, R.layout.guide_page_master_layer_night),
    view_progress_dialog(141, "对话框（长条）", R.layout.view_progress_dialog, R.layout.view_progress_dialog_night),
    fragment_deck_target_select(142, "词书标签选择页面", R.drawable.bg_deck_target_select, R.drawable.bg_deck_target_select_night),
    griditem_deck_tag_item(143, "词书标签griditem项", R.layout.griditem_deck_tag_item, R.layout.griditem_deck_tag_item_night),
    listitem_deck_target_select(144, "词书标签listitem项", R.layout.listitem_deck_target_select, R.layout.listitem_deck_target_select_night),
    listitem_target_two(145, "词书二级标签listtem项", R.layout.listitem_target_two, R.layout.listitem_target_two_night),
    target_detail_item(146, "词书下载列表item显示项", R.layout.target_detail_item, R.layout.target_detail_item_night),
    listitem_hot_deck_target(147, "词书下载热门item显示项", R.drawable.bg_hot_deck_target, R.drawable.bg_hot_deck_target_night),
    include_deck_list_header_layer(148, "我的词书列表header组件", R.drawable.bg_word_select_tab_layer, R.drawable.bg_word_select_tab_layer_night),
    layout_toast(149, "我的词书列表header组件", R.layout.layout_toast, R.layout.layout_toast_night),
    MainButtonView(150, "图标按钮", R.layout.view_main_button, R.layout.view_main_button),
    view_root(151, "词根拆解", R.layout.view_root, R.layout.view_root),
    view_root_item(152, "词根项", R.layout.view_root_item, R.layout.view_root_item),
    view_catagory_item(153, "词书分类条目", R.layout.view_catagory_item, R.layout.view_catagory_item),
    view_bookitem(154, "词书条目", R.layout.view_bookitem, R.layout.view_bookitem),
    /**
     * The lone semicolon closes the constant list; Java allows the trailing comma before it, so a
     * new constant can be added as one more comma-ended line above.
     */
    ;
    /**
     * Group code from the first constructor argument; it is set once and is not unique per
     * constant.
     */
    private int tag;
    /**
     * Label from the constructor's second argument (called name there); labels repeat across
     * constants as well.
     */
    private String description;
    /**
     * Day-mode resource id. It can be a layout, drawable or mipmap id, and which kind it is
     * depends on the constant.
     */
    private int dayResId;
    /**
     * Night-mode resource id. In every constant it is the same resource kind as dayResId, and it
     * equals dayResId where a view has no separate night look.
     */
    private int nightResId;

    /**
     * Enum constructors are implicitly private, so this runs once per constant during class
     * initialisation. Arguments map by position: tag, label, day id, night id. For example,
     * TestWordView stores 18, its label, R.layout.test_word_view and
     * R.layout.test_word_view_night.
     */
    ViewSkinType(int tag, String name, int dayRes, int night) {
        this.tag = tag;
        this.description = name;
        this.dayResId = dayRes;
        this.nightResId = night;
    }

    /**
     * Returns the stored day id unchanged, with no check on mode or resource kind; for
     * fragment_worddetail this is R.drawable.bg_worddetail.
     */
    public int getDayResId() {
        return dayResId;
    }

    /**
     * Returns the stored night id. For fragment_worddetail that is R.drawable.bg_worddetail_night,
     * and for view_root it equals the day id R.layout.view_root.
     */
    public int getNightResId() {
        return nightResId;
    }
}
