/*
 * Checked exception that carries only the message passed to its constructor.
 */
package app.core.base.exception;

public class MessageException extends Exception {
	
	public MessageException(String message){
		super(message);
	}

}
