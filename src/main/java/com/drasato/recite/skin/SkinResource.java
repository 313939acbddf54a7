package com.drasato.recite.skin;

import com.drasato.recite.R;

/**
 * Drawable and color resources used by the skin, each with a day and a night variant.
 */
public enum SkinResource {
    /**
     * Arguments are tag, label, day id and night id. Tags are not unique: 107 is shared by ten
     * entries, and 26, 33, 129 and 147 by several. Tags also do not follow declaration order.
     * Adding a constant in the middle shifts ordinal() and the values() order of every later
     * entry.
     */
    have_collected (0, "已收藏", 2131231563,2131231564),
    no_collected (1, "未收藏", 2131232068,2131232071),
    bind_framk (2, "绑定界面按钮背景", 2131231016,2131231018),
    bind_cancle_framk (3, "取消绑定按钮背景", 2131231014,2131231015),
    /**
     * Day and night ids are equal here, so this resource looks the same in both modes. The same
     * holds for open, edittextpublishbg, wait_chek and the other entries whose last two numbers
     * match.
     */
    close (4, "设置关", 2131231085,2131231085),
    open (5, "设置开", 2131232087,2131232087),
    arrow_down (6, "向下箭头", 2131230858,2131230859),
    desplayBackground (7, "计划展示界面背景颜色", 2131232058,2131232059),
    persent_night (8, "计划完成度", 2131232106,2131232107),
    todayTarget_night (9, "今日目标", 2131232458,2131232459),
    download (10, "离线下载", 2131231232,2131231235),
    listen (11, "边听边学", 2131231899,2131231914),
    edittextpublishbg(11,"边听边学",2131231254,2131231254),
    /**
     * The day value is a named color constant, not a literal id. wheelcenter, wheelnullline,
     * wheellinesbg and deck_current_bg use the same constant, and each pairs it with the same
     * night id.
     */
    modify_bt (12, "修改计划", R.color.white,2131099809),
    modify_bt_click (13, "修改计划", 2131231134,2131231135),
    jianbian(16,"渐变",2131231860,2131231861),
    wheelcenter(17,"时间背景",R.color.white,2131099778),
    wheelnullline(18,"时间背景，无竖线",R.color.white,2131099778),
    wheellinesbg(19,"时间背景，有竖线",R.color.white,2131099778),
    wheelshallow(20,"时间背景，阴影",2131232567,2131232568),
    wait_chek (21, "待审核", 2131232550,2131232550),
    nopass (22, "通过", 2131231096,2131232102),
    pass (23, "未通过", 2131232067,2131232084),
    /**
     * Tags jump from 23 to 25 here, and later from 56 to 61 and from 77 to 106. Tags are stored as
     * given and nothing fills the gaps.
     */
    lisen_cneter_bg(25, "边听边学",2131231885,2131231886),
    deck_current_bg(26,"我的词库列表项中当前词库背景色",R.color.white,2131099778),//背景色和背景混用了
    deck_normal_bg(26,"我的词库列表项中非当前词库背景色",2131231184,2131231185),
    word_item_bg(27, "单词背景", 2131232583,2131232585),
    answer_bg_night(28, "单词背景", 2131231856,2131231858),
    word_item_bg_click(29, "单词背景", 2131232573,2131232584),
    item_null(30, "单词背景", 2131231859,2131231857),
    test2(31, "等级详情页面列表分割线", 2131232410,2131232411),
    test_header(32, "等级详情页面列表分割线", 2131232415,2131232416),
    test3(33, "等级详情页面列表分割线", 2131232412,2131232413),
    listen_play_unable(33,"等级详情页面列表分割线",2131231926,2131231927),
    edittext_publish(33,"等级详情页面列表分割线",2131231248,2131231253),
    down(34,"下拉列表箭头",2131231225,2131231231),
    up(35,"下拉列表箭头",2131232497,2131232503),
    move_record_success(37,"上传下载成功",2131232042,2131232043),
    etcgroupbg(38,"单词本分组",2131231278,2131231279),
    etcdeletebg(39,"单词本删除",2131231270,2131231271),
    etclearnbg(40,"单词本学习",2131231286,2131231287),
    etcreviewbg(41,"单词本复习",2131231294,2131231295),
    etceditbg(42,"单词本编辑",2131231246,2131231247),
    etcedit_bg(43,"单词本编辑",2131231242,2131231243),
    etclearnenable(44,"单词本学习",2131231288,2131231289),
    etcgroupenable(45,"单词本学习",2131231280,2131231281),
    etcreviewenable(46,"单词本学习",2131231296,2131231297),
    titleback(47,"单词本学习",2131232433,2131232432),
    etcdeleteenable(48,"单词本删除",2131231272,2131231273),
    masteron_press(49,"单词本学习",2131231994,2131231990),
    masteroff_press(50,"单词本学习",2131231992,2131231988),
    soundon_press(51,"单词本学习",2131232335,2131232336),
    soundoff_press(52,"单词本学习",2131232331,2131232332),
    soundoff(53,"单词本学习",2131232329,2131232330),
    soundon(54,"单词本学习",2131232333,2131232334),
    masteroff(55,"单词本学习",2131231991,2131231987),
    masteron(56,"单词本学习",2131231993,2131231989),
    reviewfallibiltybg(61,"单词本学习",2131232239,2131232240),
    reviewfallibiltybg_unable(62,"单词本学习",2131232242,2131232241),
    answer_word_sound_auto_on(63,"单词本学习 自动发音开启",2131230851,2131230852),
    answer_word_sound_auto_off(64,"单词本学习 自动发音关闭",2131230847,2131230848),
    answer_word_sound_auto_on_press(65,"单词本学习 自动发音开启按下状态",2131230854,2131230853),
    answer_word_sound_auto_off_press(66,"单词本学习 自动发音关闭按下状态",2131230850,2131230849),
    answer_truefalse_wrong_btn(67, "单词本学习 正误判断 答错图片", 2131230837,2131230838),
    answer_truefalse_right_btn(68, "单词本学习 正误判断 答对图片", 2131230833,2131230834),
    answer_word_sound_file_btn_anim(69,"单词本学习 读音题型 声音图片", 2131230843,2131230843),
    dancika_fayin_playlist(71,"单词卡发音声音图片", 2131231147,2131231147),
    answer_type4s1_items_correct(75,"单词本练习 4选1正确按钮背景",2131230874,2131230875),
    answer_type4s1_items_wrong(76,"单词本练习 4选1错误按钮背景",2131230878,2131230879),
    /**
     * The label is empty. Labels are only stored and never read in this enum, so this changes
     * nothing.
     */
    week_progress_img(77,"",2131232558,2131232559),
    tab_collect(106,"",2131232355,2131232356),
    rank_icon(107,"学词页面左边icon的背景",2131231567,2131231568),
    content_selector(107,"我的页面悲剧选择器",2131232577,2131231998),
    download_bg_Click(107,"我的活动下载按钮可点",2131232301,2131232302),
    download_bg(107,"我的活动下载按钮不可点",2131231233,2131231234),
    clock_icon(107,"我的活动clock图标",2131231101,2131231103),
    clock_icon_default(107,"我的活动clock图标",2131231100,2131231102),
    albums_icon(107,"我的活动albums图标",2131230826,2131230828),
    albums_icon_default(107,"我的活动albums图标",2131230825,2131230827),
    group_icon(107,"我的活动group图标",2131231541,2131231551),
    group_icon_default(107,"我的活动group图标",2131231540,2131231550),
    change_book_icon(108,"学词页面右边icon的背景",2131231083,2131231084),
    /**
     * This shares its night id with sucesspay_download_bg and download_bg_Click, so in night mode
     * the three entries resolve to one resource.
     */
    cancelpay_download_bg(109,"支付成功立即下载",2131231880,2131232302),
    sucesspay_download_bg(110,"支付成功立即下载",2131231879,2131232302),
    marked_no_group(111,"支付成功立即下载",2131231984,2131231985),
    marked_group(112,"支付成功立即下载",2131231982,2131231983),
    collect_word_btn_collected(113,"单词页面已收藏按钮状态",2131231841,2131231843),
    collect_word_btn_uncollect(114,"单词页面未收藏按钮状态",2131231840,2131231842),
    master_word_btn_unselect(115,"单词页面未掌握按钮状态",2131231722,2131231724),
    master_word_btn_selected(116,"单词页面已掌握按钮状态",2131231720,2131231720),
    wordcard_root_open(117,"单词页面词根展开按钮",2131232626,2131232627),
    wordcard_root_close(118,"单词页面词根收起按钮",2131232624,2131232625),
    everyday_review_item_bg(119,"每日打卡复习item按钮",2131231298,2131231299),
    exam_cover_record_check_icon(120,"考试测验选中按钮",2131231309,2131231310),
    exam_cover_record_uncheck_icon(121,"考试测验未选中按钮",2131231311,2131231312),

