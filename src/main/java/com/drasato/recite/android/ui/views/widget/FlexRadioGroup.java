package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * <FlexRadioGroup
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"
 * android:layout_gravity="center"
 * app:flexWrap="wrap"
 * app:alignItems="center"
 * app:alignSelf="center"
 * app:flexDirection="row"
 * app:layout_flexShrink="1">
 * <p>
 * <RadioButton
 * android:id="@+id/follow_read_star_1_txt"
 * android:layout_width="22dp"
 * android:layout_height="22dp"
 * android:layout_margin="8dp"
 * android:background="@drawable/selector_follow_read_word_star"
 * android:button="@null"
 * android:textSize="14sp" />
 * <p>
 * <RadioButton
 * android:id="@+id/follow_read_star_2_txt"
 * android:layout_width="22dp"
 * android:layout_height="22dp"
 * android:layout_margin="8dp"
 * android:background="@drawable/selector_follow_read_word_star"
 * android:button="@null"
 * android:textSize="14sp" />
 * <p>
 * <RadioButton
 * android:id="@+id/follow_read_star_3_txt"
 * android:layout_width="22dp"
 * android:layout_height="22dp"
 * android:layout_margin="8dp"
 * android:background="@drawable/selector_follow_read_word_star"
 * android:button="@null"
 * android:textSize="14sp" />
 * <p>
 * <RadioButton
 * android:id="@+id/follow_read_star_4_txt"
 * android:layout_width="22dp"
 * android:layout_height="22dp"
 * android:layout_margin="8dp"
 * android:background="@drawable/selector_follow_read_word_star"
 * android:button="@null"
 * android:textSize="14sp" />
 * <p>
 * <RadioButton
 * android:id="@+id/follow_read_star_5_txt"
 * android:layout_width="22dp"
 * android:layout_height="22dp"
 * android:layout_margin="8dp"
 * android:background="@drawable/selector_follow_read_word_star"
 * android:button="@null"
 * android:textSize="14sp" />
 * <p>
 * </FlexRadioGroup>
 */
public class FlexRadioGroup extends FlexboxLayout {
    // holds the checked id; the selection is empty by default
    private int checkedId = View.NO_ID;
    // tracks children radio buttons checked state
    private CompoundButton.OnCheckedChangeListener childOnCheckedChangeListener;
    // when true, childOnCheckedChangeListener discards events
    private boolean checking = false;
    private FlexRadioGroup.OnCheckedIdChangeListener onCheckedIdChangeListener;
    private FlexRadioGroup.HierarchyChangeForwarder hierarchyChangeForwarder;

    public FlexRadioGroup(Context context) {
        super(context);
        initListeners();
    }

    public FlexRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    /**
     * The forwarder is installed through super so the override below does not just store it as its
     * own delegate.
     */
    private void initListeners() {
        childOnCheckedChangeListener = new CheckedChangeListener();
        hierarchyChangeForwarder = new HierarchyChangeForwarder();
        super.setOnHierarchyChangeListener(hierarchyChangeForwarder);
    }

    /**
     * A caller's listener becomes the delegate and is called after the group's own bookkeeping.
     */
    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        hierarchyChangeForwarder.delegate = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A pre-checked button added to the group takes over the selection. The old button is
        // unchecked while checking is set, so the child listener ignores that change.
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                checking = true;
                if (checkedId != View.NO_ID) {
                    setRadioChecked(checkedId, false);
                }
                checking = false;
                setCheckedId(button.getId());
            }
        }

        // The forwarder's onChildViewAdded runs during this call, after the selection above has
        // been updated.
        super.addView(child, index, params);
    }

    /**
     * <p>Sets the checked state of the radio button with the given id, if there is one.</p>
     *
     * @param id      the id of the radio button
     * @param checked the checked state to set
     */
    private void setRadioChecked(int id, boolean checked) {
        // findViewById searches the whole subtree; nothing happens if the id is missing or does
        // not belong to a RadioButton.
        final View radioButton = findViewById(id);
        if (radioButton != null && radioButton instanceof RadioButton) {
            ((RadioButton) radioButton).setChecked(checked);
        }
    }

    /**
     * Notifies the listener on every call, even when the id is unchanged.
     */
    private void setCheckedId(int id) {
        checkedId = id;
        if (onCheckedIdChangeListener != null) {
            onCheckedIdChangeListener.onCheckedIdChanged(checkedId);
        }
    }

    public void setOnCheckedChangeListener(FlexRadioGroup.OnCheckedIdChangeListener listener) {
        onCheckedIdChangeListener = listener;
    }

    /**
     * <p>Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.</p>
     *
     * @return the unique id of the selected radio button in this group
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * <p>This listener makes sure that only one radio button is selected at a time.
     * When a radio button changes, the previously checked one is unchecked and
     * the child view id is set to checkedId.</p>
     *
     * @see #checkedId
     * @see #childOnCheckedChangeListener
     */
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            // checking is true while the group unchecks the old button itself; ignoring those
            // events stops recursion.
            if (checking) {
                return;
            }

            checking = true;
            // -1 is View.NO_ID, meaning nothing was checked before.
            if (checkedId != -1) {
                setRadioChecked(checkedId, false);
            }
            checking = false;

            // Any event that gets here, checked or not, makes this button the checked one.
            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    /**
     * <p>A pass-through listener acts upon the events and dispatches them
     * to another listener. This allows this layout to set its own internal
     * hierarchy change listener without preventing the user to setup his.</p>
     */
    private class HierarchyChangeForwarder implements OnHierarchyChangeListener {
        private OnHierarchyChangeListener delegate;

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Give the radio button an id if it has none and track its checked state.
            if (parent == FlexRadioGroup.this && child instanceof RadioButton) {
                int id = child.getId();
                if (id == View.NO_ID) {
                    id = ViewIdGenerator.generateId();
                    child.setId(id);
                }
                ((RadioButton) child).setOnCheckedChangeListener(childOnCheckedChangeListener);
            }

            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Removed buttons are detached so they no longer change this group's selection.
            if (parent == FlexRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    /**
     * <p>Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.</p>
     */
    public interface OnCheckedIdChangeListener {
        /**
         * <p>Called when the checked radio button has changed.</p>
         *
         * @param checkedId the unique identifier of the newly checked radio button
         */
        void onCheckedIdChanged(int checkedId);
    }
}
