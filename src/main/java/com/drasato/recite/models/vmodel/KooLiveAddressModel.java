package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class KooLiveAddressModel extends BaseModel implements Serializable {

}
