/*
 * Assembles exam and mistake-review data for a session or book from local service singletons.
 * getExamQuestions turns each scheduled exam word into a pronunciation question, enriching the
 * word with download status, brief definitions, an optional picture path and its efactor. The
 * fallibility methods fetch pages of wrong-answer records and attach a full WordModel to each
 * record in place. The remaining methods pass straight through to BookReviewManager, and the
 * short-named wrappers at the end forward to these methods.
 */
package com.drasato.recite.manager;

import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.model.AnswerModel;
import com.drasato.recite.models.model.DeckDisplaySwitchModel;
import com.drasato.recite.models.model.ExamNextWordModel;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.models.model.PictureModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.dbsync.WordCategories.WordContentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.drasato.recite.dbsync.StringUtils;

public class ExamWordFacade {
	public static ExamWordFacade instance = null;

	public static ExamWordFacade getInstance() {
		if (instance == null) {
			instance = new ExamWordFacade();
		}
		return instance;
	}

	/**
	 * Builds one pronunciation question per word returned for the session and time range, in the
	 * order returned; a word with no word row is skipped.
	 */
	public ArrayList<QuestionReslutModel> getExamQuestions(int session,
			long from, long to) {
		ArrayList<QuestionReslutModel> results = new ArrayList<QuestionReslutModel>();

		List<ExamNextWordModel> ids = com.drasato.recite.service.BookReviewManager.getInstance()
                .getNextExamWords(session, from, to);

		// Each ExamNextWordModel is updated in place (efactor, type) and also kept in the result,
		// so callers get the same objects BookReviewManager returned.
		for (ExamNextWordModel id : ids) {
            int wordId = id.getWordId();
			WordModel model = com.drasato.recite.service.WordManager2.getInstance().getWord(wordId,
                    session);
			// A word absent from WordManager2 produces no question, so the result can be shorter
			// than the scheduled list.
			if (model == null) {
				continue;
			}
			int dlStatus = WordDownloadManager.getInstance().getWordStatus(session, wordId);
			model.setDlStatus(dlStatus);
			com.drasato.recite.service.WordManager2.getInstance().loadBriefdefs(model);
            
            // Deck switches are read anew for every word; they decide whether a picture path is
            // attached below.
            com.drasato.recite.service.DeckSwitchManager displaySwitchController = new com.drasato.recite.service.DeckSwitchManager();
            ArrayList<DeckDisplaySwitchModel> displaySwitchModels = displaySwitchController.getDeckSwitches(session);
            
            if (isDisplaySwitchOn(displaySwitchModels, WordContentType.PICTURES.getCode())) {
                List<PictureModel> picDatas = com.drasato.recite.service.WordManager2.getInstance()
                        .getPictures(wordId, session);
                // Only the first picture is used; a null or empty picture list leaves picImgPath
                // unset.
                int picSize = (picDatas == null) ? 0 : picDatas.size();
                if (picSize > 0) {
                    PictureModel picModel = picDatas.get(0);
                    if (picModel != null) {
                        String imgName = picModel.getFilename();
                        String imgPath = com.drasato.recite.dbsync.FileUtils2.getWordFilePath(imgName, ResourceType.IMAGE, session, wordId);
                        model.setPicImgPath(imgPath);
                    }
                }
            }

			String efactor = com.drasato.recite.service.StudyScheduler.getInstance().getWordEfactor(id.getWordId(),
                    session);
			// An empty efactor keeps whatever value the entry already had; a non-integer string
			// makes Integer.parseInt throw NumberFormatException out of this method.
			if (!StringUtils.isEmpty(efactor)) {
				id.setEfactor(Integer.parseInt(efactor));
			}

			id.setType(1);
			AnswerModel answer = com.drasato.recite.service.AnswerFactory.getInstance()
                    .buildPronounceAnswer(id, model, false, session);

			results.add(new QuestionReslutModel(answer, model, id));			
		}

		return results;
	}

	public ArrayList<FallibilityWordModel> getFallibilityWordsByTime(
			int sessionId, int startIndex, int offsetIndex, long from, long tomorrow) {

		// A null result from BookReviewManager is returned as is; otherwise each record gets its
		// word model with brief definitions loaded, and the same list is returned.
		ArrayList<FallibilityWordModel> datas = com.drasato.recite.service.BookReviewManager
				.getInstance().getFallibilityWords(sessionId, startIndex,
						offsetIndex, from, tomorrow);
		int size = (datas == null) ? 0 : datas.size();
		for (int i = 0; i < size; i++) {
			FallibilityWordModel failModel = datas.get(i);
			int wordId = failModel.getWordId();
			WordModel model = com.drasato.recite.service.WordManager2.getInstance().getWord(wordId,
					sessionId);
			com.drasato.recite.service.WordManager2.getInstance().loadBriefdefs(model);
			failModel.setWordModel(model);
		}
		return datas;
	}

	public ArrayList<FallibilityWordModel> getFallibilityWords(int sessionId,
			int startIndex, int offsetIndex) {

		// Same enrichment as the method above, for a page without a time range.
		ArrayList<FallibilityWordModel> datas = com.drasato.recite.service.BookReviewManager
				.getInstance().getFallibilityWordsPage(sessionId, startIndex,
						offsetIndex);
		int size = (datas == null) ? 0 : datas.size();
		for (int i = 0; i < size; i++) {
			FallibilityWordModel failModel = datas.get(i);
			int wordId = failModel.getWordId();
			WordModel model = com.drasato.recite.service.WordManager2.getInstance().getWord(wordId,
					sessionId);
			com.drasato.recite.service.WordManager2.getInstance().loadBriefdefs(model);
			failModel.setWordModel(model);
		}
		return datas;
	}
	/**
	 * Returns BookReviewManager's efactor map for the range without change.
	 */
	public HashMap<String, Boolean> getFallibilityDateStatus(int bookId, long start,
			long end) {
		return com.drasato.recite.service.BookReviewManager.getInstance().getEfactorMap(
				bookId, start, end);
	}
	/**
	 * Clears the session's book in BookReviewManager; reportBook does the same.
	 */
	public void clearFallibilityWords(int session){
		com.drasato.recite.service.BookReviewManager.getInstance().clearBook(session);
	}
    
    // a type without a switch entry counts as shown
    private boolean isDisplaySwitchOn(ArrayList<DeckDisplaySwitchModel> displaySwitchModels, int type) {
        // Entries are scanned in order and the first non-null entry with a matching type decides;
        // a null list therefore also yields true.
        int switchSize = (displaySwitchModels == null) ? 0 : displaySwitchModels.size();
        for (int i = 0; i < switchSize; i++) {
            DeckDisplaySwitchModel model = displaySwitchModels.get(i);
            if (model != null && model.getType() == type) {
                return model.isShow();
            }
        }
        return true;
    }

	/**
	 * getWords, getQuestionList and reportBook are aliases for the methods they call.
	 */
	public ArrayList<FallibilityWordModel> getWords(int sessionId, int startIndex, int offsetIndex) {
		return getFallibilityWords(sessionId, startIndex, offsetIndex);
	}

	/** Questions for the book's latest day of wrong answers. */
	public ArrayList<QuestionReslutModel> getQuestionList(int bookId) {
		return getExamQuestions(bookId, -1l, -1l);
	}

	public void reportBook(int bookId) {
		clearFallibilityWords(bookId);
	}
}
