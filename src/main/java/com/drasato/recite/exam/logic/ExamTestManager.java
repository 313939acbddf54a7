/*
 * A lazily created singleton that owns the DAOs for test records, answer results, daily team tests
 * and team versions. It creates missing test records in two ways. Team tests get one record per
 * day since the team's last recorded test, but only on days that have daily questions stored. Book
 * tests get one record per completed quarter, once a book has at least 500 words. It also saves,
 * lists and clears answer results, and attaches display names to records it looks up. reset drops
 * the singleton, so the next getInstance builds a fresh manager with new DAOs.
 */
package com.drasato.recite.exam.logic;

import app.core.base.exception.MessageException;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;

import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.db.exam.EveryDayTestDao;
import com.drasato.recite.db.exam.ExamResultDao;
import com.drasato.recite.db.exam.ExamTestDao;
import com.drasato.recite.db.exam.TeamExamVersionDao;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.model.examtest.EveryDayTestBean;
import com.drasato.recite.models.model.examtest.ExamResultBean;
import com.drasato.recite.models.model.examtest.ExamTestBean;
import com.drasato.recite.models.model.team.TeamInfoBean;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明  : 题目管理
 */
public class ExamTestManager {
	private static ExamTestManager instance = null;
	private ExamTestDao examTestDao = null;
	private ExamResultDao examResultDao = null;
	private EveryDayTestDao examAnswerDao = null;
	private TeamExamVersionDao examVersionDao = null;

	/**
	 * Only getInstance calls this, and it creates all four DAOs up front.
	 */
	private ExamTestManager() {
		initDaos();
	}

	private void initDaos() {
		examTestDao = new ExamTestDao();
		examResultDao = new ExamResultDao();
		examAnswerDao = new EveryDayTestDao();
		examVersionDao = new TeamExamVersionDao();
	}

