/*
 * An empty interface that imposes no methods on implementers.
 */
package com.drasato.recite.login2;

public interface SimpleListener {
}
