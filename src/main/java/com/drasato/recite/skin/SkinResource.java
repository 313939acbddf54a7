/*
 * Maps each skinnable UI element to a pair of Android resource IDs, one for day and one for night,
 * fixed at compile time from the generated R class. Callers read a constant's pair through
 * getDayRes or getNightRes and pick one themselves; nothing here consults DayNightMode. Each
 * constant also stores an integer tag and a text label, but tags are neither contiguous nor
 * unique, so declaration order (ordinal) and tag are separate numbering schemes. Some pairs point
 * at color resources instead of drawables, and some repeat the day ID in the night slot.
 */
package com.drasato.recite.skin;

import com.drasato.recite.R;

/**
 * Drawable and color resources used by the skin, each with a day and a night variant.
 */
public enum SkinResource {
    /**
     * Arguments run tag, label, day resource, night resource; the tag equals the ordinal only for
     * the first twelve constants, and the two part ways at edittextpublishbg.
     */
    have_collected (0, "已收藏", R.drawable.have_collected_day,R.drawable.have_collected_night),
    no_collected (1, "未收藏", R.drawable.no_collected_day,R.drawable.no_collected_night),
    bind_framk (2, "绑定界面按钮背景", R.drawable.bind_framk_day,R.drawable.bind_framk_night),
    bind_cancle_framk (3, "取消绑定按钮背景", R.drawable.bind_cancle_framk_day,R.drawable.bind_cancle_framk_night),
    /**
     * Both slots hold close_day, so night mode shows the same drawable as day; open below does the
     * same with open_day.
     */
    close (4, "设置关", R.drawable.close_day,R.drawable.close_day),
    open (5, "设置开", R.drawable.open_day,R.drawable.open_day),
    arrow_down (6, "向下箭头", R.drawable.arrow_down_day,R.drawable.arrow_down_night),
    desplayBackground (7, "计划展示界面背景颜色", R.drawable.desplay_background_day,R.drawable.desplay_background_night),
    /**
     * Despite the _night suffix in the constant name, this entry still has separate day and night
     * drawables (persent_night_day and persent_night_night); todayTarget_night follows the same
     * pattern.
     */
    persent_night (8, "计划完成度", R.drawable.persent_night_day,R.drawable.persent_night_night),
    todayTarget_night (9, "今日目标", R.drawable.today_target_night_day,R.drawable.today_target_night_night),
    download (10, "离线下载", R.drawable.download_day,R.drawable.download_night),
    listen (11, "边听边学", R.drawable.listen_day,R.drawable.listen_night),
    /**
     * Reuses tag 11 and the label from listen, and fills the night slot with the day drawable; no
     * code here looks constants up by tag, so the shared tag does not hide either entry.
     */
    edittextpublishbg(11,"边听边学",R.drawable.edittextpublishbg_day,R.drawable.edittextpublishbg_day),
    /**
     * Both IDs here come from R.color rather than R.drawable, so code applying this entry must
     * handle a color resource ID; the same holds for wheelcenter through wheellinesbg and for
     * deck_current_bg.
     */
    modify_bt (12, "修改计划", R.color.white,R.color.main_view_paln_display_fragment_night),
    modify_bt_click (13, "修改计划", R.drawable.modify_bt_click_day,R.drawable.modify_bt_click_night),
    /**
     * Tags jump from 13 to 16 here; no constant takes 14 or 15.
     */
    jianbian(16,"渐变",R.drawable.jianbian_day,R.drawable.jianbian_night),
    /**
     * This and the next two wheel entries share one identical pair, white by day and
     * bind_background_night by night, so changing either color resource changes all three.
     */
    wheelcenter(17,"时间背景",R.color.white,R.color.bind_background_night),
    wheelnullline(18,"时间背景，无竖线",R.color.white,R.color.bind_background_night),
    wheellinesbg(19,"时间背景，有竖线",R.color.white,R.color.bind_background_night),
    /**
     * Unlike the three entries above, this one uses drawables for both modes.
     */
    wheelshallow(20,"时间背景，阴影",R.drawable.wheelshallow_day,R.drawable.wheelshallow_night),
    /**
     * Night slot repeats wait_chek_day, so this entry looks the same in both modes.
     */
    wait_chek (21, "待审核", R.drawable.wait_chek_day,R.drawable.wait_chek_day),
    nopass (22, "通过", R.drawable.nopass_day,R.drawable.nopass_night),
    pass (23, "未通过", R.drawable.pass_day,R.drawable.pass_night),
    /**
     * No constant takes tag 24; numbering goes from 23 to 25 here.
     */
    lisen_cneter_bg(25, "边听边学",R.drawable.lisen_cneter_bg_day,R.drawable.lisen_cneter_bg_night),
    deck_current_bg(26,"我的词库列表项中当前词库背景色",R.color.white,R.color.bind_background_night),//背景色和背景混用了
    /**
     * Shares tag 26 with deck_current_bg above but, unlike it, uses drawables rather than colors.
     */
    deck_normal_bg(26,"我的词库列表项中非当前词库背景色",R.drawable.deck_normal_bg_day,R.drawable.deck_normal_bg_night),
    word_item_bg(27, "单词背景", R.drawable.word_item_bg_day,R.drawable.word_item_bg_night),
    answer_bg_night(28, "单词背景", R.drawable.answer_bg_night_day,R.drawable.answer_bg_night_night),
    word_item_bg_click(29, "单词背景", R.drawable.word_item_bg_click_day,R.drawable.word_item_bg_click_night),
    item_null(30, "单词背景", R.drawable.item_null_day,R.drawable.item_null_night),
    test2(31, "等级详情页面列表分割线", R.drawable.test2_day,R.drawable.test2_night),
    test_header(32, "等级详情页面列表分割线", R.drawable.test_header_day,R.drawable.test_header_night),
    test3(33, "等级详情页面列表分割线", R.drawable.test3_day,R.drawable.test3_night),
    /**
     * Tag 33 and the label are shared by test3, this entry and edittext_publish, three constants
     * in all.
     */
    listen_play_unable(33,"等级详情页面列表分割线",R.drawable.listen_play_unable_day,R.drawable.listen_play_unable_night),
    edittext_publish(33,"等级详情页面列表分割线",R.drawable.edittext_publish_day,R.drawable.edittext_publish_night),
    down(34,"下拉列表箭头",R.drawable.down_day,R.drawable.down_night),
    up(35,"下拉列表箭头",R.drawable.up_day,R.drawable.up_night),
    /**
     * No constant takes tag 36; numbering goes from 35 on up to 37 here.
     */
    move_record_success(37,"上传下载成功",R.drawable.move_record_success_day,R.drawable.move_record_success_night),
    etcgroupbg(38,"单词本分组",R.drawable.etcgroupbg_day,R.drawable.etcgroupbg_night),
    etcdeletebg(39,"单词本删除",R.drawable.etcdeletebg_day,R.drawable.etcdeletebg_night),
    etclearnbg(40,"单词本学习",R.drawable.etclearnbg_day,R.drawable.etclearnbg_night),
    etcreviewbg(41,"单词本复习",R.drawable.etcreviewbg_day,R.drawable.etcreviewbg_night),
    etceditbg(42,"单词本编辑",R.drawable.etceditbg_day,R.drawable.etceditbg_night),
    etcedit_bg(43,"单词本编辑",R.drawable.etcedit_bg_day,R.drawable.etcedit_bg_night),
    etclearnenable(44,"单词本学习",R.drawable.etclearnenable_day,R.drawable.etclearnenable_night),
    etcgroupenable(45,"单词本学习",R.drawable.etcgroupenable_day,R.drawable.etcgroupenable_night),
    etcreviewenable(46,"单词本学习",R.drawable.etcreviewenable_day,R.drawable.etcreviewenable_night),
    titleback(47,"单词本学习",R.drawable.titleback_day,R.drawable.titleback_night),
    etcdeleteenable(48,"单词本删除",R.drawable.etcdeleteenable_day,R.drawable.etcdeleteenable_night),
    masteron_press(49,"单词本学习",R.drawable.masteron_press_day,R.drawable.masteron_press_night),
    masteroff_press(50,"单词本学习",R.drawable.masteroff_press_day,R.drawable.masteroff_press_night),
    soundon_press(51,"单词本学习",R.drawable.soundon_press_day,R.drawable.soundon_press_night),
    soundoff_press(52,"单词本学习",R.drawable.soundoff_press_day,R.drawable.soundoff_press_night),
    soundoff(53,"单词本学习",R.drawable.soundoff_day,R.drawable.soundoff_night),
    soundon(54,"单词本学习",R.drawable.soundon_day,R.drawable.soundon_night),
    masteroff(55,"单词本学习",R.drawable.masteroff_day,R.drawable.masteroff_night),
    masteron(56,"单词本学习",R.drawable.masteron_day,R.drawable.masteron_night),
    /**
     * Tags 57 to 60 are skipped between masteron and this entry.
     */
    reviewfallibiltybg(61,"单词本学习",R.drawable.reviewfallibiltybg_day,R.drawable.reviewfallibiltybg_night),
    reviewfallibiltybg_unable(62,"单词本学习",R.drawable.reviewfallibiltybg_unable_day,R.drawable.reviewfallibiltybg_unable_night),
    answer_word_sound_auto_on(63,"单词本学习 自动发音开启",R.drawable.answer_word_sound_auto_on_day,R.drawable.answer_word_sound_auto_on_night),
    answer_word_sound_auto_off(64,"单词本学习 自动发音关闭",R.drawable.answer_word_sound_auto_off_day,R.drawable.answer_word_sound_auto_off_night),
    answer_word_sound_auto_on_press(65,"单词本学习 自动发音开启按下状态",R.drawable.answer_word_sound_auto_on_press_day,R.drawable.answer_word_sound_auto_on_press_night),
    answer_word_sound_auto_off_press(66,"单词本学习 自动发音关闭按下状态",R.drawable.answer_word_sound_auto_off_press_day,R.drawable.answer_word_sound_auto_off_press_night),
    answer_truefalse_wrong_btn(67, "单词本学习 正误判断 答错图片", R.drawable.answer_truefalse_wrong_btn_day,R.drawable.answer_truefalse_wrong_btn_night),
    answer_truefalse_right_btn(68, "单词本学习 正误判断 答对图片", R.drawable.answer_truefalse_right_btn_day,R.drawable.answer_truefalse_right_btn_night),
    /**
     * The night slot reuses the day drawable, so this entry renders the same in both modes.
     */
    answer_word_sound_file_btn_anim(69,"单词本学习 读音题型 声音图片", R.drawable.answer_word_sound_file_btn_anim_day,R.drawable.answer_word_sound_file_btn_anim_day),
    /**
     * Tag 70 is skipped, and as with the previous entry both slots point at the day drawable.
     */
    dancika_fayin_playlist(71,"单词卡发音声音图片", R.drawable.dancika_fayin_playlist_day,R.drawable.dancika_fayin_playlist_day),
    answer_type4s1_items_correct(75,"单词本练习 4选1正确按钮背景",R.drawable.answer_type4s1_items_correct_day,R.drawable.answer_type4s1_items_correct_night),
    answer_type4s1_items_wrong(76,"单词本练习 4选1错误按钮背景",R.drawable.answer_type4s1_items_wrong_day,R.drawable.answer_type4s1_items_wrong_night),
    week_progress_img(77,"",R.drawable.week_progress_img_day,R.drawable.week_progress_img_night),
    /**
     * Tags 78 to 105 are not assigned; numbering resumes at 106 here.
     */
    tab_collect(106,"",R.drawable.tab_collect_day,R.drawable.tab_collect_night),
    /**
     * Tag 107 is shared by ten consecutive constants, from rank_icon through group_icon_default,
     * each with its own day and night drawables.
     */
    rank_icon(107,"学词页面左边icon的背景",R.drawable.rank_icon_day,R.drawable.rank_icon_night),
    content_selector(107,"我的页面悲剧选择器",R.drawable.content_selector_day,R.drawable.content_selector_night),
    download_bg_Click(107,"我的活动下载按钮可点",R.drawable.download_bg_click_day,R.drawable.download_bg_click_night),
    download_bg(107,"我的活动下载按钮不可点",R.drawable.download_bg_day,R.drawable.download_bg_night),
    clock_icon(107,"我的活动clock图标",R.drawable.clock_icon_day,R.drawable.clock_icon_night),
    clock_icon_default(107,"我的活动clock图标",R.drawable.clock_icon_default_day,R.drawable.clock_icon_default_night),
    albums_icon(107,"我的活动albums图标",R.drawable.albums_icon_day,R.drawable.albums_icon_night),
    albums_icon_default(107,"我的活动albums图标",R.drawable.albums_icon_default_day,R.drawable.albums_icon_default_night),
    group_icon(107,"我的活动group图标",R.drawable.group_icon_day,R.drawable.group_icon_night),
    group_icon_default(107,"我的活动group图标",R.drawable.group_icon_default_day,R.drawable.group_icon_default_night),
    change_book_icon(108,"学词页面右边icon的背景",R.drawable.change_book_icon_day,R.drawable.change_book_icon_night),
    /**
     * Night slot borrows download_bg_click_night, the same ID download_bg_Click uses at night,
     * while the day slot has its own drawable; sucesspay_download_bg below does the same, so all
     * three share one night drawable.
     */
    cancelpay_download_bg(109,"支付成功立即下载",R.drawable.cancelpay_download_bg_day,R.drawable.download_bg_click_night),
    sucesspay_download_bg(110,"支付成功立即下载",R.drawable.sucesspay_download_bg_day,R.drawable.download_bg_click_night),
    /**
     * The label is stored but plays no part in which ID the getters return, so a repeated label
     * does not change behavior.
     */
    marked_no_group(111,"支付成功立即下载",R.drawable.marked_no_group_day,R.drawable.marked_no_group_night),
    marked_group(112,"支付成功立即下载",R.drawable.marked_group_day,R.drawable.marked_group_night),
    collect_word_btn_collected(113,"单词页面已收藏按钮状态",R.drawable.collect_word_btn_collected_day,R.drawable.collect_word_btn_collected_night),
    collect_word_btn_uncollect(114,"单词页面未收藏按钮状态",R.drawable.collect_word_btn_uncollect_day,R.drawable.collect_word_btn_uncollect_night),
    master_word_btn_unselect(115,"单词页面未掌握按钮状态",R.drawable.master_word_btn_unselect_day,R.drawable.master_word_btn_unselect_night),
    /**
     * Selected state uses master_word_btn_selected_day in both slots, while the unselected entry
     * above it has a distinct night drawable.
     */
    master_word_btn_selected(116,"单词页面已掌握按钮状态",R.drawable.master_word_btn_selected_day,R.drawable.master_word_btn_selected_day),
    wordcard_root_open(117,"单词页面词根展开按钮",R.drawable.wordcard_root_open_day,R.drawable.wordcard_root_open_night),
    wordcard_root_close(118,"单词页面词根收起按钮",R.drawable.wordcard_root_close_day,R.drawable.wordcard_root_close_night),
    everyday_review_item_bg(119,"每日打卡复习item按钮",R.drawable.everyday_review_item_bg_day,R.drawable.everyday_review_item_bg_night),
    exam_cover_record_check_icon(120,"考试测验选中按钮",R.drawable.exam_cover_record_check_icon_day,R.drawable.exam_cover_record_check_icon_night),
    exam_cover_record_uncheck_icon(121,"考试测验未选中按钮",R.drawable.exam_cover_record_uncheck_icon_day,R.drawable.exam_cover_record_uncheck_icon_night),

