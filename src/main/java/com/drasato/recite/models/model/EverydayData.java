package com.drasato.recite.models.model;

import java.util.ArrayList;
import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class EverydayData implements Serializable {
    ArrayList<Integer> datas;
    public boolean hasData() {
        return datas != null && !datas.isEmpty();
    }
    public ArrayList<Integer> getDatas() {
        return datas;
    }

    public EverydayData(ArrayList<Integer> datas) {
        this.datas = datas;
    }
}
