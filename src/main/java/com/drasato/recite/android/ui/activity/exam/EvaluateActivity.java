/*
 * Shows a grid of exam tags that a presenter loads, and sends a tapped tag to one of three screens
 * chosen by its type code. onCreate binds the views before it asks the presenter to load. The
 * presenter then calls showExamTags, which wraps the list in an adapter. Each item view carries
 * its tag object as its view tag, so the click handler reads the choice back from the tapped view.
 */
package com.drasato.recite.android.ui.activity.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.drasato.recite.R;
import com.drasato.recite.view.ExamTagView;
import com.drasato.recite.login.VocabularyPresenter;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.models.model.ExamTag;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;

import java.util.List;

public class EvaluateActivity extends BaseActivity implements ExamTagView {

    @BindView(R.id.grid_view)
    GridView targetView;
    /**
     * The presenter is created with the activity, but loadExamTags is called only after
     * ButterKnife.bind. This means targetView is already bound when showExamTags runs.
     */
    private VocabularyPresenter presenter = new VocabularyPresenter(this, this);

    @OnClick
    public void clickIgnore() {
        EventTracker.getInstance().track(this, "dictCateSkip");
        ActivityNavigator.openTargetSelect(this, false);
        finish();
    }

    @OnItemClick
    public void clickItem(View view) {
        EventTracker.getInstance().track(this, "dictCateClick");
        // A view with no tag is ignored after the click is tracked. Type 2 parses tagId and opens
        // the question screen. Type 1 opens the tag list. Type 0 parses categoryId and opens the
        // expanded target selection. Any other type shows a data error. Integer.parseInt throws
        // NumberFormatException when an id is not numeric.
        if (view.getTag() != null) {
            ExamTag.Tag tag = (ExamTag.Tag) view.getTag();
            if (tag.getType() == 2)
                ActivityNavigator.openEvaluateQuestion(this, Integer.parseInt(tag.getTagId()));
            else if (tag.getType() == 1)
                ActivityNavigator.openTagList(this);
            else if (tag.getType() == 0)
                ActivityNavigator.openTargetSelectExpanded(this, true, Integer.parseInt(tag.getCategoryId()));
            else
                UiHelper.show(R.string.data_error);
        }
    }

    @Override
    public void showExamTags(List<ExamTag.Tag> tags) {
        // A new adapter is built on every call, which replaces any grid contents shown before.
        TagAdapter adapter = new TagAdapter(tags);
        targetView.setAdapter(adapter);
    }

    /**
     * A failed load changes nothing on screen.
     */
    @Override
    public void showLoadError() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up grid_view in it.
        setContentView(R.layout.activity_exam_deck);
        ButterKnife.bind(this);
        presenter.loadExamTags();
    }

    private class TagAdapter extends BaseAdapter {
        List<ExamTag.Tag> tags;

        public TagAdapter(List<ExamTag.Tag> tags) {
            this.tags = tags;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Object getItem(int position) {
            return tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ExamTag.Tag tag = tags.get(position);
            // convertView is never reused, so every cell is inflated again. The tag set below is
            // the object clickItem casts back to ExamTag.Tag.
            View view = LayoutInflater.from(EvaluateActivity.this).inflate(R.layout.exam_deck, null);
            ViewHolder holder = new ViewHolder(view);
            holder.nameView.setText(tag.getName());
            view.setTag(tag);
            return view;
        }

        private class ViewHolder {
            private TextView nameView;

            public ViewHolder(View view) {
                nameView = (TextView) view.findViewById(R.id.tag_name);
            }
        }
    }

}
