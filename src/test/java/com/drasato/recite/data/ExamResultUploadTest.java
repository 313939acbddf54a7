package com.drasato.recite.data;

import com.drasato.recite.TestApp;
import com.drasato.recite.dailytest.ExamResultUploader;
import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.models.model.examtest.ExamAnswerResult;
import com.drasato.recite.models.model.examtest.ExamResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;

/**
 * Test results kept on the phone (SaveExamResultTask) go to the server in one upload
 * (ExamResultUploader, USER_EXAM_RESULT_UPLOAD, run after the main screen's sync); the server's
 * success removes the uploaded ones, and a result stored while the upload was on its way stays for
 * the next upload.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamResultUploadTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resultStoredDuringUploadIsKept() throws Exception {
        TestApp.login(server, 7005);
        ExamTestManager.getInstance().saveExamResult(result(9001));
        new ExamResultUploader().run();
        ExamTestManager.getInstance().saveExamResult(result(9002));
        TestApp.await("the upload's answer", () -> stored().size() != 2);

        assertEquals(1, server.books.exams.results(7005).size());
        List<ExamResultBean> left = stored();
        assertEquals(1, left.size());
        assertEquals(9002, left.get(0).getVocabularyId());
    }

    private static ExamResultBean result(int bookId) {
        ExamResultBean result = new ExamResultBean();
        result.setType(0);
        result.setVocabularyId(bookId);
        result.setTestStartTime(System.currentTimeMillis() / 1000 - 60);
        result.setTestEndTime(System.currentTimeMillis() / 1000);
        result.setQuestions(new ArrayList<ExamAnswerResult>());
        return result;
    }

    private static List<ExamResultBean> stored() {
        List<ExamResultBean> results = ExamTestManager.getInstance().getAllExamResults();
        return results == null ? new ArrayList<ExamResultBean>() : results;
    }
}
