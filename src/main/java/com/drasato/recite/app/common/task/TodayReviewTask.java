/*
 * Gathers review counts for one deck into a TodayReviewBean and returns it from doInBackground.
 * The constructor captures the deck id, a review mode and a time range, and the mode decides which
 * DeckService queries run.
 */
package com.drasato.recite.app.common.task;

import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.models.vmodel.TodayReviewBean;

public class TodayReviewTask extends BackgroundTask<Void,Void,TodayReviewBean>{

	private int bookId;
	private int reviewModel;
	private long startTime;
	private long endTime;
	
	public TodayReviewTask(int bookId,int reviewModel,long startTime,long endTime){
		this.bookId = bookId;
		this.reviewModel = reviewModel;
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
	@Override
	protected TodayReviewBean doInBackground(Void... params) {
		TodayReviewBean trBean = new TodayReviewBean();
		DeckDto deckDto = DeckService.getInstance().getDeckDto(bookId);
		Double startDate = deckDto.getStartdate();
		// The deck's start date arrives as a Double and is truncated to long; every mode passes it
		// to its DeckService query.
		long deckDate = startDate.longValue();
		// A mode other than 0, 1 or 2 returns the bean with no counts set.
		if(reviewModel==0){
			int totalCount = DeckService.getInstance().getWordCountSince(bookId,deckDate);
			trBean.setCompleteCount(totalCount);
		}else if(reviewModel==1){
			int review = DeckService.getInstance().getWordCountInRange(bookId,startTime,endTime,deckDate);
			trBean.setCompleteCount(review);
			trBean.setNeedReviewCount(review);
		}else if(reviewModel==2){
			// Any exception in mode 2 is printed and swallowed, so the bean may come back with
			// only the fields set before the failure.
			try {
				DeckService.getInstance().startDeckStudy(bookId,deckDate+"");
				boolean isRF = DeckService.getInstance().isBookDownloaded(bookId);
				trBean.setTodayReviewFinished(isRF);
				int reviewedCount = DeckService.getInstance().getRecordCount(bookId,deckDate+"");
				trBean.setReviewedCount(reviewedCount);
				int review = DeckService.getInstance().getMasteredCount(bookId);
				trBean.setNeedReviewCount(review);
				trBean.setCompleteCount(review);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		return trBean;
	}

}
