package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.BaseModel;
import com.widget.Interface.RoomParams;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class KooLiveAddressModel extends BaseModel implements Serializable {
    /** The room the chapter opens (classId, customer, exStr, p, liveType). */
    private RoomParams data;

    public RoomParams getData() {
        return data;
    }
}
