/*
 * Maps each themed UI element to two Android color resource ids, one for day mode and one for
 * night mode, plus an integer tag and a Chinese description. Each constant is built once by the
 * constructor, and callers pick the slot they need through getDayColor or getNightColor. The enum
 * holds resource ids only and never turns them into color values, and neither getter checks which
 * mode is active. Tags are not unique: several groups of constants share one tag, so only the
 * constant's name reliably identifies an entry.
 */
package com.drasato.recite.skin;

import com.drasato.recite.R;

/**
 * Declaration order fixes each constant's ordinal and its position in values(). Ordinals have no
 * link to the tag, so moving or inserting a constant changes ordinals but leaves tags as written.
 */
public enum ThemeColor {

	// 参数: 标识, 描述, 日间颜色资源 id, 夜间颜色资源 id
		activity_night_etc_title_textColor(1,
				"单词本title字体颜色-未点击", R.color.activity_night_etc_title_text_color_day,
				R.color.activity_night_etc_title_text_color_night), activity_night_etc_title_textColor1(2,
				"单词本title字体颜色-未点击", R.color.activity_night_etc_title_text_color_day, R.color.white), 

		/**
		 * Tags are not contiguous: after 2 the next ones are 4, 6 and 7, so a missing number
		 * doesn't mean a missing constant.
		 */
		yuanhuan_wai(4, "圆环外", R.color.yuanhuan_wai_day,
				R.color.yuanhuan_wai_night), paintColor(6, "边听边学进度条数字颜色",
				R.color.paint_color_day, R.color.paint_color_night),today_nocomplete_title_color(7,
						"未完成字体颜色", R.color.paint_color_day, R.color.today_nocomplete_title_color_night),

		/**
		 * Tag 8 is followed directly by 11, another gap in the tag sequence.
		 */
		cancle_fram(8, "绑定字体颜色",
				R.color.cancle_fram_day,
				R.color.cancle_fram_night),
				roundColor(11, "进度条颜色", R.color.round_color_day,
				R.color.round_color_night),
				
				/**
				 * wordNormal and wordNormal1 both use tag 14 and the same day resource; only their
				 * night resource differs.
				 */
				wordNormal(14, "单词正常颜色", R.color.word_normal_day, R.color.word_normal_night), 
				wordNormal1(14, "单词正常颜色", R.color.word_normal_day, R.color.word_normal1_night),
				
				/**
				 * The day slot here holds R.color.paint_color_night, the same id paintColor
				 * returns from getNightColor. So in day mode this text matches paintColor's night
				 * color.
				 */
				moveRecordTextColor(17,
						"数据管理字体颜色", R.color.paint_color_night,
						R.color.today_nocomplete_title_color_night), //我的单词本列表相关字体
				/**
				 * This line and the next seven all carry tag 18 and the same description, eight
				 * constants in all. Neither field tells them apart; the constant name does.
				 */
				vocabularyTouchColor(18 ,"单词本字体点击颜色",R.color.white,R.color.vocabulary_touch_color_night),
				vocabularyNormalColor(18 ,"单词本字体点击颜色",R.color.vocabulary_normal_color_day,R.color.vocabulary_touch_color_night),
				vocabularydetail_text_color(18 ,"单词本字体点击颜色",R.color.paint_color_day,R.color.vocabularydetail_text_color_night),
				vocabularydetail_textcolor(18 ,"单词本字体点击颜色",R.color.vocabulary_normal_color_day,R.color.vocabularydetail_text_color_night),
				vocabularydetail_textcolor1(18 ,"单词本字体点击颜色",R.color.vocabularydetail_textcolor1_day,R.color.vocabularydetail_text_color_night),
				teacherTab_tc(18 ,"单词本字体点击颜色",R.color.vocabularydetail_textcolor1_day,R.color.teacher_tab_tc_night),
				selectTarget_checked(18 ,"单词本字体点击颜色",R.color.paint_color_night,R.color.select_target_checked_night),
				word_item(18 ,"单词本字体点击颜色",R.color.white,R.color.word_item_night),
				/**
				 * Tag 19 is shared by course_item_bg, title_root_color, root_color and
				 * bind_background.
				 */
				course_item_bg(19 ,"单词本字体点击颜色", R.color.course_item_bg_day, R.color.course_item_bg_night),
				/**
				 * Both slots hold title_root_color_day, so getDayColor and getNightColor return
				 * the same id and this element does not change between modes.
				 */
				title_root_color(19 ,"词根字体颜色", R.color.title_root_color_day, R.color.title_root_color_day),
				root_color(19,"词根字体颜色", R.color.root_color_day, R.color.root_color_night),
				bind_background(19,"单词本字体点击颜色",R.color.white,R.color.bind_background_night),
				week_day_color(20 ,"本周每天初始颜色",R.color.week_day_color_day,R.color.week_day_color_night),
				week_day_color_study(21 ,"本周每天有学习记录的颜色",R.color.week_day_color_study_day,R.color.week_day_color_study_night),
				/**
				 * Tag 22 is used here, on the next line and again by
				 * activity_word_book_tab_title_select_textColor. Tag 23 is shared by
				 * MeActivity_tvlevel and activity_word_book_tab_title_def_textColor.
				 */
				wordchineseColor_default(22, "单词本释义的颜色", R.color.wordchinese_color_default_day, R.color.wordchinese_color_default_night),
				wordchineseColor_chinese(22, "单词本释义的颜色", R.color.wordchinese_color_chinese_day, R.color.wordchinese_color_chinese_night),
				MeActivity_tvlevel(23, "我页面等级的颜色", R.color.white, R.color.word_normal1_night),
				activity_word_book_tab_title_select_textColor(22, "单词本title字体选中颜色", R.color.activity_word_book_tab_title_select_text_color_day, R.color.white),
				activity_word_book_tab_title_def_textColor(23, "单词本title字体默认颜色", R.color.word_normal_day, R.color.word_normal_night),
				word_card_header(24, "单词卡详情页的头部背景色", R.color.word_card_header_day, R.color.bind_background_night),
				
