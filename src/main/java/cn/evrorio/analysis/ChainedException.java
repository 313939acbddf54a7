/*
 * Checked exception built from a message alone or from a message plus a cause.
 */
package cn.evrorio.analysis;

public class ChainedException extends Exception {
    public ChainedException(String message) {
        super(message);
    }

    public ChainedException(String message, Throwable cause) {
        super(message, cause);
    }
}
