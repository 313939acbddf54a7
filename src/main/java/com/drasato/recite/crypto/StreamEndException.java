/*
 * Message-less IOException; StreamProcessor.process catches it to end its loop and call onEnd.
 */
package com.drasato.recite.crypto;

import java.io.IOException;

public class StreamEndException extends IOException {

}
