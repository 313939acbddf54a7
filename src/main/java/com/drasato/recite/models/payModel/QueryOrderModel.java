package com.drasato.recite.models.payModel;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class QueryOrderModel extends BaseModel implements Serializable {

}
