/*
 * An empty serializable type with no fields or methods of its own.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class Base implements Serializable{

}
