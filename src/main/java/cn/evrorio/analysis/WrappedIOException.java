/*
 * IOException that copies the cause's message but does not keep the cause.
 */
package cn.evrorio.analysis;

import java.io.IOException;

public class WrappedIOException extends IOException {

    public WrappedIOException(Throwable cause) {
        super(cause.getMessage());
    }
}
