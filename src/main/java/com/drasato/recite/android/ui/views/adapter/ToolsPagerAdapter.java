/*
 * Feeds a ViewPager with one ImageView per banner operation, each loaded from the operation's
 * image by the shared ImageLoader. setOperations swaps the list, and because getItemPosition
 * always returns POSITION_NONE, the pager rebuilds every page. A tap passes the operation's source
 * id, product id, tag name, URL and type to ActivityNavigator.handleOperation. It then logs an
 * analytics event carrying the operation's content, under the event name given to the constructor.
 */
package com.drasato.recite.android.ui.views.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.models.vmodel.BannerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The banner pager of the tools screen: one image page per operation; a tap opens the operation
 * (ActivityNavigator.handleOperation) and counts it under the event name given.
 */
public class ToolsPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ImageLoader imageLoader;
    private final String eventName;
    private List<BannerModel.Operation> operations = new ArrayList<BannerModel.Operation>();

    public ToolsPagerAdapter(Context context, ImageLoader imageLoader, String eventName) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.eventName = eventName;
    }

    public void setOperations(List<BannerModel.Operation> operations) {
        // Null becomes an empty list, so getCount returns 0 and the pager shows no pages.
        this.operations = operations == null ? new ArrayList<BannerModel.Operation>() : operations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return operations.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the ImageView itself, so comparing
        // identities is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every page makes notifyDataSetChanged destroy and recreate all pages;
        // without it, the pager would keep old images after setOperations.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener captures this page's operation.
        final BannerModel.Operation operation = operations.get(position);
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the page and trims whatever overflows the image's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.display(operation.getImage(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is concatenated with an empty string, so it is passed as a String.
                ActivityNavigator.handleOperation(operation.getSourceId(), operation.getProductID(),
                        operation.getTagName(), operation.getRequestUrl(), operation.getType() + "", context);
                // The event parameters hold only the operation's content, under the key "name".
                HashMap<String, String> params = new HashMap<>();
                params.put("name", operation.getContent());
                AnalyticsTracker.getInstance().onEventWithParams(context, eventName, params);
            }
        });
        // PagerAdapter expects instantiateItem to add its page to the container itself before
        // returning the key object.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Reverses instantiateItem: the object is the ImageView that was added there.
        container.removeView((View) object);
    }
}
