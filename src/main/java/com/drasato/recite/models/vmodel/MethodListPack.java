package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.BaseModel;

import java.util.List;

/** The answer to USER_GET_WORDMETHOD: the memory methods the user has sent. */
public class MethodListPack extends BaseModel {
    List<MethodItemModel> data;

    public List<MethodItemModel> getData() {
        return data;
    }
}