    exam_level_SSR_icon(122,"考试测验SSR图标",2131231323,2131231324),

    exam_level_A_icon(123,"考试测验A图标",2131231313,2131231314),

    exam_level_B_icon(124,"考试测验B图标",2131231315,2131231316),

    exam_level_C_icon(125,"考试测验C图标",2131231317,2131231318),

    uncollect_pick_word_icon(129,"屏幕取词弹窗未收藏按钮图标",2131232495,2131232496),
    collected_pick_word_icon(129,"屏幕取词弹窗已收藏按钮图标",2131231122,2131231122),

    answer_wrong(130,"单词本练习 4选1错误按钮背景",2131232638,2131232638),
    answer_right(131,"单词本练习 4选1错误按钮背景",2131232243,2131232243),

    list_divider(132,"单词本练习 4选1错误按钮背景",2131231889,2131231893),
    error_play(133,"单词本练习 4选1错误按钮背景",2131232165,2131232165),
    up_arrow(134,"向上箭头",2131232498,2131232500),
    down_arrow(135,"向下箭头",2131231226,2131231228),
    up_arrow2(136,"向上箭头2",2131232499,2131232501),
    down_arrow2(137,"向下箭头2",2131231227,2131231229),


    frequency_left(138,"考频左半圆背景",2131231364,2131231365),
    frequency_right(139,"考频右半圆背景",2131231366,2131231367),
    frequency_round(140,"考频椭圆背景",2131231368,2131231369),
    list_divider2(141,"recycleview分割线",2131231892,2131231890),

