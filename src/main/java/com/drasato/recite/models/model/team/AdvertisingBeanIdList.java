/*
 * Holds a list of advertisement ids that starts empty. The getter returns the held list itself, so
 * changes callers make to it are seen here.
 */
package com.drasato.recite.models.model.team;

import java.util.ArrayList;

public class AdvertisingBeanIdList {
    private ArrayList<Integer> mAdvertisingIdList;

    public AdvertisingBeanIdList() {
        this.mAdvertisingIdList = new ArrayList<>();
    }

    public ArrayList<Integer> getmAdvertisingIdList() {
        return mAdvertisingIdList;
    }

    public void setmAdvertisingIdList(ArrayList<Integer> mAdvertisingIdList) {
        this.mAdvertisingIdList = mAdvertisingIdList;
    }
}
