/*
 * Keeps the filter and page state, asks VideoApi for one page at offset currentPage*pageSize, and
 * gets the reply through the RequestCallback methods. The page counter moves on only after a full
 * page arrives; after a short page, the next loadData asks for the same slice again. refresh goes
 * back to page 0. Results and errors go to the CourseSelectView.
 */
package com.drasato.recite.android.presenter;

import android.content.Context;

import com.drasato.recite.android.view.CourseSelectView;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.CourseCategory;
import com.drasato.recite.model.CourseFeeType;
import com.drasato.recite.models.vmodel.LearnVideoSetModel;
import com.drasato.recite.service.VideoApi;

import java.io.Serializable;
import java.util.List;

/**
 * Pages through the online course list (course_list) for the chosen fee type and category; -1 for
 * either leaves that filter out.
 */
public class CourseSelectPresenter implements RequestCallback {
    private final CourseSelectView view;
    /**
     * Both filters start at the ALL id of their type.
     */
    private int payType = CourseFeeType.ALL.getId();
    private int courseType = CourseCategory.ALL.getId();
    private int currentPage = 0;
    private final int pageSize = 10;

    public CourseSelectPresenter(Context context, CourseSelectView view) {
        this.view = view;
    }

    /**
     * Doesn't reset currentPage; call refresh afterwards to start the new filter from the first
     * page.
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** Starts again from the first page. */
    public void refresh() {
        currentPage = 0;
        loadData();
    }

    /** Requests the current page. */
    public void loadData() {
        try {
            // Page 3 with pageSize 10 asks for offset 30 and count 10. Only errors thrown while
            // sending land in the catch; later failures come through onError.
            VideoApi.getInstance().getCourseList(currentPage * pageSize, pageSize, courseType, payType, this);
        } catch (Exception e) {
            view.onLoadError();
        }
    }

    @Override
    public void onSuccess(Serializable data) {
        // Any other Serializable type would throw ClassCastException here.
        LearnVideoSetModel model = (LearnVideoSetModel) data;
        if (model == null || model.getData() == null) {
            view.onLoadError();
            return;
        }
        List<com.drasato.recite.models.vmodel.VideoSetModel> page = model.getData().getVideosetinfo();
        // A full page of 10 moves to the next page; 7 items, or null, leave currentPage unchanged.
        // The page is passed to the view either way, even when it is null.
        if (page != null && page.size() >= pageSize) {
            currentPage++;
        }
        view.onDataLoaded(page);
    }

    @Override
    public void onError(Exception e) {
        view.onLoadError();
    }

    @Override
    public void onListSuccess(List<Serializable> datas) {
    }

    @Override
    public void onJson(String message) {
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
    }
}
