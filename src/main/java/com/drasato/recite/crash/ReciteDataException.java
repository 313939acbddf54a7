/*
 * Declares a checked exception with no members beyond those Exception already has.
 */
package com.drasato.recite.crash;

public class ReciteDataException extends Exception {

}