    review_btn_bg(142,"复习按钮",2131232232,2131232233),

    woyaoxuanyao(143,"我要炫耀",2131232636,2131232637),

    wordcard_know(144,"单词页面认识按钮状态",2131231729,2131231731),
    wordcard_unknow(145,"单词页面不认识按钮状态",2131231727,2131231727),
    play_back_bg_9(146,"跟读录音90以下背景",2131230912,2131230911),
    play_back_bg_8(147,"跟读录音80以下背景",2131230916,2131230913),
    play_back_bg_7(147,"跟读录音70以下背景",2131230915,2131230914),
    follow_play_bg(148,"跟读播放背景",2131231651,2131231652),
    follow_blue_bg(149,"跟读录制背景",2131231656,2131231656),
    follow_voice(150,"跟读录制图标",2131231658,2131231659),
    pop_review_select(151,"弹窗复习选择图标",2131232168,2131232169),
    pop_review_calendar(152,"弹窗日历复习模式图标",2131232170,2131232171),
    pop_review_curve(153,"弹窗曲线复习模式图标",2131232172,2131232173),
    select_calendar_unenable(154,"日期选择不可点击图标",2131232299,2131232300),
    review_model_select_unenable(155,"复习模式不可点击图标",2131232237,2131232238),
    review_model_curve_unenable(156,"曲线复习模式不可点击图标",2131232234,2131232235),
    collect_error_word_btn_collected(157,"单词页面已收藏按钮状态",2131231741,2131231742),
    collect_error_word_btn_uncollected(158,"单词页面已收藏按钮状态",2131231740,2131231743),
    deck_special_label_round_bg(159,"词书特色标签背景",2131231174,2131232277),
    deck_tag_select_right_up(160,"词书选择标题右侧向上箭头",2131231188,2131231189),
    deck_tag_select_right_down(161,"词书选择标题右侧向下箭头",2131231186,2131231187),
    plan_delete_unable(162,"我的词书item删除按钮不可用状态",2131232152,2131232153),
    plan_delete(163,"我的词书item删除按钮状态",2131232150,2131232151),
    bg_answer_input_null(164,"我的词书item删除按钮状态",2131230942,2131230939),
    bg_answer_input_not_null(165,"我的词书item删除按钮状态",2131230940,2131230940),
    follow_read_play_anim_leve1(166,"单词跟读level_1",2131231356,2131231357),
    follow_read_play_anim_leve2(167,"单词跟读level_2",2131231358,2131231359),
    follow_read_play_anim_leve3(168,"单词跟读level_3",2131231360,2131231361),
    follow_read_back_play_default(169,"单词跟读回放默认按钮",2131232261,2131232255),
    follow_read_back_play_anim_def(170,"单词跟读回放动效默认按钮",2131231352,2131231354),
    follow_read_sound(171,"单词跟读发音按钮",2131232260,2131232259),
    vocabularybg_checked(172,"词书条目选中背景",R.drawable.vocabularybg_checked,R.drawable.vocabularybg_checked),
    vocabularybg_normal(173,"词书条目背景",R.drawable.vocabularybg_normal,R.drawable.vocabularybg_normal);

    /**
     * tag and label are set once by the constructor and never read in this enum. Only the two
     * resource ids are exposed.
     */
    private int tag;
    private String label;
    private int dayRes;
    private int nightRes;


    /**
     * Runs once per constant when the enum class initializes. Ids are stored unchanged, with no
     * check that they are nonzero or that day and night differ.
     */
    SkinResource(int tag, String label, int dayRes,int nightRes) {
        this.tag = tag;
        this.label = label;
        this.dayRes = dayRes;
        this.nightRes=nightRes;
    }
    /**
     * Returns the id given as the third constructor argument. For some entries it equals
     * getNightRes().
     */
    public int getDayRes() {
        return dayRes;
    }
    /**
     * Returns the id given as the fourth constructor argument.
     */
    public int getNightRes() {
        return nightRes;
    }


}
