/*
 * Checked exception without a message, a sibling of ClientException2 under BaseException.
 */
package app.core.base.exception;

public class ServerException extends BaseException {

	public ServerException() {
		super();
	}
}