    /**
     * The constant names keep SSR, A, B and C in capitals, but the referenced drawables are
     * lowercase, as Android resource names must be.
     */
    exam_level_SSR_icon(122,"考试测验SSR图标",R.drawable.exam_level_ssr_icon_day,R.drawable.exam_level_ssr_icon_night),

    exam_level_A_icon(123,"考试测验A图标",R.drawable.exam_level_a_icon_day,R.drawable.exam_level_a_icon_night),

    exam_level_B_icon(124,"考试测验B图标",R.drawable.exam_level_b_icon_day,R.drawable.exam_level_b_icon_night),

    exam_level_C_icon(125,"考试测验C图标",R.drawable.exam_level_c_icon_day,R.drawable.exam_level_c_icon_night),

    /**
     * Tags 126 to 128 are not assigned, and tag 129 is shared with collected_pick_word_icon,
     * which, unlike this entry, uses the day drawable at night.
     */
    uncollect_pick_word_icon(129,"屏幕取词弹窗未收藏按钮图标",R.drawable.uncollect_pick_word_icon_day,R.drawable.uncollect_pick_word_icon_night),
    collected_pick_word_icon(129,"屏幕取词弹窗已收藏按钮图标",R.drawable.collected_pick_word_icon_day,R.drawable.collected_pick_word_icon_day),

