/*
 * Adapts a list of RankEntry rows for a list widget, inflating one item_book row per entry and
 * reusing rows through a BookViewHolder kept in each row's tag. getView fills in the rank, name
 * and perfect count. It asks the ImageLoader to show the head image from DomainConfig's terms URL
 * joined with the entry's head path. It applies the TypefaceLoader font to the two number fields.
 */
package com.drasato.recite.adapter2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.game.core.TypefaceLoader;
import com.drasato.recite.game.entity.RankEntry;

import app.core.base.network.loader.ImageLoader;

import java.util.List;

public class BookAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied, so changes the caller makes to this list show up after
     * notifyDataSetChanged.
     */
    private List<RankEntry> books;
    private Context context;
    private ImageLoader imageLoader;

    public BookAdapter(List<RankEntry> datas, Context mContext, ImageLoader imageLoader) {
        books = datas;
        context = mContext;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow list order and are not tied to a particular
        // entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        BookViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_book, null);
            holder = new BookViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (BookViewHolder) view.getTag();
        }

        RankEntry bean = books.get(position);

        // Prefixing "" turns the int into text; passing the int straight to setText would be read
        // as a string resource id.
        holder.nameText.setText("" + bean.getRanking());
        holder.authorText.setText(bean.getName());

        holder.countText.setText("" + bean.getPerfectNum());
        // Builds the URL by plain concatenation, so getHeadUrl must be a path relative to the
        // terms URL.
        imageLoader.displayImage( DomainConfig.getInstance().getTermsUrl() + bean.getHeadUrl(), holder.coverImage);

        Typeface tf = TypefaceLoader.loadFont(context);
        // Compared by reference so a reused row that already has this font skips the setTypeface
        // call.
        if(holder.nameText.getTypeface() != tf) {
            holder.nameText.setTypeface(tf);
        }
        if(holder.countText.getTypeface() != tf) {
            holder.countText.setTypeface(tf);
        }

        return view;
    }

    static class BookViewHolder {

        private TextView nameText;
        private TextView authorText;
        private TextView countText;
        private ImageView coverImage;

        public BookViewHolder(View panel) {
            nameText = (TextView) panel.findViewById(R.id.txtview_id);
            authorText = (TextView) panel.findViewById(R.id.txtview_name);
            countText = (TextView) panel.findViewById(R.id.txtview_perfect_num);
            coverImage = (ImageView) panel.findViewById(R.id.imgview_my_head);
        }
    }
}
