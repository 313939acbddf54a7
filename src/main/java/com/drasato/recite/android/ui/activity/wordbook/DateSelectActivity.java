package com.drasato.recite.android.ui.activity.wordbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.widget.calendar.CalendarAdapter;
import com.drasato.recite.android.ui.views.widget.calendar.CalendarDate;
import com.drasato.recite.android.ui.views.widget.calendar.CalendarGroup;
import com.drasato.recite.dbsync.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Date-range picker for the word book: a calendar of the months from 90 days ago to today, the days
 * with study records of the deck in bold (DateSearchTask); two taps on such days give the range
 * (DateSelectChildClickListener), returned as startTime / finishTime (yyyy-MM-dd). Pulling the
 * calendar down adds the 90 days before it.
 */
public class DateSelectActivity extends BaseActivity implements View.OnClickListener {

    static final int REQUEST_CODE = 1001;
    static final int SEARCH_DAYS = 90;

    int bookId;
    int type;
    String startSearchDate;
    String endSearchDate;
    HashMap<String, Boolean> dateStatusMap = new HashMap<>();
    /** The days that can be picked: those with records, as the searches found them. */
    HashMap<String, Boolean> dateMap = dateStatusMap;
    /** A month each, from startSearchDate's: blank cells (day -1) up to its first day's weekday, then its days. */
    final ArrayList<CalendarGroup> groups = new ArrayList<>();
    CalendarAdapter calendarAdapter;
    /** The calendar keeps the picked start and end day. */
    CalendarAdapter selector;
    GridLayoutManager layoutManager;
    /** After a pull: the row the calendar showed first before the earlier months joined it (-1: none). */
    int selectedPosition = -1;
    boolean loading;
    MainTitleView titleBar;
    SmartRefreshLayout refreshLayout;
    Button confirmButton;

    public static void start(Activity activity, int bookId, int type) {
        Intent intent = new Intent(activity, DateSelectActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_select);
        bookId = getIntent().getIntExtra("book_id", -1);
        type = getIntent().getIntExtra("type", 0);

        titleBar = (MainTitleView) findViewById(R.id.title_bar);
        titleBar.setTitle("选择复习日期");
        RecyclerView days = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) days.getParent();
        refreshLayout.setOnRefreshListener(new DateSelectRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new DateSelectLoadMoreListener(this));
        calendarAdapter = new CalendarAdapter(this, groups);
        selector = calendarAdapter;
        calendarAdapter.setOnHeaderClickListener(new DateSelectGroupClickListener(this));
        calendarAdapter.setOnChildClickListener(new DateSelectChildClickListener(this));
        // Seven days a row; a month's title takes a whole row.
        layoutManager = new GridLayoutManager(this, 7);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return calendarAdapter.getItemViewType(position) == CalendarAdapter.TYPE_HEADER ? 7 : 1;
            }
        });
        days.setLayoutManager(layoutManager);
        days.setAdapter(calendarAdapter);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);

        long now = System.currentTimeMillis();
        startSearchDate = DateUtils.formatTime(now - SEARCH_DAYS * 24L * 3600 * 1000, "yyyy-MM-dd");
        endSearchDate = DateUtils.formatTime(now, "yyyy-MM-dd");
        searchDates(false);
    }

    /** The calendar from startSearchDate's month; the search adds its days' records. A pull (refresh) first moves back 90 days. */
    void searchDates(boolean refresh) {
        // Only a pull waits for its search (DateSearchTask's finishRefresh); the first search runs on opening.
        loading = refresh;
        if (refresh) {
            endSearchDate = startSearchDate;
            startSearchDate = DateUtils.formatTime(DateUtils.parseDate(endSearchDate, "yyyy-MM-dd").getTime() - SEARCH_DAYS * 24L * 3600 * 1000, "yyyy-MM-dd");
        }
        int shown = calendarAdapter.getItemCount();
        Calendar month = Calendar.getInstance();
        month.setTime(DateUtils.parseDate(startSearchDate, "yyyy-MM-dd"));
        month.set(Calendar.DAY_OF_MONTH, 1);
        groups.clear();
        while (month.getTimeInMillis() <= System.currentTimeMillis()) {
            ArrayList<CalendarDate> children = new ArrayList<>();
            int y = month.get(Calendar.YEAR), m = month.get(Calendar.MONTH) + 1;
            for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
                children.add(new CalendarDate(-1, m, y));
            }
            for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
                children.add(new CalendarDate(d, m, y));
            }
            groups.add(new CalendarGroup(y + "年" + m + "月", null, children));
            month.add(Calendar.MONTH, 1);
        }
        selectedPosition = refresh ? calendarAdapter.getItemCount() - shown : -1;
        calendarAdapter.notifyDataChanged();
        new DateSearchTask(this, refresh).execute();
    }

    void stopRefresh() {
        refreshLayout.finishRefresh();
    }

    void finishRefresh() {
        loading = false;
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> picked = calendarAdapter.getSelectedDates();
        if (picked.size() < 2) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("startTime", picked.get(0));
        data.putExtra("finishTime", picked.get(1));
        setResult(RESULT_OK, data);
        finish();
    }
}
