/*
 * Checked exception without a message; extends BaseException so both can be caught together.
 */
package app.core.base.exception;

public class ClientException2 extends BaseException {

	public ClientException2() {
		super();
	}
}