				/**
				 * The download constants take tags 25 through 30 in order. Several of them reuse
				 * other constants' resources, for example week_day_color_day for the unavailable
				 * state.
				 */
				download_enable(25, "词库可离线下载状态", R.color.download_enable_day,R.color.download_enable_night),
				download_unenable(26, "词库不可离线下载状态", R.color.week_day_color_day,R.color.download_unenable_night),
				download_running_circle(27, "词库离线下载正在进行的圆环",R.color.download_running_circle_day , R.color.download_running_circle_night),
				download_circle(28, "词库离线下载停止的圆环", R.color.download_circle_day, R.color.download_unenable_night),
				download_running_progress(29, "词库离线下载正在进行的进度",R.color.download_enable_day , R.color.download_enable_night),
				download_progress(30, "词库离线下载停止的进度", R.color.download_progress_day, R.color.download_progress_night),
				
				/**
				 * The description is an empty string, the only constant here without one.
				 */
				complete_share_day(31, "", R.color.complete_share_day_day,R.color.complete_share_day_night),
				deck_current_name(32, "我的词库中当前词库名字颜色", R.color.deck_current_name_day,
						R.color.download_progress_night),
				deck_current_other(33, "我的词库中当前词库除名字外其他文字颜色", R.color.deck_current_other_day,
						R.color.download_unenable_night),
				deck_normal(34, "我的词库中非当前词库文字颜色", R.color.download_progress_day,
						R.color.download_unenable_night),

				/**
				 * Unlike the others, fallibility_testWordView passes R.layout ids in both slots,
				 * so its getters return layout ids. commitAnswer_click_textColor uses
				 * R.color.white in both slots, so it looks the same in day and night mode. The two
				 * commit constants share tag 73, and the plan_progress ones take tags 100 to 102.
				 */
				fallibility_testWordView(72, "复习易错单词练习", R.layout.dialog_wordbook_group,
						R.layout.dialog_welcome_loading),commitAnswer_unClick_textColor(73, "提交按钮不可点击字体的颜色", R.color.white,
						R.color.commit_answer_un_click_text_color_night), commitAnswer_click_textColor(73, "提交按钮可点击字体的颜色", R.color.white,
						R.color.white),plan_progress_circle(100, "学词页面单词进度", R.color.white,
						R.color.word_normal1_night),plan_progress_cursor(101, "学词页面单词进度", R.color.white,
						R.color.word_normal1_night),plan_progress_roundLine(102, "学词页面单词进度", R.color.plan_progress_round_line_day, R.color.plan_progress_round_line_night),
						/**
						 * plan_main takes tag 105 and deck_name_view tag 109, skipping the numbers
						 * between them.
						 */
						plan_main(105, "学词页面顶部背景",  R.color.white,R.color.plan_main_night),deck_name_view(109, "学词词点名称",  R.color.white,R.color.deck_name_view_night),
						
