/*
 * Handles the book list fetched before paying for a product. With exactly one book it goes
 * straight to createOrder with that book and false, and leaves the dialog open for the order step.
 * Otherwise it dismisses the dialog and opens BookSelectActivity with the full list and the
 * activity's payProductId. A request error dismisses the dialog and shows the load-failed toast.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.models.payModel.BookListPack;
import com.drasato.recite.login2.RequestCallback;

import java.io.Serializable;
import java.util.List;

class BookListCallback implements RequestCallback {
    final VideoPlayActivity activity;

    BookListCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {
        activity.dismissDialog();
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.book_list_load_failed));
    }

    @Override
    public void onSuccess(Serializable serializable) {
        BookListPack mBookListPack = (BookListPack) serializable;
        // An empty list also takes the else branch, so BookSelectActivity opens with zero books.
        if (mBookListPack.getData().size() == 1) {
            activity.createOrder(mBookListPack.getData().get(0), false);
        } else {
            activity.dismissDialog();
            BookSelectActivity.start(activity, mBookListPack.getData(), activity.payProductId);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {

    }

    @Override
    public void onJson(String s) {
    }

    @Override
    public void onStart2() {

    }
}
