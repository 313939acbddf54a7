package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.models.model.IntensifyWordModel;

import java.util.List;

class IntensifyListConsumer implements d.a.d.d_2<List<IntensifyWordModel>> {
    final IntensifyTestActivity activity;

    IntensifyListConsumer(IntensifyTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<IntensifyWordModel> intensifyWordModels) throws Exception {
        // Stores the loaded list on the activity before showWords is called, so the words shown
        // come from this list.
        activity.intensifyWords =  intensifyWordModels;
        activity.showWords();
    }
}
