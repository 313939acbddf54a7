/*
 * Drives a grouped RecyclerView calendar: each CalendarGroup becomes a header row showing its
 * header text, followed by one cell per CalendarDate. Binding a cell first resets its views and
 * picks bold or normal type from studyMap. It then styles the cell by its place in the selection
 * held in selectedDates (start, end, in range or plain) and finally writes the day number.
 * addSelectedDate builds that selection of at most two dates, earliest first, so the bind code can
 * read index 0 as the start and index 1 as the end. Colours and drawables come in day and night
 * variants, chosen through isDayTheme on every bind.
 */
package com.drasato.recite.android.ui.views.widget.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.drasato.recite.R;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.theme.ThemeManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CalendarAdapter extends GroupedRecyclerViewAdapter {

    /**
     * The caller's group list, held as given and read on every count and bind.
     */
    private ArrayList<CalendarGroup> groups;
    private Context context;
    /**
     * Selected dates as yyyy-MM-dd strings; addSelectedDate keeps zero, one or two entries, with
     * the first never later than the second.
     */
    private ArrayList<String> selectedDates;

    /**
     * Keyed by CalendarDate.toDateString text. Only key presence is checked and the Boolean values
     * are ignored; null means no date is marked bold or given the study colour.
     */
    HashMap<String, Boolean> studyMap;

    public CalendarAdapter(Context context, ArrayList<CalendarGroup> groups) {
        super(context);
        this.groups = groups;
        this.context = context;
        selectedDates = new ArrayList<>();
    }

    // 分组数量
    @Override
    public int getGroupCount() {
        // A null list shows an empty calendar.
        return groups == null ? 0 : groups.size();
    }

    // 分组内的日期数量
    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<CalendarDate> children = groups.get(groupPosition).getChildren();
        // A group with null children shows only its header.
        return children == null ? 0 : children.size();
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // No group has a footer, so the footer layout and bind below hold placeholders.
        return false;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    // 分组标题布局
    @Override
    public int getHeaderLayout(int viewType) {
        // Resolved from the current theme on each call, so day and night themes can use different
        // header layouts.
        return ThemeResolver.resolveResId(ThemeResource.DATE_SELECT_HEADER);
    }

    // 日期布局
    @Override
    public int getChildLayout(int viewType) {
        return ThemeResolver.resolveResId(ThemeResource.DATE_SELECT_CHILD);
    }

    // 绑定分组标题
    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        CalendarGroup entity = groups.get(groupPosition);
        holder.setText(R.id.calendar_group_header_tv, entity.getHeader());
    }

    // 绑定日期
    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Cells are matched to the selection by exact millisecond equality, so a match relies on
        // DateUtils.parseDate turning a cell's date and the same selected string into the same
        // instant.
        CalendarDate entity = groups.get(groupPosition).getChildren().get(childPosition);
        // 当前日期的 timemillis
        long dateLong = entity.getTimeMillis();

        // 应用默认样式
        applyDefaultStyle(holder);

        // 应用字体
        applyDateTypeface(holder,groupPosition,childPosition);

        // The style and typeface set above clear what a recycled holder kept from an earlier date,
        // and the branches below only add to that reset. With no selection, every cell gets its
        // plain colour.
        if (selectedDates == null || selectedDates.size() <= 0) {
            // 无选择
            applyDayTextColor(holder, groupPosition, childPosition);
        } else if(selectedDates.size() < 2){
            // 只选定起始日期，判断是否是已选定的日期
            String selectedDateStr = selectedDates.get(0);
            // With one date chosen, only the cell at that instant gets the start look and every
            // other cell keeps its plain colour.
            Date selectedDate = DateUtils.parseDate(selectedDateStr, "yyyy-MM-dd");
            if (dateLong == selectedDate.getTime()) {
                applyStartStyle(holder);
            } else {
                applyDayTextColor(holder, groupPosition, childPosition);
            }
        } else {
            // 判断是否起始日期
            String selectedDateStr1 = selectedDates.get(0);
            String selectedDateStr2 = selectedDates.get(1);
            // Index 0 is the start and index 1 the end, since addSelectedDate never stores a later
            // date first.
            Date selectedDate1 = DateUtils.parseDate(selectedDateStr1, "yyyy-MM-dd");
            Date selectedDate2 = DateUtils.parseDate(selectedDateStr2, "yyyy-MM-dd");

            long selectedDateTime1 = selectedDate1.getTime();
            long selectedDateTime2 = selectedDate2.getTime();

            // Start is tested before end, so when both dates are the same day the cell takes the
            // start style, which then sees equal dates and uses its same-day label.
            if(dateLong == selectedDateTime1){
                applyStartStyle(holder);
            } else if(dateLong == selectedDateTime2){
                // The end test comes before the range test, whose bounds are strict, so neither
                // endpoint ever gets the range style.
                applyEndStyle(holder);
            } else if(dateLong < selectedDateTime2 && dateLong > selectedDateTime1){
                // 区间日期
                applyRangeStyle(holder,groupPosition,childPosition);
            } else {
                // 其他
                applyDayTextColor(holder,groupPosition,childPosition);
            }

        }

        int day = entity.getDay();
        // A day of -1 keeps the empty text set by applyDefaultStyle, leaving a blank cell.
        if (day != -1) {
            holder.setText(R.id.date_tv,"" + day);
        }
    }

    /**
     * Bold marks dates present in studyMap; the else branch is needed because a recycled view may
     * still be bold.
     */
    private void applyDateTypeface(BaseViewHolder holder, int groupPosition, int childPosition) {
        CalendarDate entity = groups.get(groupPosition).getChildren().get(childPosition);
        String currDate = entity.toDateString();
        if (studyMap != null && studyMap.containsKey(currDate)) {
            holder.setTypeface(R.id.date_tv, Typeface.DEFAULT_BOLD);
        } else {
            holder.setTypeface(R.id.date_tv, Typeface.DEFAULT);
        }
    }

    /**
     * Resets the tag, day text, and all four styled views to the theme's base look, so no
     * selection styling survives recycling.
     */
    private void applyDefaultStyle(BaseViewHolder holder) {
        if (isDayTheme()) {
            holder.setVisible(R.id.first_100_tag_tv, false);
            holder.setText(R.id.date_tv, "");
            holder.setBackgroundColor(R.id.date_tv, context.getResources().getColor(R.color.white));
            holder.setBackgroundColor(R.id.seal_start_iv, context.getResources().getColor(R.color.white));
            holder.setBackgroundColor(R.id.seal_end_iv, context.getResources().getColor(R.color.white));
            holder.setBackgroundColor(R.id.seal_center_iv, context.getResources().getColor(R.color.white));
            holder.setTextColor(R.id.date_tv, context.getResources().getColor(R.color.day_drak_blue));
        } else {
            holder.setVisible(R.id.first_100_tag_tv, false);
            holder.setText(R.id.date_tv, "");
            holder.setBackgroundColor(R.id.date_tv, context.getResources().getColor(R.color.night_white));
            holder.setBackgroundColor(R.id.seal_start_iv, context.getResources().getColor(R.color.night_white));
            holder.setBackgroundColor(R.id.seal_end_iv, context.getResources().getColor(R.color.night_white));
            holder.setBackgroundColor(R.id.seal_center_iv, context.getResources().getColor(R.color.night_white));
            holder.setTextColor(R.id.date_tv, context.getResources().getColor(R.color.night_dark_blue));
        }
    }


    /**
     * Shows the tag view with its start text, then picks the background. With one date, or the
     * same date twice, the seal is a single cell. A start on a Saturday or on the month's last day
     * also gets the single style; otherwise applyStartEndStyle is used. The text is set white last
     * so it overrides the default colour.
     */
    private void applyStartStyle(BaseViewHolder holder) {
        holder.setVisible(R.id.first_100_tag_tv, true);
        holder.setText(R.id.first_100_tag_tv,"\u8d77");

        if(selectedDates != null && selectedDates.size() <=1){
            applySingleSelectedStyle(holder);
        }else if(selectedDates != null && selectedDates.size() == 2){
            String currDate = selectedDates.get(0);
            String currDate1 = selectedDates.get(1);
            Date currDateLong = DateUtils.parseDate(currDate, "yyyy-MM-dd");
            Date currDateLong1 = DateUtils.parseDate(currDate1, "yyyy-MM-dd");

            // 起止日期同一天
            if (currDateLong.getTime() == currDateLong1.getTime()) {
                applySingleSelectedStyle(holder);
                // For the same day chosen twice, the tag text is replaced after the single style
                // is applied.
                holder.setText(R.id.first_100_tag_tv,"\u8d77\u6b62");
            } else if (isSaturday(currDateLong) || isLastDayOfMonth(currDateLong)) {
                applySingleSelectedStyle(holder);
            } else {
                applyStartEndStyle(holder);
            }
        }

        holder.setTextColor(R.id.date_tv, context.getResources().getColor(R.color.white));
    }

    /**
     * Mirrors applyStartStyle for the end date: a Sunday or a 1st of the month uses the single
     * style, and any other day uses applyEndEdgeStyle. With fewer than two dates, only the tag and
     * text colour change.
     */
    private void applyEndStyle(BaseViewHolder holder) {
        holder.setVisible(R.id.first_100_tag_tv, true);
        holder.setText(R.id.first_100_tag_tv, "\u6b62");

        if (selectedDates != null && selectedDates.size() == 2) {
            Date currDateLong = DateUtils.parseDate(selectedDates.get(1), "yyyy-MM-dd");
            if (isSunday(currDateLong) || isFirstDayOfMonth(currDateLong)) {
                applySingleSelectedStyle(holder);
            } else {
                applyEndEdgeStyle(holder);
            }
        }
        holder.setTextColor(R.id.date_tv, context.getResources().getColor(R.color.white));
    }


    /**
     * Picks the shape of an in-between cell from its own date, and the order of tests matters. The
     * two combined tests come first, so a Sunday that is also the month's last day gets the single
     * style instead of the right edge its Sunday test would give. A plain Saturday or last day
     * gets applyLeftEdgeStyle, a plain Sunday or 1st gets applyRightEdgeStyle, and any other day
     * gets applyWeekendStyle.
     */
    private void applyRangeStyle(BaseViewHolder holder, int groupPosition, int childPosition) {
        holder.setTextColor(R.id.date_tv, context.getResources().getColor(R.color.white));

        CalendarDate entity = groups.get(groupPosition).getChildren().get(childPosition);
        long dateLong = entity.getTimeMillis();
        if (isSunday(new Date(dateLong)) && isLastDayOfMonth(new Date(dateLong))) {
            // 星期天 且 当月月末
            applySingleSelectedStyle(holder);
        } else if (isSaturday(new Date(dateLong)) && isFirstDayOfMonth(new Date(dateLong))) {
            // 星期六 且 当月月初
            applySingleSelectedStyle(holder);
        } else if (isSaturday(new Date(dateLong))) {
            applyLeftEdgeStyle(holder);
        } else if (isSunday(new Date(dateLong))) {
            applyRightEdgeStyle(holder);
        } else if (isFirstDayOfMonth(new Date(dateLong))) {
            applyRightEdgeStyle(holder);
        } else if (isLastDayOfMonth(new Date(dateLong))) {
            applyLeftEdgeStyle(holder);
        } else {
            applyWeekendStyle(holder);
        }
    }

    /**
     * Both themes give the day view the same background colour; only the seal drawable on the
     * centre view differs.
     */
    private void applySingleSelectedStyle(BaseViewHolder holder) {
        if (isDayTheme()) {
            holder.setBackgroundRes(R.id.seal_center_iv, R.mipmap.seal_date);
            holder.setBackgroundColor(R.id.date_tv, context.getResources().getColor(R.color.night_test));
        } else {
            holder.setBackgroundRes(R.id.seal_center_iv, R.mipmap.night_seal_date);
            holder.setBackgroundColor(R.id.date_tv, context.getResources().getColor(R.color.night_test));
        }
    }

    /**
     * For interior range cells: a middle drawable goes on the day view and the range colour fills
     * both side views.
     */
    private void applyWeekendStyle(BaseViewHolder holder) {
        if (isDayTheme()) {
            holder.setBackgroundRes(R.id.date_tv, R.mipmap.seal_center);
            holder.setBackgroundColor(R.id.seal_start_iv, context.getResources().getColor(R.color.light_orange));
            holder.setBackgroundColor(R.id.seal_end_iv, context.getResources().getColor(R.color.light_orange));
        } else {
            holder.setBackgroundRes(R.id.date_tv, R.mipmap.night_seal_center);
            holder.setBackgroundColor(R.id.seal_start_iv, context.getResources().getColor(R.color.night_color_ff4f0d));
            holder.setBackgroundColor(R.id.seal_end_iv, context.getResources().getColor(R.color.night_color_ff4f0d));
        }
    }

    /**
     * Start cell of a multi-day range: the centre and day views get their end and start drawables,
     * and only the end-side view is filled with the range colour.
     */
    private void applyStartEndStyle(BaseViewHolder holder) {
        if (isDayTheme()) {
            holder.setBackgroundRes(R.id.seal_center_iv, R.mipmap.seal_end);
            holder.setBackgroundRes(R.id.date_tv, R.mipmap.seal_start);
            holder.setBackgroundColor(R.id.seal_end_iv, context.getResources().getColor(R.color.light_orange));
        } else {
            holder.setBackgroundRes(R.id.seal_center_iv, R.mipmap.night_seal_end);
            holder.setBackgroundRes(R.id.date_tv, R.mipmap.night_seal_start);
            holder.setBackgroundColor(R.id.seal_end_iv, context.getResources().getColor(R.color.night_color_ff4f0d));
        }
    }

    /**
     * End cell of a multi-day range: it uses the same day-view drawable as applyStartEndStyle, but
     * fills the start side instead of the end side.
     */
    private void applyEndEdgeStyle(BaseViewHolder holder) {
        if (isDayTheme()) {
            holder.setBackgroundRes(R.id.seal_center_iv, R.mipmap.seal_end_left);
            holder.setBackgroundRes(R.id.date_tv, R.mipmap.seal_start);
            holder.setBackgroundColor(R.id.seal_start_iv, context.getResources().getColor(R.color.light_orange));
        } else {
            holder.setBackgroundRes(R.id.seal_center_iv, R.mipmap.night_seal_end_left);
            holder.setBackgroundRes(R.id.date_tv, R.mipmap.night_seal_start);
            holder.setBackgroundColor(R.id.seal_start_iv, context.getResources().getColor(R.color.night_color_ff4f0d));
        }
    }

    /**
     * Used for a range cell on a Sunday or a 1st: the day view gets the end drawable and the
     * end-side view is filled.
     */
    private void applyRightEdgeStyle(BaseViewHolder holder) {
        if (isDayTheme()) {
            holder.setBackgroundRes(R.id.date_tv, R.mipmap.seal_end);
            holder.setBackgroundColor(R.id.seal_end_iv, context.getResources().getColor(R.color.light_orange));
        } else {
            holder.setBackgroundRes(R.id.date_tv, R.mipmap.night_seal_end);
            holder.setBackgroundColor(R.id.seal_end_iv, context.getResources().getColor(R.color.night_color_ff4f0d));
        }
    }

    /**
     * Used for a range cell on a Saturday or the month's last day: the day view gets the left-end
     * drawable and the start-side view is filled.
     */
    private void applyLeftEdgeStyle(BaseViewHolder holder) {
        if (isDayTheme()) {
            holder.setBackgroundRes(R.id.date_tv, R.mipmap.seal_end_left);
            holder.setBackgroundColor(R.id.seal_start_iv, context.getResources().getColor(R.color.light_orange));
        } else {
            holder.setBackgroundRes(R.id.date_tv, R.mipmap.night_seal_end_left);
            holder.setBackgroundColor(R.id.seal_start_iv, context.getResources().getColor(R.color.night_color_ff4f0d));
        }
    }

    /**
     * Weekday and day of month are read in the default time zone through Calendar.getInstance, as
     * in the three helpers below.
     */
    private boolean isSunday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    private boolean isSaturday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
    }

    private boolean isFirstDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH) == 1;
    }

    private boolean isLastDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum gives the real length of that month, so day 29 counts as last in a
        // 29-day February but not in a 31-day month.
        return calendar.get(Calendar.DAY_OF_MONTH) == calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Plain text colour for cells outside the selection: dates in studyMap get one colour and the
     * rest another, with a separate pair for the night theme.
     */
    private void applyDayTextColor(BaseViewHolder holder, int groupPosition, int childPosition) {
        if (isDayTheme()) {
            CalendarDate entity = groups.get(groupPosition).getChildren().get(childPosition);
            String currDate = entity.toDateString();
            if (studyMap != null && studyMap.containsKey(currDate)) {
                holder.setTextColor(R.id.date_tv, context.getResources().getColor(R.color.day_drak_blue));
            } else {
                holder.setTextColor(R.id.date_tv, context.getResources().getColor(R.color.bg_ff5070ff));
            }
        } else {
            CalendarDate entity = groups.get(groupPosition).getChildren().get(childPosition);
            String currDate = entity.toDateString();
            if (studyMap != null && studyMap.containsKey(currDate)) {
                holder.setTextColor(R.id.date_tv, context.getResources().getColor(R.color.night_blue));
            } else {
                holder.setTextColor(R.id.date_tv, context.getResources().getColor(R.color.night_dark_blue));
            }
        }
    }

    private boolean isDayTheme() {
        // Read on each call, so every bind follows the theme at that moment.
        return ThemeManager.getInstance().getTheme() == DayNightMode.day;
    }

    /**
     * Builds the start and end pair one tap at a time. From [A], an earlier date B replaces it as
     * [B], while an equal or later date gives [A, B]; a third call on [A, B] clears it and starts
     * again with [C]. Null or empty input is ignored. No refresh is triggered, so the caller must
     * rebind for the change to show.
     */
    public void addSelectedDate(String selectedDate) {
        if (selectedDates == null) {
            selectedDates = new ArrayList<>();
        }
        if (TextUtils.isEmpty(selectedDate)) {
            return;
        }

        if (selectedDates.size() == 1) {
            Date currDateLong = DateUtils.parseDate(selectedDates.get(0), "yyyy-MM-dd");
            Date selectedDateLong = DateUtils.parseDate(selectedDate,"yyyy-MM-dd");

            // 如果比第一点的日期还小，则重置第一点的位置
            if(selectedDateLong.getTime() <  currDateLong.getTime()){
                selectedDates.clear();
                selectedDates.add(selectedDate);
                return;
            }
        }

        if (selectedDates.size() >= 2) {
            selectedDates.clear();
        }
        selectedDates.add(selectedDate);
    }

    public ArrayList<String> getSelectedDates(){
        // Returns the list itself, so changes made through it affect what the next bind draws.
        return selectedDates;
    }

    public void setStudyMap(HashMap<String, Boolean> studyMap) {
        // Only swaps the reference; cells already shown keep their old weight and colour until
        // rebound.
        this.studyMap = studyMap;
    }

}