	/**
	 * 为所有本地团队补建缺失的测验
	 * 
	 * @return 是否插入了新的测验
	 */
	public boolean createMissingTeamTests() {
		// An exception from any team ends the loop and returns false, even if earlier teams
		// already inserted records.
		try {
			boolean isInsert = false;
			List<TeamInfoBean> teamInfoBeanList = TeamSyncManager.getInstance().getLocalTeams();
			int size = (teamInfoBeanList == null ? 0 : teamInfoBeanList.size());
			for (int i = 0; i < size; i++) {
				TeamInfoBean teamInfoBean = teamInfoBeanList.get(i);
				boolean flag = createTeamTests(teamInfoBean);
				if (flag) {
					isInsert = true;
				}
			}
			return isInsert;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean createTeamTests(TeamInfoBean teamInfoBean) {
		try {
			boolean isInsert = false;

			// Teams whose test window (start test date to end date, compared with the current time
			// in milliseconds) does not contain now get nothing.
			if (teamInfoBean.getStartTestDate() > System.currentTimeMillis()
					|| teamInfoBean.getEndDate() < System.currentTimeMillis()) {
				return isInsert;
			}
			if (ListUtils.isEmpty(teamInfoBean.getQuestionTimes())) {
				return isInsert;
			}

			int teamId = teamInfoBean.getTeamId();
			ExamTestBean examTestBean = getTeamTest(teamId);
			long startTestDate;
			int index;
			// With no earlier record, scanning starts at the team's start date with stage 1.
			// Otherwise it resumes from the latest record's creation date with the next stage.
			if (examTestBean == null) {
				startTestDate = teamInfoBean.getStartTestDate();
				index = 1;
			} else {
				startTestDate = examTestBean.getCreateDate();
				index = examTestBean.getStage() + 1;
			}

			// The count is inclusive: if the start was yesterday, diff is 2.
			int diff = getDayDiff(startTestDate);
			for (int i = 1; i <= diff; i++) {
				// As i goes from 1 to diff, number runs from diff-1 down to 0, so dates go from
				// oldest to today; for diff 3 the offsets are -2, -1, 0.
				int number = diff - i;
				long testDate = DateUtils.offsetDays(-number);
				boolean isExist = isTestExistingByTime(teamInfoBean.getTeamId(), testDate, 1);
				// The answer lookup gets testDate multiplied by 1000, while the record check and
				// the insert use the unscaled value.
				boolean hasRes = hasResults(teamId, testDate * 1000L);
				// Only days that have daily questions but no record are inserted. The stage number
				// goes up by one per inserted day only, so stages stay consecutive when days are
				// skipped.
				if (!isExist && hasRes) {
					saveTestRecord(teamInfoBean.getTeamId(), index, null, 1, testDate);
					index++;
					isInsert = true;
				}
			}
			return isInsert;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

    /**
     * 词书单词总数达到500个时，按完成进度创建列表测验
     * @return
     */
    public boolean createBookTests() {

        boolean isInsert = false;
        DeckDao decksDao = new DeckDao();
        List<Integer> bookIds = decksDao.getBookIds();
        int size = bookIds == null ? 0 : bookIds.size();
        // Creation time is kept in seconds, matching createTestIfMissing.
        long curTime = System.currentTimeMillis() / 1000;
        for (int i = 0; i < size; i++) {
            int bookId = bookIds.get(i);
            int completeCount = DeckService.getInstance().getCompleteCountByBook(bookId, "0");
            int totalCount = com.drasato.recite.logic.service.DeckService.getInstance().countWords(bookId);

            // Books under 500 words never get a test record.
            boolean support = totalCount >= 500;
            if (support) {
                // For example, 300 of 1000 words complete gives a rate of 0.3, so stage 1 and only
                // stage 1 is checked; 1000 of 1000 gives stages 1 to 4.
                int stage = calcStage(completeCount, totalCount);

                if (stage > 0) {
                    for (int n = 1; n <= stage; n++) {
                        boolean isIn = insertTestIfMissing(bookId, n, curTime);
                        if (isIn) {
                            isInsert = true;
                        }
                        // Each checked stage gets a timestamp one second later than the one
                        // before, across all books, even when nothing is inserted. Records from
                        // one run therefore keep a strict creation order.
                        curTime += 1;
                    }
                }
            }
        }
		return isInsert;
	}

	/**
	 * Same as insertTestIfMissing, but the timestamp is the current time in seconds.
	 */
	public boolean createTestIfMissing(int bookId, int stage) {
		boolean isInsert = false;
		boolean isExist = isTestExisting(bookId, stage, 0);
		if (!isExist) {
			isInsert = true;
			saveTestRecord(bookId, stage, null, 0, System.currentTimeMillis() / 1000);
		}
		return isInsert;
	}

	private boolean insertTestIfMissing(int bookId, int stage, long createTime) {
		boolean isInsert = false;
		boolean isExist = isTestExisting(bookId, stage, 0);
		if (!isExist) {
			isInsert = true;
			saveTestRecord(bookId, stage, null, 0, createTime);
		}
		return isInsert;
	}

	private void saveTestRecord(int examId, int stage, String level, int type, long createDate) {
		// Bad arguments are logged and the insert is skipped; a null level is allowed.
		if (examId <= 0 || stage <= 0 || createDate <= 0) {
			Logger.error("插入测验记录时，参数错误: " + "examId: " + examId + " ,stage: " + stage + " ,level: " + level
					+ " ,type: " + type + " ,createDate: " + createDate);
			return;
		}
		examTestDao.insertExam(examId, stage, level, type, createDate);
	}

	private boolean isTestExisting(int examId, int stage, int type) {
		// Bad arguments report the test as missing. A following saveTestRecord with the same
		// values then rejects them.
		if (examId <= 0 || stage <= 0) {
			Logger.error("检查测验记录是否存在时，参数错误： " + "examId: " + examId + " ,stage: " + stage + " ,type: " + type);
			return false;
		}
		return examTestDao.existsByStage(examId, stage, type);
	}

	private boolean isTestExistingByTime(int examId, long createTime, int type) {
		if (examId <= 0 || createTime <= 0) {
			Logger.error("检查测验记录是否存在时，参数错误： " + "examId: " + examId + " ,createTime: " + createTime + " ,type: "
					+ type);
			return false;
		}
		return examTestDao.existsOnDate(examId, createTime, type);
	}

	public void updateTest(int examId, int stage, String level, int type) {
		// A level is required, since this call only sets a level on an existing record.
		if (examId <= 0 || stage <= 0 || StringUtils.isEmpty(level)) {
			Logger.error("更新测试记录时，参数错误: examId=" + examId + " ,stage: " + stage + " ,level: " + level);
			return;
		}
		examTestDao.updateLevel(examId, stage, level, type);
	}

	public void deleteTest(int examId, int type) {
		if (examId <= 0) {
			Logger.error("删除测试记录时，参数错误: " + "examId=" + examId);
			return;
		}
		examTestDao.deleteExam(examId, type);
	}

	/**
	 * 获取所有测验，包括团队和列表
	 * 
	 * @return
	 */
	public ArrayList<ExamTestBean> getMyExamRecords() {
		// Rebuilds the DAO if this instance had its field nulled by reset.
		if (examTestDao == null) {
			examTestDao = new ExamTestDao();
		}
		ArrayList<ExamTestBean> myExamRecords = examTestDao.getAllExams();
		int size = (myExamRecords == null ? 0 : myExamRecords.size());
		for (int i = 0; i < size; i++) {
			ExamTestBean tmpTestBean = myExamRecords.get(i);
			// Only team records (type 1) get the hasRes flag. It is set from whether daily tests
			// exist for the record's creation date, formatted as yyyy-MM-dd.
			if (tmpTestBean.getType() == 1) {
				int teamId = tmpTestBean.getExamId();
				String testDate = DateUtils.formatDate("yyyy-MM-dd", tmpTestBean.getCreateDate());
				boolean isExist = examAnswerDao.existsTest(teamId, testDate);
				tmpTestBean.setHasRes(isExist);
			}
		}

		return myExamRecords;
	}

	public ExamTestBean getTestRecord(int examId, int stage, int type) {
		ExamTestBean examTestBean = examTestDao.getExam(examId, stage, type);

		String name = null;
		if (examTestBean != null) {
			// Type 1 takes the team name and type 0 the vocabulary name. Any other type, or an
			// unknown team, sets a null name.
			if (type == 1) {
				TeamInfoBean teamInfoBean = TeamSyncManager.getInstance().getTeamById(examId);
				name = teamInfoBean == null ? null : teamInfoBean.getTeamName();
			} else if (type == 0) {
				VocabularyDao vocabularyDao = new VocabularyDao();
				name = vocabularyDao.getVocabularyName(examId);
			}

			examTestBean.setName(name);
		}
		return examTestBean;
	}

	public ExamTestBean getTestRecordByType(int examId, int type) {
		ExamTestBean examTestBean = examTestDao.getLatestExam(examId, type);

		String name = null;
		if (examTestBean != null) {
			if (type == 1) {
				TeamInfoBean teamInfoBean = TeamSyncManager.getInstance().getTeamById(examId);
				name = teamInfoBean == null ? null : teamInfoBean.getTeamName();
			} else if (type == 0) {
				VocabularyDao vocabularyDao = new VocabularyDao();
				name = vocabularyDao.getVocabularyName(examId);
			}

			examTestBean.setName(name);
		}
		return examTestBean;
	}

	public ExamTestBean getTeamTest(int teamId) {
		ExamTestBean examTestBean = examTestDao.getLatestTeamExam(teamId);
		return examTestBean;
	}

    /**
     * 保存测试结果
     *
     * @param examResultBean
     */
    public void saveExamResult(ExamResultBean examResultBean) {
        if (examResultBean == null) {
            return;
        }
        int teamId = examResultBean.getTeamId();
        int vocabularyId = examResultBean.getVocabularyId();
        long testStartTime = examResultBean.getTestStartTime();
        long testEndTime = examResultBean.getTestEndTime();
        int stage = examResultBean.getStage();
        int type = examResultBean.getType();
        String questions = null;
        try {
            // If serialization fails, questions stays null and the row is still inserted.
            questions = JsonUtils.toJson(examResultBean.getQuestions());
        } catch (Exception e) {
            e.printStackTrace();
        }
        examResultDao.insertResult(type, teamId, vocabularyId, testStartTime, testEndTime, stage, questions);
    }

    public List<ExamResultBean> getAllExamResults() {
        List<ExamResultBean> datas = examResultDao.getAllResults();
        return datas;
    }

    public List<ExamResultBean> getExamResults(int type) {
        List<ExamResultBean> datas = examResultDao.getResultsByType(type);
        return datas;
    }

    public void clearAllExamResults() {
        examResultDao.clearAll();
    }

    public int getLastExamResultId() {
        return examResultDao.getLastId();
    }

    /**
     * Meant to pair with getLastExamResultId, so only results up to a known id are removed.
     */
    public void clearExamResultsUpTo(int lastId) {
        examResultDao.deleteUpTo(lastId);
    }

    public void clearExamResults(int type) {
        examResultDao.deleteByType(type);
    }

    private int getDayDiff(long startTestDate) {
        // A start at or below 0 is replaced by now, giving a diff of 1.
        long startDate = startTestDate <= 0 ? System.currentTimeMillis() : startTestDate;
        long currentDate = System.currentTimeMillis();
        // The +1 makes the count inclusive: a start date of today yields 1.
        int days = DateUtils.daysBetween(startDate, currentDate, "yyyy-MM-dd") + 1;
        return days;
    }

    private boolean hasResults(int teamId, long testDate) {
        String sDate = DateUtils.formatDate("yyyy-MM-dd", testDate);
        return examAnswerDao.existsTest(teamId, sDate);
    }

    public List<EveryDayTestBean> getEveryDayTests(int teamId, long testDate) {
        String sDate = DateUtils.formatDate("yyyy-MM-dd", testDate);
        return examAnswerDao.getTestsByDate(teamId, sDate);
    }

    /**
     * 获取团队测验版本，出错时返回0
     *
     * @param teamId
     */
    public int getTeamVersion(int teamId) {
        int version = 0;
        try {
            version = examVersionDao.getVersion(teamId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

	public int calcStage(int complete, int total) {
		// For example, 499 of 500 is 0.998, which gives 3; only exactly all words complete gives
		// 4. A total of 0 makes the rate NaN (level 0) or Infinity (level 3), but createBookTests
		// only calls this with totals of 500 or more.
		double rate = (complete * 1.0) / total;
		int level = 0;
		if (rate == 1) {
			level = 4;
		} else if (rate >= 0.75) {
			level = 3;
		} else if (rate >= 0.5) {
			level = 2;
		} else if (rate >= 0.25) {
			level = 1;
		} else {
			level = 0;
		}
		return level;
	}

	/**
	 * Maps each stage back to the quarter thresholds used by calcStage; any other stage gives 0.
	 */
	public int getStagePercent(int stage) {
		int percent = 0;
		if (stage == 1) {
			percent = 25;
		} else if (stage == 2) {
			percent = 50;
		} else if (stage == 3) {
			percent = 75;
		} else if (stage == 4) {
			percent = 100;
		} else {
			percent = 0;
		}
		return percent;
	}

	public static ExamTestManager getInstance() {
		// Created on first use; reset sets it back to null.
		if (instance == null) {
			instance = new ExamTestManager();
		}
		return instance;
	}

	/**
	 * examAnswerDao and examVersionDao are left set on the old object; only the test and result
	 * DAOs and the singleton are cleared.
	 */
	public void reset() {
		examTestDao = null;
		examResultDao = null;
		instance = null;
	}

	public void updateTeamVersion(int teamId, int version) {
		examVersionDao.saveVersion(teamId, version);
	}

	/** Drops the book's test records (type 0 book, 1 team). */
	public void updateProgress(int examId, int type) {
		// Only deletes the test records for examId and type; nothing is recalculated here.
		deleteTest(examId, type);
	}

	public void clear() {
		reset();
	}
}
