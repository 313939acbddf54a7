/*
 * Holds a title and a flag, both package-private, with no accessors.
 */
package com.drasato.recite.models.vmodel;

public class FailViewModel {
    String title;
    boolean isShowTile;
}
