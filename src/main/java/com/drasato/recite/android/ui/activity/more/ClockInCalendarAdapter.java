/*
 * Renders a month calendar of clock-in days in a grid that includes the leading and trailing days
 * of the neighbouring months. setupMonth runs once from the constructor: it derives the previous
 * and next month strings, the current month's length and starting weekday, the grid size, and
 * loads the clocked dates of all three months into clockedDates. onBindViewHolder maps each grid
 * position to a day and a yyyy-MM-dd string and highlights it when that string is in clockedDates.
 * Tapping an unclocked day runs DayClickListener's checks and opens a confirm dialog;
 * supplementDay records the day, refreshes that cell and asks the hosting ClockInActivity to
 * recount its totals.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.NewConfirmDialogCorner;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.model.NetworkTypeLegacy;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.dbsync.NetworkStateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.drasato.recite.dbsync.DateUtils;

public class ClockInCalendarAdapter extends RecyclerView.Adapter<ClockInCalendarAdapter.DayViewHolder> {

    /**
     * Month keys in yyyy-MM form; the previous and next months are derived from currMonth in
     * setupMonth.
     */
    private String currMonth;
    private String lastMonth;
    private String nextMonth;

    /**
     * Number of blank-weekday cells before day 1, from DAY_OF_WEEK minus 1, so 0 means the month
     * starts on Sunday and 6 on Saturday.
     */
    private int currMonthDayNum;
    private int lastMonthDayNum;
    private int nextMonthDayNum;

    /**
     * Day counts from Calendar.getActualMaximum, so February gets 28 or 29.
     */
    private int currMonthMaxDay;
    private int lastMonthMaxDay;
    private int nextMonthMaxDay;

    /**
     * Grid size returned by getItemCount: 35 cells for five weeks or 42 for six.
     */
    private int allDays;

    /**
     * Dates in yyyy-MM-dd form covering the previous, current and next month; onBindViewHolder
     * matches cells against this list by exact string.
     */
    private List<String> clockedDates;

    /**
     * Must be a ClockInActivity, because the click path and supplementDay cast it to one.
     */
    Context context;

    public ClockInCalendarAdapter(Context context, String pCurrMonth) {
        super();
        this.context = context;
        clockedDates = new ArrayList<>();
        setupMonth(pCurrMonth);
    }

    /**
     * Cells before and after the current month show neighbouring months' days, which is why the
     * clocked dates of all three months are loaded at the end.
     */
    private void setupMonth(String pCurrMonth) {
        currMonth = pCurrMonth;
        lastMonth = DateUtils.formatLastMonth(DateUtils.parse(currMonth, "yyyy-MM"), "yyyy-MM");
        nextMonth = DateUtils.formatNextMonth(DateUtils.parse(currMonth, "yyyy-MM"), "yyyy-MM");

        Log.e("ocean", " +++++++++++ mCurrMonth = " + currMonth);
        Log.e("ocean", " +++++++++++ mLastMonth = " + lastMonth);
        Log.e("ocean", " +++++++++++ mNextMonth = " + nextMonth);

        Calendar cal = Calendar.getInstance(Locale.CHINA);

        cal.setTime(DateUtils.parse(currMonth, "yyyy-MM"));
        currMonthMaxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH); // 获得这个月总共有多少天
        cal.set(Calendar.DAY_OF_MONTH, 1); // 将日历设置为这个月的第一天
        currMonthDayNum = cal.get(Calendar.DAY_OF_WEEK) - 1; // 获得这个月的第一天是星期几

        // Six rows are needed when the leading blanks plus the month's days overflow five rows;
        // for example, a 31-day month starting on Saturday gives 31 + 6 = 37 > 35, so the grid has
        // 42 cells, while a 30-day month starting on Sunday gives 30 and fits in 35.
        if ((currMonthMaxDay + currMonthDayNum) > 35) {
            allDays = 42;
        } else {
            allDays = 35;
        }

        Log.e("ocean", " +++++++++++currMaxDay = " + currMonthMaxDay);
        Log.e("ocean", " +++++++++++currDayNum = " + currMonthDayNum);
        Log.e("ocean", " +++++++++++currAllDays = " + allDays);

        cal.setTime(DateUtils.parse(lastMonth, "yyyy-MM"));
        lastMonthMaxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH); // 获得这个月总共有多少天
        cal.set(Calendar.DAY_OF_MONTH, 1); // 将日历设置为这个月的第一天
        lastMonthDayNum = cal.get(Calendar.DAY_OF_WEEK) - 1; // 获得这个月的第一天是星期几

        Log.e("ocean", " +++++++++++lastMaxDay = " + lastMonthMaxDay);
        Log.e("ocean", " +++++++++++lastDayNum = " + lastMonthDayNum);

        cal.setTime(DateUtils.parse(nextMonth, "yyyy-MM"));
        nextMonthMaxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH); // 获得这个月总共有多少天
        cal.set(Calendar.DAY_OF_MONTH, 1); // 将日历设置为这个月的第一天
        nextMonthDayNum = cal.get(Calendar.DAY_OF_WEEK) - 1; // 获得这个月的第一天是星期几

        Log.e("ocean", " +++++++++++nextMaxDay = " + nextMonthMaxDay);
        Log.e("ocean", " +++++++++++nextDayNum = " + nextMonthDayNum);

        // The list is appended to, not replaced; it starts empty because the constructor creates
        // it just before calling this method.
        clockedDates.addAll(ClockInManager.getInstance().getClockDatesByMonth(lastMonth));
        clockedDates.addAll(ClockInManager.getInstance().getClockDatesByMonth(currMonth));
        clockedDates.addAll(ClockInManager.getInstance().getClockDatesByMonth(nextMonth));
        int dateSize = clockedDates.size();
        Log.e("ocean",  " +++++++++++dateSize = " + dateSize);
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item layout's own layout params are not applied
        // against the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.calendar_item, null);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        int currDay = 0;
        // index is the zero-based day of the current month; for example, with 3 leading blanks
        // position 0 gives index -3 and position 3 gives index 0, which is day 1.
        int index = position - currMonthDayNum;

        String currDate = "";

        if (index >= 0 && index < currMonthMaxDay) { // 当前月
            currDay = index + 1;
            holder.dayText.setText("" + currDay);
            holder.dayText.setTextColor(context.getResources().getColor(R.color.c_2_1));
            // Zero-padding the day keeps the string in the same yyyy-MM-dd form as the stored
            // clocked dates, so contains can match.
            currDate = String.format("%s-%02d", currMonth, currDay);
        } else if (index < 0) { // 上个月
            // Counts back from the end of the previous month; with 3 leading blanks and a 30-day
            // previous month, positions 0, 1 and 2 show 28, 29 and 30.
            currDay = lastMonthMaxDay + index + 1;
            holder.dayText.setText("" + currDay);
            holder.dayText.setTextColor(context.getResources().getColor(R.color.c_5_4));
            currDate = String.format("%s-%02d", lastMonth, currDay);
        } else if (index >= currMonthMaxDay) { // 下个月
            // Equivalent to index - currMonthMaxDay + 1, so the first cell past the month shows 1,
            // the next 2, and so on.
            currDay = position - currMonthMaxDay - currMonthDayNum + 1;
            holder.dayText.setText("" + currDay);
            holder.dayText.setTextColor(context.getResources().getColor(R.color.c_5_4));
            currDate = String.format("%s-%02d", nextMonth, currDay);
        }
        // 判断是否打过卡
        if (clockedDates != null && clockedDates.contains(currDate)) {
            holder.itemView.setOnClickListener(null);
            holder.dayText.setBackgroundResource(R.drawable.clock_in_calendar_selected_bg);
            holder.dayText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // The listener captures this cell's position and date so that a later supplement can
            // refresh exactly this item.
            holder.itemView.setOnClickListener(new DayClickListener(position, currDate));
            holder.dayText.setBackgroundResource(R.drawable.clock_in_calendar_normal_bg);
        }
    }

    @Override
    public int getItemCount() {
        return allDays;
    }

    class DayViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView dayText;

        public DayViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            dayText = (TextView) itemView.findViewById(R.id.item_day_text);
        }
    }

    @NBSInstrumented
    public class DayClickListener implements View.OnClickListener {

        final ClockInCalendarAdapter adapter = ClockInCalendarAdapter.this;
        int position;
        String currDate; // yyyy-MM-dd

        public DayClickListener(int pPosition, String currDate) {
            this.position = pPosition;
            this.currDate = currDate;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);

            Log.e("ocean", " ++++++++++  mPosition = " + position);
            Log.e("ocean", " ++++++++++  mCurrDate = " + currDate);

            // Action types 1, 2 and 3 end the click silently, before any network or card check and
            // without a toast.
            int ACTION_TYPE = ((ClockInActivity)context).getActionType();

            if (ACTION_TYPE == 1 || ACTION_TYPE == 2 || ACTION_TYPE == 3) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // 判断网络状态
            if (NetworkStateHelper.currentNetworkType() == NetworkTypeLegacy.NO_CONNECT) {
                UiHelper.showToast(context, "网络未连接，请检查网络设置");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // 判断用户是否拥有补打卡机会
            if (context instanceof ClockInActivity && ((ClockInActivity) context).getTonicCardCount() <= 0) {
                UiHelper.showToast(context, "您尚未获得补打卡机会");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            Date selectDate = DateUtils.parse(currDate, "yyyy-MM-dd");
            // Any date from today onward is refused.
            Calendar todayStart = Calendar.getInstance();
            todayStart.set(Calendar.HOUR_OF_DAY, 0);
            todayStart.set(Calendar.MINUTE, 0);
            todayStart.set(Calendar.SECOND, 0);
            todayStart.set(Calendar.MILLISECOND, 0);
            if (selectDate.getTime() >= todayStart.getTimeInMillis()) {
                UiHelper.showToast(context, "只能补打卡历史日历");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // 显示补打卡提示
            NewConfirmDialogCorner dialog = new NewConfirmDialogCorner(context);
            dialog.setDismissable(false);
            dialog.setTitleText(context, "是否要对这一天进行\"补打卡\" ?");
            dialog.setMessageText("补打卡不影响学习数据，确定后将扣除1次补打卡次数。");
            dialog.setCancelText("取消");
            dialog.setPositiveText("确定");
            // Both button handlers receive this listener and the dialog.
            dialog.setCancelClickListener(new ConfirmDialogDismissListener(this, dialog));
            dialog.setPositiveClickListener(new ConfirmNetworkClickListener(this, dialog));
            dialog.show();
            VdsAgent.showDialog(dialog);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Adds the date to the in-memory list first, so that notifyItemChanged rebinds the cell in its
     * clocked style without reloading from the database.
     */
    final void supplementDay(String mCurrDate, int mPosition) {
        // 加入已打卡日期，并写入数据库和待同步缓存
        clockedDates.add(mCurrDate);
        // Writes the record through ClockInManager, which stores it in both the full and the
        // pending tables and then starts an upload; the null listener means this caller gets no
        // upload result.
        ClockInManager.getInstance().clockIn(mCurrDate, 4, 2, null);
        int userId = UserSession.getInstance().getUid2();
        AppDataFacade.getInstance().uploadTonicCard(userId, -1, 1, new TonicCardCallback(this));
        // UI改变
        notifyItemChanged(mPosition);
        // 更新连续，累计打卡天数
        ((ClockInActivity)context).refreshClockInDays();
    }
}
