package com.drasato.recite.skin;

import com.drasato.recite.R;

/**
 * Each constant pairs a day and a night colour resource id for one themed view. Tags are not
 * unique: 14, 18, 19, 22, 73, 110, 111, 112, 113, 114 and 115 each appear on several constants. A
 * tag therefore cannot pick out one constant; the constant itself or its name() can. Declaration
 * order fixes ordinal(), so moving a constant changes ordinal() and compareTo() results.
 */
public enum ThemeColor {

	// 参数: 标识, 描述, 日间颜色资源 id, 夜间颜色资源 id
		activity_night_etc_title_textColor(1,
				"单词本title字体颜色-未点击", 2131100220,
				2131099680), activity_night_etc_title_textColor1(2,
				"单词本title字体颜色-未点击", 2131100220, R.color.white), 

		yuanhuan_wai(4, "圆环外", 2131100343,
				2131100344), paintColor(6, "边听边学进度条数字颜色",
				2131100274, 2131100276),today_nocomplete_title_color(7,
						"未完成字体颜色", 2131100274, 2131100275),

		cancle_fram(8, "绑定字体颜色",
				2131099722,
				2131099723),
				roundColor(11, "进度条颜色", 2131100295,
				2131100296),
				
				/**
				 * wordNormal and wordNormal1 share tag, description and day colour and differ only
				 * in the night colour.
				 */
				wordNormal(14, "单词正常颜色", 2131099691, 2131100341), 
				wordNormal1(14, "单词正常颜色", 2131099691, 2131100017),
				
				moveRecordTextColor(17,
						"数据管理字体颜色", 2131100276,
						2131100275), //我的单词本列表相关字体
				/**
				 * Tag 18 and its description repeat across the next eight constants, so only the
				 * constant name tells them apart.
				 */
				vocabularyTouchColor(18 ,"单词本字体点击颜色",R.color.white,2131100332),
				vocabularyNormalColor(18 ,"单词本字体点击颜色",2131099648,2131100332),
				vocabularydetail_text_color(18 ,"单词本字体点击颜色",2131100274,2131100334),
				vocabularydetail_textcolor(18 ,"单词本字体点击颜色",2131099648,2131100334),
				vocabularydetail_textcolor1(18 ,"单词本字体点击颜色",2131100317,2131100334),
				teacherTab_tc(18 ,"单词本字体点击颜色",2131100317,2131100318),
				selectTarget_checked(18 ,"单词本字体点击颜色",2131100276,2131100331),
				/**
				 * R.color.white and R.color.activity_bg come from the imported R class and are
				 * checked by the compiler. The plain integer ids are passed on as written and are
				 * never checked against any R class.
				 */
				word_item(18 ,"单词本字体点击颜色",R.color.white,2131099679),
				course_item_bg(19 ,"单词本字体点击颜色", 2131100132, 2131100200),
				/**
				 * Day and night ids are equal here, so this colour does not change with the mode.
				 * The same holds for commitAnswer_click_textColor, exam_result_txt_wrong_color and
				 * several my_deck and txt_ entries below.
				 */
				title_root_color(19 ,"词根字体颜色", 2131099773, 2131099773),
				root_color(19,"词根字体颜色", 2131099834, 2131100008),
				bind_background(19,"单词本字体点击颜色",R.color.white,2131099778),
				week_day_color(20 ,"本周每天初始颜色",2131100062,2131100019),
				week_day_color_study(21 ,"本周每天有学习记录的颜色",2131099765,2131099789),
				wordchineseColor_default(22, "单词本释义的颜色", 2131099880, 2131099826),
				wordchineseColor_chinese(22, "单词本释义的颜色", 2131099829, 2131100037),
				MeActivity_tvlevel(23, "我页面等级的颜色", R.color.white, 2131100017),
				activity_word_book_tab_title_select_textColor(22, "单词本title字体选中颜色", 2131099755, R.color.white),
				activity_word_book_tab_title_def_textColor(23, "单词本title字体默认颜色", 2131099691, 2131100341),
				word_card_header(24, "单词卡详情页的头部背景色", 2131099819, 2131099778),
				
				download_enable(25, "词库可离线下载状态", 2131100173,2131100000),
				download_unenable(26, "词库不可离线下载状态", 2131100062,2131099890),
				download_running_circle(27, "词库离线下载正在进行的圆环",2131100135 , 2131099927),
				download_circle(28, "词库离线下载停止的圆环", 2131100096, 2131099890),
				download_running_progress(29, "词库离线下载正在进行的进度",2131100173 , 2131100000),
				download_progress(30, "词库离线下载停止的进度", 2131100020, 2131099971),
				
