/*
 * Empty marker interface that BackgroundTask implements with its parameter and result types.
 */
package com.drasato.recite.sync2;

public interface Executable<P, R> {
}
