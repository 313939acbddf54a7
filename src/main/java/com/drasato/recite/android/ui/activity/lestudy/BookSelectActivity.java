/*
 * Lists the books passed in by start, one row per book, using each book's productName. start
 * copies the caller's list into a Serializable ArrayList and puts it in the intent together with a
 * product id. onCreate reads both and fills BookAdapter, with an empty list if the extra is
 * absent. handlePayment saves the chosen book's id and name in PayPrefs, then requests the
 * activity pay with the pin-tuan flag that PayPrefs holds.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.models.payModel.CustomPayModel;
import com.drasato.recite.pay.PayApi;
import com.drasato.recite.pay.PayPrefs;
import com.drasato.recite.service.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Written from its callers (BookListCallback, BookSelectActivity_ViewBinding, BookSelectClickListener,
 * BookPayCallback): the books a course offers, one row each; a tap orders the chosen book
 * (ACTIVITY_PAY) and BookPayCallback opens the pay screen for the order.
 */
public class BookSelectActivity extends BaseActivity {
    ListView mLvBookList;
    BookAdapter adapter;
    /**
     * Read from the payProductId extra in onCreate, and null when the extra is absent.
     */
    String payProductId;
    Unbinder unbinder;

    public static void start(Context context, List<CustomPayModel> books, String payProductId) {
        Intent intent = new Intent(context, BookSelectActivity.class);
        // The caller's List may be of any kind, so it is copied into an ArrayList, which is
        // Serializable, before going into the intent.
        intent.putExtra("books", (Serializable) new ArrayList<CustomPayModel>(books));
        intent.putExtra("payProductId", payProductId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_select);
        unbinder = ButterKnife.bind(this);
        payProductId = getIntent().getStringExtra("payProductId");
        // This is an unchecked cast of the extra, which is null when the screen is started without
        // "books". The next line replaces null with an empty list.
        List<CustomPayModel> books = (List<CustomPayModel>) getIntent().getSerializableExtra("books");
        adapter = new BookAdapter(this, books == null ? new ArrayList<CustomPayModel>() : books);
        mLvBookList.setAdapter(adapter);
        mLvBookList.setOnItemClickListener(new BookSelectClickListener(this));
    }

    /** Orders the chosen book as ShippingAddressActivity orders a group-buy product. */
    void handlePayment(CustomPayModel data) {
        String productId = String.valueOf(data.getProductID());
        // The id and name go into PayPrefs before the request is sent, so they are already stored
        // whatever the callback does.
        PayPrefs.getInstance().setBookSelectId(this, productId);
        PayPrefs.getInstance().setBookSelectName(this, data.productName);
        try {
            // The pin-tuan flag comes from PayPrefs, not from this screen's intent.
            PayApi.getInstance().requestActivityPay(new BookPayCallback(this), "" + UserSession.getInstance().getUid2(), productId,
                    PayPrefs.getInstance().getPinTuanPay(this));
        } catch (Exception e) {
            // No progress dialog is shown here, so a failure is only printed.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * simple_list_item_1 has a TextView as its root, which lets getView cast the row. The row text
     * is set to productName.
     */
    static class BookAdapter extends ArrayAdapter<CustomPayModel> {
        BookAdapter(Context context, List<CustomPayModel> books) {
            super(context, android.R.layout.simple_list_item_1, books);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The superclass reuses convertView when it can and inflates a row otherwise. Only the
            // text is changed afterwards.
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setText(getItem(position).productName);
            return view;
        }
    }
}
