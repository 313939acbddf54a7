/*
 * Checked exception that always carries both a message and a cause.
 */
package cn.evrorio.analysis;

public class CauseException extends Exception {
    public CauseException(String message, Throwable cause) {
        super(message, cause);
    }

}