						/**
						 * Tag 111 is shared by three constants: this one, main_view_tools_fragment
						 * and me_fragment_text. Their day slots vary, so the tag doesn't group
						 * them by color.
						 */
						main_view_paln_display_fragment(111, "学习主页面背景", R.color.main_view_paln_display_fragment_day,
								R.color.main_view_paln_display_fragment_night),
								/**
								 * The night slot holds R.color.paint_color_day, the same id
								 * paintColor returns in day mode.
								 */
								main_view_tools_fragment(111, "发现主页面背景", R.color.main_view_paln_display_fragment_day,
										R.color.paint_color_day),
								main_view_word_book_fragment(112, "单词本主页面背景", R.color.main_view_paln_display_fragment_day,
										R.color.bind_background_night),
								main_view_me_fragment(113, "我主页面背景", R.color.main_view_paln_display_fragment_day,
										R.color.main_view_me_fragment_night),
										
										/**
										 * main_view opens a run of eight constants tagged 114. It
										 * is followed by tags 115, 111, 112 and 113 before the
										 * target_detail entries return to 114.
										 */
										main_view(114,"单词本主页面背景" , R.color.main_view_day,
												R.color.bind_background_night),
										/**
										 * The day slot is R.color.activity_bg, one of the few ids
										 * whose name has no day or night suffix.
										 */
										more_lay(115,"主页面背景" , R.color.activity_bg,
														R.color.more_lay_night),me_fragment_text(111,"主页面背景" , R.color.me_fragment_text_day,
																R.color.week_day_color_study_night),
												target_left(112, "圆环外", R.color.target_left_day,
														R.color.target_left_night),
														target_left_select(113, "本周每天有学习记录的颜色", R.color.target_left_select_day,
																R.color.target_left_select_night),
																/**
																 * The seven target_detail constants all use tag 114,
																 * and four of them share one description. Several
																 * reuse night resources from the download and deck
																 * entries, such as download_unenable_night.
																 */
																target_detail_status_buy(114, "购买词库的颜色", R.color.target_detail_status_buy_day,
																		R.color.download_unenable_night),
																		target_detail_notice_bg(114, "购买词库的颜色", R.color.target_detail_notice_bg_day,
																				R.color.target_detail_notice_bg_night),
																				target_detail_notice_tc(114, "购买词库的颜色", R.color.target_detail_notice_tc_day,
																						R.color.download_progress_night),
																						target_detail_sell_price(114, "购买与免费词库的颜色", R.color.download_enable_day,
																								R.color.download_enable_night),
																								target_detail_status_purchased(114, "购买与免费词库的颜色", R.color.target_detail_status_purchased_day,
																										R.color.target_detail_status_purchased_night),
																										target_detail_status_text_purchased(114, "购买与免费词库的颜色", R.color.target_detail_status_buy_day,
																												R.color.download_unenable_night),target_detail_sell_price_text_purchased(114, "购买与免费词库的颜色", R.color.target_detail_sell_price_text_purchased_day,
																														R.color.target_detail_sell_price_text_purchased_night),
																														/**
																														 * finished and unfinished both take tag 110, below
																														 * the 111 to 115 tags declared above them, so tags
																														 * do not rise with declaration order.
																														 */
																														finished(110,"完成" , R.color.white,
																																R.color.word_normal1_night),unfinished(110,"未完成" , R.color.unfinished_day,
																																		R.color.unfinished_night),
																																		
								/**
								 * Tag 115 is also used by more_lay above.
								 */
								word_card_tab_title_select_textColor(115, "单词卡TabTitle字体选中颜色", R.color.word_card_header_day, R.color.deck_name_view_night),
								/**
								 * From here to the last constant each tag is used once and rises
								 * by one, from 116 up to 168.
								 */
								word_card_tab_title_def_textColor(116, "单词卡TabTitle字体默认颜色", R.color.word_card_tab_title_def_text_color_day, R.color.word_card_tab_title_def_text_color_night),
								word_card_memory_item_textColor(117, "单词卡记忆法Item文字颜色", R.color.root_color_day, R.color.root_color_night),
								word_card_content_layer_show_bgColor(118, "单词卡内容显示区域背景颜色", R.color.white, R.color.main_view_paln_display_fragment_night),
								word_card_content_layer_shrink_bgColor(119, "单词卡内容显示区域背景颜色", R.color.word_card_content_layer_shrink_bg_color_day, R.color.main_view_paln_display_fragment_night),
								word_feedback_check(120, "单词卡内容反馈选项选中", R.color.white, R.color.word_feedback_check_night),
								word_feedback(121, "单词卡内容反馈选项", R.color.word_feedback_day, R.color.word_feedback_night),
								
								everyday_listitem_txt_unable(122, "每日打卡item不可用项文字颜色", R.color.week_day_color_day, R.color.download_unenable_night),
						everyday_listitem_txt_able(123, "每日打卡item可用项文字颜色", R.color.everyday_listitem_txt_able_day, R.color.everyday_listitem_txt_able_night),
								
