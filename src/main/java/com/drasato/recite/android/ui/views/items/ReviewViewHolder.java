/*
 * Binds one RecyclerView row of a word list by looking up its content views, and the swipe
 * container and delete area only for the maseter list type. A tap on the delete area goes through
 * onClick, which passes the view and the holder's current position to the supplied
 * OnItemDeleteListener, between the instrumentation enter and exit hooks.
 */
package com.drasato.recite.android.ui.views.items;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.SwipeView;
import com.drasato.recite.model.WordListType;

/**
 * <pre>
 *     desc   : item-内容viewHolder
 * </pre>
 */
@NBSInstrumented
public class ReviewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public SwipeView swipeView;
    public LinearLayout deleteLayout;
    public RelativeLayout contentLayout;
    public TextView reviewTimeView, wordView, introduceView;


    public WordListType userType;
    public OnItemDeleteListener deleteListener;

    public ReviewViewHolder(View itemView, OnItemDeleteListener deleteListener, WordListType userType) {
        super(itemView);
        this.userType = userType;
        // Only maseter rows look up the swipe and delete views and keep the listener, so for other
        // types those fields stay null and callers must check the type first.
        if (this.userType == WordListType.maseter) {
            swipeView = (SwipeView) itemView.findViewById(R.id.swipeView);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.layout_delete);

            this.deleteListener = deleteListener;

            deleteLayout.setOnClickListener(this);
        }
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.content);
        reviewTimeView = (TextView) itemView.findViewById(R.id.reviewTime);
        wordView = (TextView) itemView.findViewById(R.id.word);
        introduceView = (TextView) itemView.findViewById(R.id.introudce);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The enter and exit calls bracket the handler so that tracing covers the whole click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.layout_delete) {
            if (deleteListener != null) {
                // The position is read when the click happens rather than when the row is bound,
                // so it follows items that have moved since.
                deleteListener.onDeleteClick(v, getPosition());
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
