/*
 * Shows a paged list of video sets filtered by two rows of radio labels, fee type and course
 * category, inside a collapsible filter panel. onCreate binds the views, builds both label groups
 * and the recycler, then asks the presenter for the first page. The presenter answers through
 * onDataLoaded or onLoadError, and the recycler's load event asks it for more. Checking a new
 * label clears the adapter, passes the filter to the presenter and calls refresh. Scrolling
 * collapses the filter panel and the arrow button toggles it.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.recite.dbsync.DensityUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.view.CourseSelectView;
import com.drasato.recite.android.presenter.CourseSelectPresenter;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.adapter.VideoSetAdapter;
import com.drasato.recite.android.ui.views.widget.FlexRadioGroup;
import com.drasato.recite.android.ui.views.widget.pull.PullRecycler;
import com.drasato.recite.android.ui.views.widget.pull.layoutmanager.MyLinearLayoutManager;
import com.drasato.recite.model.CourseCategory;
import com.drasato.recite.model.CourseFeeType;
import com.drasato.recite.models.vmodel.VideoSetModel;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class CourseSelectActivity extends BaseActivity implements CourseSelectView, PullRecycler.OnLoadListener {
    @BindView(R.id.recycler)
    PullRecycler recycler;
    @BindView(R.id.music_unit_layout)
    View contentLayout;
    @BindView(R.id.fail_layout)
    View failLayout;

    @BindView(R.id.category_layout)
    View categoryLayout;
    @BindView(R.id.category_down)
    ImageView categoryDown;
    @BindView(R.id.tag_content_layout)
    View tagContentLayout;
    @BindView(R.id.course_pay_tag_group)
    FlexRadioGroup payGroup;
    @BindView(R.id.course_tab_group)
    FlexRadioGroup courseGroup;

    private VideoSetAdapter adapter;
    private CourseSelectPresenter presenter = new CourseSelectPresenter(this, this);
    /**
     * True while the category panel is hidden; clickDown passes it to setCategoryExpanded as the
     * new expanded value, so each click flips the state.
     */
    private boolean categoryCollapsed = false;

    private int itemWidth;
    /**
     * The default of 5 is replaced in initFilters by 4dp converted to pixels, before any label is
     * created.
     */
    private int itemMargin = 5;
    /**
     * Last real category button that was checked, used to restore the selection when the MORE
     * label is tapped. After initFilters it holds the first course category button, because
     * courseGroup is filled after payGroup.
     */
    private RadioButton selectedCourseButton;

    /**
     * Inflates a label with no parent and sets its text only for CourseFeeType or CourseCategory
     * tags. The tag is stored on the view because both group listeners read it back to find the
     * chosen enum value. The fixed width itemWidth is 0 if this runs before initFilters sets it.
     */
    RadioButton createLabelButton(Object tag) {
        RadioButton radio = (RadioButton) getLayoutInflater().inflate(R.layout.item_label, null);
        if (tag instanceof CourseFeeType) {
            radio.setText(((CourseFeeType) tag).getLabel());
        } else if (tag instanceof CourseCategory) {
            radio.setText(((CourseCategory) tag).getLabel());
        }
        radio.setTag(tag);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
        radio.setLayoutParams(params);
        return radio;
    }

    void setCategoryExpanded(boolean expanded) {
        // Keeps the flag, the arrow icon and the panel visibility in step: collapsed shows the
        // down icon and hides the panel, expanded shows the up icon and shows it.
        categoryCollapsed = !expanded;
        if (categoryCollapsed) {
            categoryDown.setImageResource(R.drawable.down_icon);
            categoryLayout.setVisibility(View.GONE);
        } else {
            categoryDown.setImageResource(R.drawable.up_icon);
            categoryLayout.setVisibility(View.VISIBLE);
        }
    }

    // 先显示前8个标签，点击“更多”后再添加其余标签
    private <T> void addLabels(final T[] labels, final FlexRadioGroup group) {
        // Adds at most eight labels, indices 0 to 7, because of the break below. With twelve
        // values, labels 0 to 7 appear at first and a click on MORE appends 8 to 11. Only buttons
        // built in this loop can get the MORE listener.
        for (int i = 0; i < labels.length; i++) {
            T t = labels[i];
            RadioButton radio = createLabelButton(t);
            if (t instanceof CourseCategory && ((CourseCategory) t).getId() == CourseCategory.MORE.getId()) {
                radio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        radio.setVisibility(View.GONE);
                        // Starts at 8 because the first loop already added indices 0 to 7. The
                        // MORE button hides itself, so the extra labels are added only once from a
                        // visible button.
                        for (int j = 8; j < labels.length; j++) {
                            group.addView(createLabelButton(labels[j]));
                        }
                    }
                });
            }
            group.addView(radio);

            // The first label of each group starts checked. This happens before initFilters sets
            // the group listeners, so building the labels triggers no refresh.
            if (i == 0) {
                radio.setChecked(true);
                selectedCourseButton = radio;
            }

            if (i >= 7) {
                break;
            }
        }
    }

    private void initRecycler() {
        // Filters are built first so the label groups exist before the list is set up.
        initFilters();
        // Pull-to-refresh is off. This activity is still registered so that load events from the
        // recycler reach onLoad.
        recycler.setRefreshEnabled(false);
        recycler.setOnRefreshListener(this);
        recycler.setLayoutManager(new MyLinearLayoutManager(this));

        adapter = new VideoSetAdapter(this, new ArrayList<VideoSetModel>());
        recycler.setAdapter(adapter);
        recycler.setScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical movement, up or down, collapses the filter panel.
                if (Math.abs(dy) > 0) {
                    setCategoryExpanded(false);
                }
            }
        });
    }

    private void initFilters() {
        itemMargin = DensityUtils.dp2px(this, 4f);
        // Four labels per row after removing fourteen margins from the screen width. For example,
        // a 1080px screen with a 12px margin gives (1080 - 168) / 4 = 228px per label.
        itemWidth = (DensityUtils.getScreenWidth(this) - itemMargin * 14) / 4;

        addLabels(CourseFeeType.values(), payGroup);
        addLabels(CourseCategory.values(), courseGroup);
        payGroup.setOnCheckedChangeListener(new FlexRadioGroup.OnCheckedIdChangeListener() {
            @Override
            public void onCheckedIdChanged(int rbId) {
                // Clearing the adapter before refresh makes the new results replace the old list
                // instead of being appended to it.
                Object tag = payGroup.findViewById(payGroup.getCheckedRadioButtonId()).getTag();
                if (null != tag) {
                    adapter.clear();
                    presenter.setPayType(((CourseFeeType) tag).getId());
                    presenter.refresh();
                }
            }
        });
        courseGroup.setOnCheckedChangeListener(new FlexRadioGroup.OnCheckedIdChangeListener() {
            @Override
            public void onCheckedIdChanged(int rbId) {
                RadioButton button = (RadioButton) courseGroup.findViewById(courseGroup.getCheckedRadioButtonId());
                Object tag = button.getTag();
                if (null != tag) {
                    int orderId = ((CourseCategory) tag).getId();
                    // MORE is not a filter, so the previous category is checked again. That fires
                    // this listener once more, and it reloads only if that category differs from
                    // the presenter's current type.
                    if (orderId == CourseCategory.MORE.getId()) {
                        selectedCourseButton.setChecked(true);
                    } else if (orderId != presenter.getCourseType()) {
                        adapter.clear();
                        selectedCourseButton = button;
                        presenter.setCourseType(orderId);
                        presenter.refresh();
                    }
                }
            }
        });
        // Makes the tag area full width with wrapped height.
        tagContentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        );
    }

    @Override
    public void onLoadError() {
        // Load-more is enabled again so a later scroll can retry. A failure on page 0 swaps the
        // content for the fail layout with its retry button, and a failure on a later page only
        // shows a toast.
        recycler.setLoadMoreEnabled(true);
        recycler.finishRefresh();
        if (presenter.getCurrentPage() == 0) {
            failLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            UiHelper.show(R.string.get_info_fail);
        }
    }

    @Override
    public void onLoad(int state) {
        // Only state 2 leads to loading more data; every other state is ignored.
        if (state == 2) {
            presenter.loadData();
        }
    }

    @Override
    public void onDataLoaded(List<VideoSetModel> models) {
        failLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        if (null != models) {
            // A full page keeps load-more enabled, and a short or null page calls startLoadMore
            // instead. For example, with a page size of 10, a result of 7 items goes to the
            // startLoadMore branch.
            if (models.size() >= presenter.getPageSize()) {
                recycler.setLoadMoreEnabled(true);
                recycler.finishRefresh();
            } else {
                recycler.startLoadMore();
            }
            adapter.addData(models);
        } else {
            recycler.startLoadMore();
        }
    }

    @OnClick(R.id.category_down)
    public void clickDown() {
        setCategoryExpanded(categoryCollapsed);
    }

    @OnClick(R.id.btn_load_fail)
    public void reload() {
        // Retry from the fail layout, using the presenter's current filters and page.
        presenter.loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_select);
        // Views must be bound before initRecycler uses them, and the first page is requested only
        // after the adapter exists.
        ButterKnife.bind(this);
        initRecycler();
        presenter.loadData();
    }
}