						wordbook_item_hascount_corner(124, "单词本有数量显示左侧角标颜色", R.color.wordbook_item_hascount_corner_day, R.color.wordbook_item_hascount_corner_night),
								wordbook_item_nocount_corner(125, "单词本有数量显示左侧角标颜色", R.color.wordbook_item_nocount_corner_day, R.color.wordbook_item_nocount_corner_night),
								
								wordbook_popwin_selitem_bg(126, "单词本弹窗当前item背景颜色", R.color.wordbook_popwin_selitem_bg_day,R.color.wordbook_popwin_selitem_bg_night),
								wordbook_popwin_unselitem_bg(127,"单词本弹窗默认item背景颜色", R.color.white,R.color.wordbook_popwin_unselitem_bg_night),
								exam_test_share_bg_ssr(128, "考试测验分享SSR等级背景颜色",R.color.exam_test_share_bg_ssr_day,R.color.exam_test_share_bg_ssr_night),
								exam_test_share_bg_a(129, "考试测验分享A等级背景颜色",R.color.exam_test_share_bg_a_day,R.color.exam_test_share_bg_a_night),
								exam_test_share_bg_b(130, "考试测验分享B等级背景颜色",R.color.exam_test_share_bg_b_day,R.color.exam_test_share_bg_b_night),
								exam_test_share_bg_c(131, "考试测验分享C等级背景颜色",R.color.exam_test_share_bg_c_day,R.color.exam_test_share_bg_c_night),
								exam_test_share_txt_ssr(132, "考试测验分享SSR等级文本颜色",R.color.exam_test_share_txt_ssr_day,R.color.exam_test_share_txt_ssr_night),
								exam_test_share_txt_a(133, "考试测验分享A等级文本颜色",R.color.exam_test_share_txt_a_day,R.color.exam_test_share_txt_a_night),
								exam_test_share_txt_b(134, "考试测验分享B等级文本颜色",R.color.exam_test_share_txt_b_day,R.color.exam_test_share_txt_b_night),
								exam_test_share_txt_c(135, "考试测验分享C等级文本颜色",R.color.exam_test_share_txt_c_day,R.color.exam_test_share_txt_c_night),
								exam_test_share_msg_txt_ssr(136, "考试测验分享SSR等级描述文本颜色",R.color.exam_test_share_txt_ssr_day,R.color.exam_test_share_msg_txt_ssr_night),
								exam_test_share_msg_txt_a(137, "考试测验分享A等级描述文本颜色",R.color.exam_test_share_txt_a_day,R.color.exam_test_share_msg_txt_a_night),
								exam_test_share_msg_txt_b(138, "考试测验分享B等级描述文本颜色",R.color.exam_test_share_txt_b_day,R.color.exam_test_share_msg_txt_b_night),
								exam_test_share_msg_txt_c(139, "考试测验分享C等级描述文本颜色",R.color.exam_test_share_txt_c_day,R.color.exam_test_share_msg_txt_c_night),
								pick_word_select_txt_color(140, "取词选中单词区域文本颜色",R.color.pick_word_select_txt_color_day,R.color.pick_word_select_txt_color_night),
								intensify_txt_msg_color(141, "强化练习文本颜色",R.color.intensify_txt_msg_color_day,R.color.intensify_txt_msg_color_night),
								exam_result_txt_right_color(142, "答题结果正确文本颜色",R.color.exam_result_txt_right_color_day,R.color.exam_result_txt_right_color_night),
								/**
								 * Both slots hold exam_result_txt_wrong_color_day, so wrong-answer
								 * text uses one color in both modes.
								 */
								exam_result_txt_wrong_color(143, "答题结果错误文本颜色",R.color.exam_result_txt_wrong_color_day,R.color.exam_result_txt_wrong_color_day),
								follow_play_back_num_bg(144, "跟读分数背景", R.color.white,R.color.follow_play_back_num_bg_night),
								follow_play_back_num_progress_9(145, "跟读分数进度", R.color.follow_play_back_num_progress_9_day,R.color.follow_play_back_num_progress_9_night),
								follow_play_back_num_progress_8(146, "跟读分数进度", R.color.follow_play_back_num_progress_8_day,R.color.follow_play_back_num_progress_8_night),
								follow_play_back_num_progress_7(147, "跟读分数进度", R.color.follow_play_back_num_progress_7_day,R.color.follow_play_back_num_progress_7_night),
								follow_read_bg(148, "跟读背景颜色", R.color.white,R.color.follow_read_bg_night),
								word_book_date_unenable(149, "跟读背景颜色", R.color.word_book_date_unenable_day,R.color.word_book_date_unenable_night),
								
