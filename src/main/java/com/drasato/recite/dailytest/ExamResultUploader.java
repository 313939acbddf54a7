package com.drasato.recite.dailytest;

import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.models.model.examtest.ExamResultBean;

import java.util.List;

import app.core.base.exception.MessageException;

/**
 * 考试结果上传（规则：客户端做缓存,发送到服务器）
 */
public class ExamResultUploader implements Runnable {

    /** The last stored result when the upload was read; the results up to it leave the phone once the server has them. */
    int lastResultId;

    @Override
    public void run() {
        upload();
    }

    private void upload() {
        lastResultId = ExamTestManager.getInstance().getLastExamResultId();
        List<ExamResultBean> resultDatas = ExamTestManager.getInstance().getAllExamResults();

        String jsonData = null;
        try {
            jsonData = JsonUtils.toJson(resultDatas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonData == null || StringUtils.isEmpty(jsonData)) {
            return;
        }
        AppDataFacade.getInstance().uploadJsonData(jsonData, new UploadResultCallback(this));

    }
}
