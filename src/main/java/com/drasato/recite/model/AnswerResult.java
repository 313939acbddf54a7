/*
 * Classifies one answer by when it came (within t1, between t1 and t2, or beyond t2), by what the
 * learner did (nothing, opened the hint, opened card details, or marked the word mastered) and by
 * whether it was correct. Each constant carries a situation code and four flags that the getters
 * read. UNKOWN is built through a separate constructor and is the only constant whose isUnknown
 * returns true.
 */
package com.drasato.recite.model;

public enum AnswerResult{
    IN_T1_NONE_CRORRET(1,"什么都没干 在t1 之内回答错",true,false,false,false),//正确
    IN_T1_NONE_ERROR(2,"什么都没干 在t1 之内回正确",false,false,false,false),//错误
    T1_T2_NONE_CRORRET(3,"什么都没干 在t1 t2 之内回答正确",true,false,false,false),//正确
    T1_T2_NONE_ERROR(4,"什么都没干 在t1-t2 之内回答错误",false,false,false,false),//错误
    OUT_T2_NONE_CRORRET(5,"什么都没干 在t2 之外回答正确",true,false,false,false),//正确
    OUT_T2_NONE_ERROR(6,"什么都没干 在t2 之外回答错误",false,false,false,false),//错误
    IN_T1_TOAST_CRORRET(7,"在t1 之内点击提示但是没有点击卡片详情回答正确",true,true,false,false),//正确
    IN_T1_TOAST_ERROR(8,"在t1 之内点击提示但是没有点击卡片详情回答错误",false,true,false,false),//错误
    T1_T2_TOAST_CRORRET(9,"在t1-t2 之内点击提示但是没有点击卡片详情回答正确",true,true,false,false),//正确
    T1_T2_TOAST_ERROR(10,"在t1-t2 之内点击提示但是没有点击卡片详情回答错误",false,true,false,false),//错误
    OUT_T2_TOAST_CRORRET(11,"t2 之外点击提示但是没有点击卡片详情回答正确",true,true,false,false),//正确
    OUT_T2_TOAST_ERROR(12,"t2 之外点击提示但是没有点击卡片详情回答错误",false,true,false,false),//错误
    IN_T1_DETAIL_CRORRET(13,"在t1 之内点击卡片详情回答正确",true,true,true,false),//正确
    IN_T1_DETAIL_ERROR(14,"在t1 之内点击卡片详情回答错误",false,true,true,false),//错误
    T1_T2_DETAIL_CRORRET(15,"在t1-t2 之内点击卡片详情回答正确",true,true,true,false),//正确
    T1_T2_DETAIL_ERROR(16,"在t1-t2 之内点击卡片详情回答错误",false,true,true,false),//错误
    OUT_T2_DETAIL_CRORRET(17,"t2之外 之内点击卡片详情回答正确",true,true,true,false),//正确
    OUT_T2_DETAIL_ERROR(18,"t2之外 之内点击卡片详情回答错误",false,true,true,false),//错误
    /**
     * Every mastered constant counts as right and sets only the known flag. Situation codes step
     * by two here (19, 21, 23), so the codes are not contiguous.
     */
    IN_T1_MASTER_CRORRET(19,"在t1中 点击掌握",true,false,false,true),//正确
	T1_T2_MASTER_CRORRET(21, "在ti 到t2 点击掌握",true,false,false,true),
    OUT_T2_MASTER_CRORRET(23,"在 t2 之外点击掌握",true,false,false,true),//正确
    /**
     * The one-argument constructor leaves situation at 0, tag at null, and right, prompt, viewCard
     * and known false. So isRight returns false for UNKOWN even though its argument is true.
     */
    UNKOWN(true);
    int situation;
    String tag;
    boolean right;
    boolean prompt;
    boolean viewCard;
    boolean known;
    boolean unknown;

	public boolean isUnknown() {
		return unknown;
	}

	private AnswerResult(boolean isUnknown){
		this.unknown = isUnknown;
	}

    private AnswerResult(int situation,String tag,boolean isRight,boolean isprompt,boolean isviewcard, boolean isknown){
        this.situation = situation;
        this.tag = tag;
        this.right = isRight;
        this.prompt = isprompt;
        this.viewCard = isviewcard;
        this.known = isknown;
    }

	public int getSituation() {
		return situation;
	}

	public boolean isRight() {
		return right;
	}

	public boolean isPrompt() {
		return prompt;
	}

	public boolean isViewCard() {
		return viewCard;
	}

	public boolean isKnown() {
		return known;
	}
}