								plan_delete_unable(150, "我的词书列表不可删除文本状态", R.color.week_day_color_day,R.color.plan_delete_unable_night),
								plan_delete(151, "词书选择列表下载文本颜色", R.color.plan_delete_day,R.color.plan_delete_night),
								my_dect_name(152, "我的词书书名默认文本颜色", R.color.wordchinese_color_chinese_day,R.color.my_dect_name_night),
								my_deck_dl_progress_cricle_bg_color(153, "我的词书下载环形背景颜色", R.color.wordbook_popwin_selitem_bg_day,R.color.plan_delete_unable_night),
								/**
								 * This constant, the next one and txt_answer_input_color_right,
								 * txt_answer_input_color_wrong and txt_master_select repeat a
								 * single id in both slots. They return the same resource in day
								 * and night mode.
								 */
								my_deck_dl_progress_cricle_progress_color(154, "我的词书下载环形进度条颜色", R.color.wordchinese_color_default_day,R.color.wordchinese_color_default_day),
								my_deck_dl_progress_text_color(155, "我的词书下载文本颜色", R.color.wordchinese_color_default_day,R.color.wordchinese_color_default_day),
								my_deck_default_dl_progress_cricle_bg_color(156, "我的词书下载环形背景颜色", R.color.wordbook_popwin_selitem_bg_day,R.color.plan_delete_unable_night),
								my_deck_default_dl_progress_cricle_progress_color(157, "我的词书下载环形进度条颜色", R.color.my_deck_default_dl_progress_cricle_progress_color_day,R.color.my_deck_default_dl_progress_cricle_progress_color_night),
								my_deck_default_dl_progress_text_color(158, "我的词书下载文本颜色", R.color.my_deck_default_dl_progress_cricle_progress_color_day,R.color.my_deck_default_dl_progress_cricle_progress_color_night),
								
								/**
								 * From this line on, most constants repeat the download-text
								 * description, so descriptions no longer tell elements apart.
								 */
								txt_answer_input_color_right(159, "我的词书下载文本颜色", R.color.wordchinese_color_default_day,R.color.wordchinese_color_default_day),
								txt_answer_input_color_wrong(160, "我的词书下载文本颜色", R.color.follow_play_back_num_progress_7_day,R.color.follow_play_back_num_progress_7_day),
								
								
								bg_title_practise_pre(161,"我的词书下载文本颜色" ,R.color.bg_title_practise_pre_day,R.color.follow_read_bg_night),
								bg_title_practise_in(162,"我的词书下载文本颜色" ,R.color.wordbook_popwin_selitem_bg_day,R.color.wordbook_popwin_unselitem_bg_night),
								
								txt_master_select(163,"我的词书下载文本颜色" ,R.color.wordchinese_color_default_day,R.color.wordchinese_color_default_day),
								txt_master_unselect(164,"我的词书下载文本颜色" ,R.color.txt_master_unselect_day,R.color.plan_delete_night),
								
								target_select_special_label(165,"词书选择页特色文本颜色" ,R.color.target_select_special_label_day,R.color.plan_delete_night),
								getFollow_play_back_num_txt(166,"跟读回放文本颜色" ,R.color.white,R.color.my_deck_default_dl_progress_cricle_progress_color_night),
								follow_read_hint_txt(167,"单词回放数字颜色" ,R.color.target_select_special_label_day,R.color.plan_delete_night),
								/**
								 * The last constant is followed by the semicolon that ends the
								 * constant list. A new constant goes before it, with a comma after
								 * cancel_know_hint_txt.
								 */
								cancel_know_hint_txt(168,"取消已掌握提示文本颜色" ,R.color.wordchinese_color_chinese_day,R.color.wordchinese_color_chinese_night)
								
			;

	/**
	 * Runs once per constant when the enum class initializes, with the four values written in that
	 * constant's declaration. Nothing is checked, so repeated tags, repeated ids and an empty
	 * description are all stored as given.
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
	 * Night-mode color resource id, paired with dayColor.
	 */
	int nightColor;

	/**
	 * 日间模式下的颜色
	 */
	public int getDayColor() {
		// Returns the stored id as is. The caller decides when day mode applies and resolves the
		// id to a color.
		return dayColor;
	}

	/**
	 * Night-mode counterpart of getDayColor. It returns the id passed as the constructor's fourth
	 * argument, with no mode check.
	 */
	public int getNightColor() {
		return nightColor;
	}

}
