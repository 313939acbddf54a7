/*
 * Holds the path of the shared head image and a set of enums that map word content kinds to fixed
 * int codes. WordContentType numbers every kind in one range from 0 to 37. The narrower enums
 * number their own subsets separately, starting again at 0 or 1. Each enum keeps its code in a
 * field set by its constructor and exposes it through getCode.
 */
package com.drasato.recite.dbsync;

import java.io.File;

/**
 * 单词分类基本信息
 * */
public class WordCategories {
	
	/**
	 * Built once when the class loads, from the external storage path at that moment plus a fixed
	 * file name, so a later change to that path is not seen.
	 */
	public static final String SHARE_HEAD_PATH = FileUtils2.getExternalStoragePath() + File.separator
			+"team_share_head.png";
	
	/**
	 * 单词内容类型
	 * */
	public enum WordContentType{
		/**
		 * 中文简释
		 * 0
		 */
		BRIEFDEF_CN(0),
		/**
		 * 英文简释
		 * 1
		 */
		BRIEFDEF_EN(1),
		/**
		 * 普通标准例句
		 * 2
		 */
		SENTENCES_COMMON(2),
		/**
		 * 真题例句
		 * 3
		 */
		SENTENCES_TRUE(3),
		/**
		 * TPO例句
		 * 4
		 */
		SENTENCES_TPO(4),
		/**
		 * 精场例句
		 * 5
		 */
		SENTENCES_JI_JING(5),
		/**
		 * 柯林斯例句
		 * 6
		 */
		SENTENCES_COLLINS(6),
		/**
		 * 短语固定搭配
		 */
		COLLOCATION_MATCH(7),
		/**
		 * 词组搭配
		 */
		COLLOCATION_GROUP(8),
		/**
		 * 短语搭配||词组搭配
		 * 9
		 */
		COLLOCATION_PHRASE(9),
		/**
		 * 语法辨析
		 * 10
		 */
		GRAMMAR_DISCRIMINATE(10),
		/**
		 * 普通语法规则
		 * 11
		 */
		GRAMMAR_COMMON(11),
		/**
		 * 公共语法规则
		 * 12
		 */
		GRAMMAR_PUBLIC(12),
		
	
		/**
		 * 真题语法规则|考试语法
		 * 13
		 */
		GRAMMAR_TESTING(13),
		/**
		 * 官方记忆方法
		 * 14
		 */
		METHOD_OFFICIAL(14),
		/**
		 * 用户记忆方法
		 * 15
		 */
		METHOD_USER(15),
		/**
		 * 单词图片
		 * 16
		 */
		PICTURES(16),
		/**
		 * 同义词
		 * 17
		 */
		RELATE_WORD_SYNONYMS(17),
		/**
		 * 近义词
		 * 18
		 */
		RELATE_WORD_NEAR(18),
		/**
		 * 六选二
		 * 19
		 */
		RELATE_WORD_CHOOSE6(19),
		/**
		 * 反义词
		 * 20
		 */
		RELATE_WORD_ANTONYM(20),
		/**
		 * 同根词
		 * 21
		 */
		RELATE_WORD_DERIVATIVE(21),
		/**
		 * 易混淆
		 * 22
		 */
		RELATE_WORD_CONFUSABLE(22),
		/**
		 * 关联词
		 * 23
		 */
		RELATE_WORD_ASSOCIATED(23),
		/**
		 * 词根词缀
		 * 24
		 */
		ROOT(24),
		/**
		 * 常用词根词缀
		 * 25
		 */
		COMMON_ROOT(25),
		/**
		 * 频率
		 * 26
		 */
		FREQUENCY(26),
		/**
		 * 强调
		 * 27
		 */
		EMPHASIS(27),
		/**
		 * 词形转换
		 * 28 singular
		 */
		ANAGRAM_SINGULAR(28),
		/**
		 * 词形转换
		 * 29  plural
		 */
		ANAGRAM_PLURAL(29),
		/**
		 * 词形转换
		 * 30 preterite
		 *  
		 */
		ANAGRAM_PRETERITE(30),
		/**
		 * 词形转换
		 * 31 participle
		 *  
		 */
		ANAGRAM_PARTICIPLE(31),
		/**
		 * 32 present
		 */
		ANAGRAM_PRESENT(32),
		/**
		 * 33
		 *     
		 * 短语固定搭配-典故
		 */
		COLLOCATION_ALLUSION(33),
		/**
		 * 34
		 *     
		 * 短语固定搭配-引申
		 */
		COLLOCATION_EXPANSION(34),
		
