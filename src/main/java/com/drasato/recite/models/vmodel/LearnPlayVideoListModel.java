/*
 * An empty serializable type with no fields or methods of its own.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

public class LearnPlayVideoListModel implements Serializable {
}
