/*
 * Base for factories that build item views for one parent view group. Subclasses supply the item
 * count and the view for each position, and read the stored context and parent through the
 * getters.
 */
package com.drasato.recite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class that supplies item views for a parent view group.
 */
public abstract class BaseViewFactory {


    private Context context;

    private ViewGroup parentView;

    public BaseViewFactory(Context context,ViewGroup view){
        this.context = context;
        this.parentView = view;

    }

    /**
     * Defines how many positions are valid for getItemView, from 0 to this count minus one.
     */
    public abstract int getItemCount();
    public Context getContext(){
        return context;
    }

    public abstract View getItemView(int position);

    public ViewGroup getParentView(){
        return parentView;
    }
}