    /**
     * Both answer_wrong and answer_right use the day drawable in both slots, and all four entries
     * from here to error_play carry the same label.
     */
    answer_wrong(130,"单词本练习 4选1错误按钮背景",R.drawable.answer_wrong_day,R.drawable.answer_wrong_day),
    answer_right(131,"单词本练习 4选1错误按钮背景",R.drawable.answer_right_day,R.drawable.answer_right_day),

    /**
     * This is the only one of those four entries with a separate night drawable.
     */
    list_divider(132,"单词本练习 4选1错误按钮背景",R.drawable.list_divider_day,R.drawable.list_divider_night),
    error_play(133,"单词本练习 4选1错误按钮背景",R.drawable.error_play_day,R.drawable.error_play_day),
    up_arrow(134,"向上箭头",R.drawable.up_arrow_day,R.drawable.up_arrow_night),
    down_arrow(135,"向下箭头",R.drawable.down_arrow_day,R.drawable.down_arrow_night),
    up_arrow2(136,"向上箭头2",R.drawable.up_arrow2_day,R.drawable.up_arrow2_night),
    down_arrow2(137,"向下箭头2",R.drawable.down_arrow2_day,R.drawable.down_arrow2_night),


    /**
     * The next three entries give left-half, right-half and oval backgrounds per their labels,
     * each with a distinct night drawable.
     */
    frequency_left(138,"考频左半圆背景",R.drawable.frequency_left_day,R.drawable.frequency_left_night),
    frequency_right(139,"考频右半圆背景",R.drawable.frequency_right_day,R.drawable.frequency_right_night),
    frequency_round(140,"考频椭圆背景",R.drawable.frequency_round_day,R.drawable.frequency_round_night),
    list_divider2(141,"recycleview分割线",R.drawable.list_divider2_day,R.drawable.list_divider2_night),

