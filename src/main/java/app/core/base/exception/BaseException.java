/*
 * Checked base exception without a message, extended by ClientException2 and ServerException.
 */
package app.core.base.exception;

public class BaseException extends Exception {
	
	public BaseException(){
	}
}
