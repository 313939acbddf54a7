/*
 * IOException subtype carrying only a detail message, catchable apart from other I/O errors.
 */
package com.drasato.recite.crypto;

import java.io.IOException;

public class DecryptException extends IOException {

	public DecryptException(String detailMessage) {
		super(detailMessage);
	}

}
