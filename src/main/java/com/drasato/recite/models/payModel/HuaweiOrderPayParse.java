/*
 * Declares no fields or methods; instances only carry the Serializable marker.
 */
package com.drasato.recite.models.payModel;

import java.io.Serializable;

public class HuaweiOrderPayParse implements Serializable {

}
