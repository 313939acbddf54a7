/*
 * Rx callback that stores the loaded intensify word list on the activity and then asks it to show
 * the words.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.models.model.IntensifyWordModel;

import java.util.List;
import io.reactivex.functions.Consumer;

class IntensifyListConsumer implements Consumer<List<IntensifyWordModel>> {
    final IntensifyTestActivity activity;

    IntensifyListConsumer(IntensifyTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<IntensifyWordModel> intensifyWordModels) throws Exception {
        // The list is stored before showWords(), so the display reads the new list.
        activity.intensifyWords =  intensifyWordModels;
        activity.showWords();
    }
}