    review_btn_bg(142,"复习按钮",R.drawable.review_btn_bg_day,R.drawable.review_btn_bg_night),

    woyaoxuanyao(143,"我要炫耀",R.drawable.woyaoxuanyao_day,R.drawable.woyaoxuanyao_night),

    wordcard_know(144,"单词页面认识按钮状态",R.drawable.wordcard_know_day,R.drawable.wordcard_know_night),
    /**
     * Unlike wordcard_know above, the night slot repeats the day drawable.
     */
    wordcard_unknow(145,"单词页面不认识按钮状态",R.drawable.wordcard_unknow_day,R.drawable.wordcard_unknow_day),
    play_back_bg_9(146,"跟读录音90以下背景",R.drawable.play_back_bg_9_day,R.drawable.play_back_bg_9_night),
    play_back_bg_8(147,"跟读录音80以下背景",R.drawable.play_back_bg_8_day,R.drawable.play_back_bg_8_night),
    /**
     * Shares tag 147 with play_back_bg_8 above; the labels give the ranges as below 80 and below
     * 70.
     */
    play_back_bg_7(147,"跟读录音70以下背景",R.drawable.play_back_bg_7_day,R.drawable.play_back_bg_7_night),
    follow_play_bg(148,"跟读播放背景",R.drawable.follow_play_bg_day,R.drawable.follow_play_bg_night),
    /**
     * Night slot repeats follow_blue_bg_day, so this background is the same in both modes.
     */
    follow_blue_bg(149,"跟读录制背景",R.drawable.follow_blue_bg_day,R.drawable.follow_blue_bg_day),
    follow_voice(150,"跟读录制图标",R.drawable.follow_voice_day,R.drawable.follow_voice_night),
    pop_review_select(151,"弹窗复习选择图标",R.drawable.pop_review_select_day,R.drawable.pop_review_select_night),
    pop_review_calendar(152,"弹窗日历复习模式图标",R.drawable.pop_review_calendar_day,R.drawable.pop_review_calendar_night),
    pop_review_curve(153,"弹窗曲线复习模式图标",R.drawable.pop_review_curve_day,R.drawable.pop_review_curve_night),
    select_calendar_unenable(154,"日期选择不可点击图标",R.drawable.select_calendar_unenable_day,R.drawable.select_calendar_unenable_night),
    review_model_select_unenable(155,"复习模式不可点击图标",R.drawable.review_model_select_unenable_day,R.drawable.review_model_select_unenable_night),
    review_model_curve_unenable(156,"曲线复习模式不可点击图标",R.drawable.review_model_curve_unenable_day,R.drawable.review_model_curve_unenable_night),
    collect_error_word_btn_collected(157,"单词页面已收藏按钮状态",R.drawable.collect_error_word_btn_collected_day,R.drawable.collect_error_word_btn_collected_night),
    collect_error_word_btn_uncollected(158,"单词页面已收藏按钮状态",R.drawable.collect_error_word_btn_uncollected_day,R.drawable.collect_error_word_btn_uncollected_night),
    deck_special_label_round_bg(159,"词书特色标签背景",R.drawable.deck_special_label_round_bg_day,R.drawable.deck_special_label_round_bg_night),
    deck_tag_select_right_up(160,"词书选择标题右侧向上箭头",R.drawable.deck_tag_select_right_up_day,R.drawable.deck_tag_select_right_up_night),
    deck_tag_select_right_down(161,"词书选择标题右侧向下箭头",R.drawable.deck_tag_select_right_down_day,R.drawable.deck_tag_select_right_down_night),
    plan_delete_unable(162,"我的词书item删除按钮不可用状态",R.drawable.plan_delete_unable_day,R.drawable.plan_delete_unable_night),
    plan_delete(163,"我的词书item删除按钮状态",R.drawable.plan_delete_day,R.drawable.plan_delete_night),
    /**
     * Both input-background entries carry the label of plan_delete; bg_answer_input_not_null below
     * keeps its day drawable at night, while this one switches.
     */
    bg_answer_input_null(164,"我的词书item删除按钮状态",R.drawable.bg_answer_input_null_day,R.drawable.bg_answer_input_null_night),
    bg_answer_input_not_null(165,"我的词书item删除按钮状态",R.drawable.bg_answer_input_not_null_day,R.drawable.bg_answer_input_not_null_day),
    /**
     * Three follow-read level entries, tags 166 to 168, each pairing a day and a night drawable.
     */
    follow_read_play_anim_leve1(166,"单词跟读level_1",R.drawable.follow_read_play_anim_leve1_day,R.drawable.follow_read_play_anim_leve1_night),
    follow_read_play_anim_leve2(167,"单词跟读level_2",R.drawable.follow_read_play_anim_leve2_day,R.drawable.follow_read_play_anim_leve2_night),
    follow_read_play_anim_leve3(168,"单词跟读level_3",R.drawable.follow_read_play_anim_leve3_day,R.drawable.follow_read_play_anim_leve3_night),
    follow_read_back_play_default(169,"单词跟读回放默认按钮",R.drawable.follow_read_back_play_default_day,R.drawable.follow_read_back_play_default_night),
    follow_read_back_play_anim_def(170,"单词跟读回放动效默认按钮",R.drawable.follow_read_back_play_anim_def_day,R.drawable.follow_read_back_play_anim_def_night),
    follow_read_sound(171,"单词跟读发音按钮",R.drawable.follow_read_sound_day,R.drawable.follow_read_sound_night),
    /**
     * These last two reference drawables with no _day or _night suffix and put the same ID in both
     * slots, so they never differ by mode.
     */
    vocabularybg_checked(172,"词书条目选中背景",R.drawable.vocabularybg_checked,R.drawable.vocabularybg_checked),
    vocabularybg_normal(173,"词书条目背景",R.drawable.vocabularybg_normal,R.drawable.vocabularybg_normal);

    private int tag;
    private String label;
    /**
     * dayRes and nightRes hold generated R IDs, drawable or color depending on the constant, and
     * are set only by the constructor.
     */
    private int dayRes;
    private int nightRes;


    /**
     * Copies the four arguments into fields without validation, so two constants may hold the same
     * tag or the same IDs, as several do.
     */
    SkinResource(int tag, String label, int dayRes,int nightRes) {
        this.tag = tag;
        this.label = label;
        this.dayRes = dayRes;
        this.nightRes=nightRes;
    }
    /**
     * Returns the raw ID for day mode; the caller resolves it against Resources.
     */
    public int getDayRes() {
        return dayRes;
    }
    /**
     * Returns the night ID, which for some constants equals the day ID.
     */
    public int getNightRes() {
        return nightRes;
    }


}
