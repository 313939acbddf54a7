/*
 * 考试模式列表的适配器: each row shows the exam name, a level badge and background, a date or progress line,
 * and an action button. The button's ExamTestClickListener calls back into startTest, which finds
 * the book for the exam and asks VocabularyDownloadManager to fetch its word resources. The
 * ExamTestCallback given to the download handler then opens the exam screen. The activity is used
 * both to inflate rows and as the screen that launches the exam.
 */
package com.drasato.recite.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.models.model.examtest.ExamTestBean;
import com.drasato.recite.models.model.team.TeamInfoBean;

import java.util.ArrayList;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.manager.DownloadProgressHandler;
import com.drasato.recite.manager.VocabularyDownloadManager;

/**
 * @desc 考试模式显示的适配器
 * @module ExamTest
 */
public class ExamTestAdapter extends BaseAdapter {

    /**
     * Held by reference as passed in; getCount calls size() on it, so it must be non-null before
     * the list asks for rows.
     */
    private ArrayList<ExamTestBean> examTests = null;
    
    /**
     * Package-visible so ExamTestClickListener and ExamTestCallback can log events and start
     * screens from it.
     */
    Activity activity;

    public ExamTestAdapter(ArrayList<ExamTestBean> datas, Activity mContext) {
        this.examTests = datas;
        this.activity = mContext;
    }

    @Override
    public int getCount() {
        return examTests.size();
    }

    @Override
    public Object getItem(int position) {
        return examTests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A ViewHolder is built and stored in the tag only for a fresh view; recycled views reuse
        // theirs, so every field below is set again for each row to replace values from an earlier
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_exam_test_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ExamTestBean myExamTestBean = examTests.get(position);
        String level = myExamTestBean.getLevel();
        // An empty level gets the no-level badge, the ssr background and the go label; any
        // non-empty level gets the restart label and the plain background.
        if (StringUtils.isEmpty(level)) {//null
            viewHolder.levelIcon.setImageResource(R.drawable.my_exam_test_h_none);
            viewHolder.bgIcon.setImageResource(R.drawable.my_exam_test_bg_ssr);
            viewHolder.actionButton.setText(R.string.my_exam_test_button_go);
        } else {//非null
            viewHolder.actionButton.setText(R.string.my_exam_test_button_restart);
            viewHolder.bgIcon.setImageResource(R.drawable.my_exam_test_bg);
            // Only SSR, A, B and C have their own badges; any other non-empty value falls to the
            // no-level icon.
            if ("SSR".equals(level)) {
                viewHolder.levelIcon.setImageResource(R.drawable.my_exam_test_h_ssr);

            } else if ("A".equals(level)) {
                viewHolder.levelIcon.setImageResource(R.drawable.my_exam_test_h_a);
            } else if ("B".equals(level)) {
                viewHolder.levelIcon.setImageResource(R.drawable.my_exam_test_h_b);
            } else if ("C".equals(level)) {
                viewHolder.levelIcon.setImageResource(R.drawable.my_exam_test_h_c);
            } else {//为班级考试时没有等级
                viewHolder.levelIcon.setImageResource(R.drawable.my_exam_test_h_none);
            }
        }
        // Type 1 formats the creation date as yyyy-MM-dd; every other type turns the stage into a
        // percent with ExamTestManager.getStagePercent and fills the total-progress string.
        if (myExamTestBean.getType() == 1) {//班级考试是显示日期
            viewHolder.stageText.setText(DateUtils.formatDate("yyyy-MM-dd", myExamTestBean.getCreateDate()));
        } else {//个人考试显示百分比
            int stage = ExamTestManager.getInstance().getStagePercent(myExamTestBean.getStage());
            viewHolder.stageText.setText(activity.getString(R.string.my_exam_test_total_process, stage));
        }
        viewHolder.nameText.setText(myExamTestBean.getName());
        // A new listener is set on each bind so a recycled button acts on this row's exam and
        // level, not those of an earlier row.
        viewHolder.actionButton.setOnClickListener(new ExamTestClickListener(this, level, myExamTestBean));
        return convertView;
    }

    /**
     * Type 0 uses the exam ID as the book ID. Type 1 treats the exam ID as a team ID and reads the
     * book ID from TeamSyncManager's team. Any other type leaves the book ID at 0, which still
     * goes to DeckService. The download uses the deck's own book ID and order type.
     */
    final void startTest(ExamTestBean examTest) {
        int bookId = 0;
        if (examTest.getType() == 0) {
            bookId = examTest.getExamId();
        } else if (examTest.getType() == 1) {//查询班级考试信息来获取所属bookid
            int teamId = examTest.getExamId();
            TeamInfoBean teamInfoBean = TeamSyncManager.getInstance().getTeamById(teamId);
            bookId = teamInfoBean.getBookId();
        }
        DeckDto deckDto = DeckService.getInstance().getDeckDto(bookId);
        DownloadProgressHandler handler = new DownloadProgressHandler(activity, new ExamTestCallback(this, examTest));
        VocabularyDownloadManager.getInstance().downloadWordRes(handler, deckDto.getBookid(), deckDto.getOrderType());
    }

    /**
     * Holds one row's views, looked up once per inflated layout and kept in the view's tag.
     */
    class ViewHolder {
        ImageView bgIcon;
        TextView nameText;
        TextView stageText;
        ImageView levelIcon;
        TextView actionButton;

        ViewHolder(View panel) {
            bgIcon = (ImageView) panel.findViewById(R.id.exam_test_bg_icon);
            nameText = (TextView) panel.findViewById(R.id.exam_test_name);
            stageText = (TextView) panel.findViewById(R.id.exam_test_state_text);
            levelIcon = (ImageView) panel.findViewById(R.id.exam_test_level_icon);
            actionButton = (TextView) panel.findViewById(R.id.exam_test_button);

        }
    }
}