		/**
		 * 35
		 *     
		 * 用户例句
		 */
		SENTENCES_USER(35),
		
		
		/**
		 * 
		 * 36 comparative 
		 */
		ANAGRAM_COMPARATIVE(36),
		/**
		 * 37 highest
		 */
		ANAGRAM_HIGHEST(37);
		
		/**
		 * Codes run 0 to 37 in declaration order, so the code equals ordinal() here. Read it
		 * through getCode, because inserting or reordering constants changes ordinal() but not the
		 * codes.
		 */
		private int code;
		private WordContentType(int code) {
			this.code = code;
		}
		/**
		 * Mapping a stored number back to a constant means scanning values() and comparing
		 * getCode.
		 */
		public int getCode() {
			return code;
		}
	}
	
	
	/**
	 * 词形变换词性
	 */
	public enum AnagramType{
		 
		/**
		 *singular
		 */
		ANAGRAM_SINGULAR(1),
		/**
		 * plural
		 */
		ANAGRAM_PLURAL(2),
		/**
		 * preterite 
		 */
		ANAGRAM_PRETERITE(3),
		/**
		 * participle 
		 */
		ANAGRAM_PARTICIPLE(4),
		/**
		 *  present
		 */
		ANAGRAM_PRESENT(5),
		/**
		 *  
		 * comparative
		 */
		ANAGRAM_COMPARATIVE(6),
		/**
		 * highest
		 */
		ANAGRAM_HIGHEST(7);
		
		/**
		 * Codes 1 to 7 list the same forms, in the same order, as the anagram constants of
		 * WordContentType, which use 28 to 32, 36 and 37.
		 */
		private int code;
		private AnagramType(int code) {
			this.code = code;
		}
		public int getCode() {
			return code;
		}
	}
	
	/**
	 * 例句类型
	 */
	public enum SentenceType{
		/**
		 * Each code plus 2 gives the sentence code at the same position in WordContentType: TPO is
		 * 2 here and 4 there, and Collins is 4 here and 6 there.
		 */
		SENTENCE_DEF(0),//定义例句
		SENTENCE_ZHENTI(1),//真题例句
		SENTENCE_TPO(2),//TPO
		SENCENCE_JI_JING(3),//精场例句
		SENTENCE_COLLINS(4);//柯林斯例句
		private int code;
		private SentenceType(int code) {
			this.code = code;
		}
		public int getCode() {
			return code;
		}
	}
	/**
	 *  语法类型
	 */
	public enum GrammarType{
		/**
		 * Each code plus 10 lines up with grammar codes 10 to 13 of WordContentType, in the same
		 * order.
		 */
		BIAN_XI(0),//语法辨析
		COMMON_GRAMMAR(1),//普通语法
		PUBLIC_GRAMMAR(2),//公共语法
		EXAM_GRAMMAR(3);//考试语法
		private int code;
		private GrammarType(int code) {
			this.code = code;
		}
		public int getCode() {
			return code;
		}
	}
	
	/**
	 *  简释类型
	 */
	public enum BriefDefType{
		//中文简释
		CH_BRIEFDEF(0),
		//英文简释
		EN_BRIEFDEF(1);
		/**
		 * Same numbers as BRIEFDEF_CN and BRIEFDEF_EN in WordContentType.
		 */
		private int code;
		private BriefDefType(int code) {
			this.code = code;
		}
		public int getCode() {
			return code;
		}
	}
	/**
	 *  搭配类型
	 */
	public enum CollocationType{
		//固定搭配
		GU_DING_DA_PEI(1),
		//词组搭配
		CI_ZU(2),
		//短语搭配
		PHRASE(3),
		//典故
		SOURCE_STORY(4),
		//扩展
		WORD_EXPAND(5);
		/**
		 * No single offset links these to WordContentType: kinds 1 to 3 line up with 7 to 9, but 4
		 * and 5 line up with 33 and 34.
		 */
		private int code;
		private CollocationType(int code) {
			this.code = code;
		}
		public int getCode() {
			return code;
		}
	}
	/**
	 * 关联词类型
	 */
	public enum RelateWordType{
		//同义词
		TONG_YI_CI(1),
		//近义词
		XIANG_JIN_CI(2),
		//六选二
		LIU_XUAN_ER(3),
		//反义词
		ANTONYM(4),
		//派生词
		DERIVATE(5),
		//易混词
		CONFUSING(6),
		//关联词
		GUAN_LIAN_CI(7);
		/**
		 * Codes 1 to 7 plus 16 give the related-word codes 17 to 23 of WordContentType, in the
		 * same order.
		 */
		private int code;
		private RelateWordType(int code) {
			this.code = code;
		}
		public int getCode() {
			return code;
		}
	}
	
}