				complete_share_day(31, "", 2131100116,2131100035),
				deck_current_name(32, "我的词库中当前词库名字颜色", 2131099754,
						2131099971),
				deck_current_other(33, "我的词库中当前词库除名字外其他文字颜色", 2131099930,
						2131099890),
				deck_normal(34, "我的词库中非当前词库文字颜色", 2131100020,
						2131099890),

				fallibility_testWordView(72, "复习易错单词练习", 2131493148,
						2131493147),commitAnswer_unClick_textColor(73, "提交按钮不可点击字体的颜色", R.color.white,
						2131099842), commitAnswer_click_textColor(73, "提交按钮可点击字体的颜色", R.color.white,
						R.color.white),plan_progress_circle(100, "学词页面单词进度", R.color.white,
						2131100017),plan_progress_cursor(101, "学词页面单词进度", R.color.white,
						2131100017),plan_progress_roundLine(102, "学词页面单词进度", 2131099951, 2131099924),
						plan_main(105, "学词页面顶部背景",  R.color.white,2131099815),deck_name_view(109, "学词词点名称",  R.color.white,2131099869),
						
						main_view_paln_display_fragment(111, "学习主页面背景", 2131100195,
								2131099809),
								main_view_tools_fragment(111, "发现主页面背景", 2131100195,
										2131100274),
								main_view_word_book_fragment(112, "单词本主页面背景", 2131100195,
										2131099778),
								main_view_me_fragment(113, "我主页面背景", 2131100195,
										2131099772),
										
										main_view(114,"单词本主页面背景" , 2131100304,
												2131099778),
										more_lay(115,"主页面背景" , R.color.activity_bg,
														2131099678),me_fragment_text(111,"主页面背景" , 2131099767,
																2131099789),
												target_left(112, "圆环外", 2131100315,
														2131100316),
														target_left_select(113, "本周每天有学习记录的颜色", 2131099968,
																2131099801),
																target_detail_status_buy(114, "购买词库的颜色", 2131099931,
																		2131099890),
																		target_detail_notice_bg(114, "购买词库的颜色", 2131100188,
																				2131099970),
																				target_detail_notice_tc(114, "购买词库的颜色", 2131099792,
																						2131099971),
																						target_detail_sell_price(114, "购买与免费词库的颜色", 2131100173,
																								2131100000),
																								target_detail_status_purchased(114, "购买与免费词库的颜色", 2131100006,
																										2131099899),
																										target_detail_status_text_purchased(114, "购买与免费词库的颜色", 2131099931,
																												2131099890),target_detail_sell_price_text_purchased(114, "购买与免费词库的颜色", 2131100104,
																														2131100049),
																														finished(110,"完成" , R.color.white,
																																2131100017),unfinished(110,"未完成" , 2131100336,
																																		2131100018),
																																		
								word_card_tab_title_select_textColor(115, "单词卡TabTitle字体选中颜色", 2131099819, 2131099869),
								word_card_tab_title_def_textColor(116, "单词卡TabTitle字体默认颜色", 2131100013, 2131099928),
								word_card_memory_item_textColor(117, "单词卡记忆法Item文字颜色", 2131099834, 2131100008),
								word_card_content_layer_show_bgColor(118, "单词卡内容显示区域背景颜色", R.color.white, 2131099809),
								word_card_content_layer_shrink_bgColor(119, "单词卡内容显示区域背景颜色", 2131100143, 2131099809),
								word_feedback_check(120, "单词卡内容反馈选项选中", R.color.white, 2131100337),
								word_feedback(121, "单词卡内容反馈选项", 2131099761, 2131099803),
								
								everyday_listitem_txt_unable(122, "每日打卡item不可用项文字颜色", 2131100062, 2131099890),
						everyday_listitem_txt_able(123, "每日打卡item可用项文字颜色", 2131100148, 2131100047),
								
						wordbook_item_hascount_corner(124, "单词本有数量显示左侧角标颜色", 2131100138, 2131100011),
								wordbook_item_nocount_corner(125, "单词本有数量显示左侧角标颜色", 2131100025, 2131099957),
								
