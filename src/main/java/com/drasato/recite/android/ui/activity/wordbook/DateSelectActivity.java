package com.drasato.recite.android.ui.activity.wordbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.study.cache.ReviewDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Date-range picker for the word book: lists the days of the last 90 with study records of the
 * deck; the tapped days give the range, returned as startTime / finishTime (yyyy-MM-dd).
 */
public class DateSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    static final int REQUEST_CODE = 1001;
    static final int SEARCH_DAYS = 90;

    int bookId;
    int type;
    String startSearchDate;
    String endSearchDate;
    HashMap<String, Boolean> dateStatusMap = new HashMap<>();
    final ArrayList<String> dates = new ArrayList<>();
    final ArrayList<String> selected = new ArrayList<>();
    ListView dateList;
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
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_date_select, null);
        setContentView(root);
        bookId = getIntent().getIntExtra("book_id", -1);
        type = getIntent().getIntExtra("type", 0);

        TextView hint = new TextView(this);
        hint.setText("选择复习日期");
        root.addView(hint);
        dateList = new ListView(this);
        dateList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        dateList.setOnItemClickListener(this);
        root.addView(dateList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        confirmButton = new Button(this);
        confirmButton.setText("确定");
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        root.addView(confirmButton);

        searchDates();
    }

    void searchDates() {
        long now = System.currentTimeMillis();
        startSearchDate = DateUtils.formatTime(now - SEARCH_DAYS * 24L * 3600 * 1000, "yyyy-MM-dd");
        endSearchDate = DateUtils.formatTime(now, "yyyy-MM-dd");
        HashMap<String, Boolean> status = ReviewDataManager.getInstance().getCalendarStatus(bookId, type, startSearchDate, endSearchDate);
        if (status != null) {
            dateStatusMap.putAll(status);
        }
        dates.clear();
        for (String date : dateStatusMap.keySet()) {
            if (Boolean.TRUE.equals(dateStatusMap.get(date))) {
                dates.add(date);
            }
        }
        Collections.sort(dates, Collections.<String>reverseOrder());
        dateList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, dates));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String date = dates.get(position);
        if (!selected.remove(date)) {
            selected.add(date);
        }
        confirmButton.setEnabled(!selected.isEmpty());
    }

    @Override
    public void onClick(View v) {
        if (selected.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("startTime", Collections.min(selected));
        data.putExtra("finishTime", Collections.max(selected));
        setResult(RESULT_OK, data);
        finish();
    }
}
