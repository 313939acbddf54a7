/*
 * Checked exception that carries only a message and no cause.
 */
package cn.evrorio.analysis;

public class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
    }

}
