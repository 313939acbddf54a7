/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.drasato.recite.login2;

public interface MarkerCallback {
}