								wordbook_popwin_selitem_bg(126, "单词本弹窗当前item背景颜色", 2131100128,2131099824),
								wordbook_popwin_unselitem_bg(127,"单词本弹窗默认item背景颜色", R.color.white,2131099775),
								exam_test_share_bg_ssr(128, "考试测验分享SSR等级背景颜色",2131100193,2131100081),
								exam_test_share_bg_a(129, "考试测验分享A等级背景颜色",2131100084,2131099983),
								exam_test_share_bg_b(130, "考试测验分享B等级背景颜色",2131100093,2131099998),
								exam_test_share_bg_c(131, "考试测验分享C等级背景颜色",2131100185,2131100080),
								exam_test_share_txt_ssr(132, "考试测验分享SSR等级文本颜色",2131100141,2131100051),
								exam_test_share_txt_a(133, "考试测验分享A等级文本颜色",2131099760,2131099799),
								exam_test_share_txt_b(134, "考试测验分享B等级文本颜色",2131099763,2131099785),
								exam_test_share_txt_c(135, "考试测验分享C等级文本颜色",2131100161,2131100048),
								exam_test_share_msg_txt_ssr(136, "考试测验分享SSR等级描述文本颜色",2131100141,2131100070),
								exam_test_share_msg_txt_a(137, "考试测验分享A等级描述文本颜色",2131099760,2131099827),
								exam_test_share_msg_txt_b(138, "考试测验分享B等级描述文本颜色",2131099763,2131099802),
								exam_test_share_msg_txt_c(139, "考试测验分享C等级描述文本颜色",2131100161,2131100071),
								pick_word_select_txt_color(140, "取词选中单词区域文本颜色",2131100151,2131100066),
								intensify_txt_msg_color(141, "强化练习文本颜色",2131099748,2131099747),
								exam_result_txt_right_color(142, "答题结果正确文本颜色",2131099740,2131099870),
								exam_result_txt_wrong_color(143, "答题结果错误文本颜色",2131100159,2131100159),
								follow_play_back_num_bg(144, "跟读分数背景", R.color.white,2131100030),
								follow_play_back_num_progress_9(145, "跟读分数进度", 2131099839,2131099764),
								follow_play_back_num_progress_8(146, "跟读分数进度", 2131100175,2131100178),
								follow_play_back_num_progress_7(147, "跟读分数进度", 2131100168,2131100162),
								follow_read_bg(148, "跟读背景颜色", R.color.white,2131099794),
								word_book_date_unenable(149, "跟读背景颜色", 2131100088,2131099858),
								
								plan_delete_unable(150, "我的词书列表不可删除文本状态", 2131100062,2131099838),
								plan_delete(151, "词书选择列表下载文本颜色", 2131099940,2131099973),
								my_dect_name(152, "我的词书书名默认文本颜色", 2131099829,2131100038),
								my_deck_dl_progress_cricle_bg_color(153, "我的词书下载环形背景颜色", 2131100128,2131099838),
								my_deck_dl_progress_cricle_progress_color(154, "我的词书下载环形进度条颜色", 2131099880,2131099880),
								my_deck_dl_progress_text_color(155, "我的词书下载文本颜色", 2131099880,2131099880),
								my_deck_default_dl_progress_cricle_bg_color(156, "我的词书下载环形背景颜色", 2131100128,2131099838),
								my_deck_default_dl_progress_cricle_progress_color(157, "我的词书下载环形进度条颜色", 2131100058,2131099888),
								my_deck_default_dl_progress_text_color(158, "我的词书下载文本颜色", 2131100058,2131099888),
								
								txt_answer_input_color_right(159, "我的词书下载文本颜色", 2131099880,2131099880),
								txt_answer_input_color_wrong(160, "我的词书下载文本颜色", 2131100168,2131100168),
								
								
								bg_title_practise_pre(161,"我的词书下载文本颜色" ,2131100194,2131099794),
								bg_title_practise_in(162,"我的词书下载文本颜色" ,2131100128,2131099775),
								
								txt_master_select(163,"我的词书下载文本颜色" ,2131099880,2131099880),
								txt_master_unselect(164,"我的词书下载文本颜色" ,2131099916,2131099973),
								
								target_select_special_label(165,"词书选择页特色文本颜色" ,2131099991,2131099973),
								getFollow_play_back_num_txt(166,"跟读回放文本颜色" ,R.color.white,2131099888),
								follow_read_hint_txt(167,"单词回放数字颜色" ,2131099991,2131099973),
								cancel_know_hint_txt(168,"取消已掌握提示文本颜色" ,2131099829,2131100037)
								
			;

	/**
	 * The argument order is tag, description, day id, night id. Swapping the last two ints still
	 * compiles but inverts the theme for that constant.
	 */
	ThemeColor(int tag, String description, int dayColor, int nightColor) {
		this.description = description;
		this.tag = tag;
		this.dayColor = dayColor;
		this.nightColor = nightColor;
	}

	/**
	 * These fields are package-private and not final, so any class in com.drasato.recite.skin can
	 * reassign them. Each constant is a single shared instance, so such a change is seen by every
	 * user of that constant.
	 */
	String description;
	// 标识
	int tag;
	// 日间颜色资源 id
	int dayColor;
	/**
	 * Night-mode colour resource id, the counterpart of dayColor.
	 */
	int nightColor;

	/**
	 * 日间模式下的颜色
	 */
	public int getDayColor() {
		// This is a resource id, not an ARGB value. It must be resolved through the app resources
		// before it is used as a colour.
		return dayColor;
	}

	/**
	 * Nightly counterpart of getDayColor(). It also returns a resource id that needs resolving
	 * before use.
	 */
	public int getNightColor() {
		return nightColor;
	}

}
