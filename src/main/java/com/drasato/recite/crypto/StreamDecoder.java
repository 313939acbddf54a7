/*
 * Decodes Base64 text from a pushback stream into bytes, one four-character atom at a time,
 * ignoring whitespace.
 */
package com.drasato.recite.crypto;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Base64 decoder on StreamProcessor: lines of up to 72 characters, atoms of 4 characters to 3
 * bytes, '=' padding; line breaks are skipped.
 */
public class StreamDecoder extends StreamProcessor {
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	@Override
	protected int readLength() {
		return 72;
	}

	@Override
	protected int blockSize() {
		return 4;
	}

	@Override
	protected int readBlockLength(PushbackInputStream in, OutputStream out) throws IOException {
		int c;
		do {
			c = in.read();
			if (c == -1) {
				throw new StreamEndException();
			}
		} while (c == '\r' || c == '\n' || c == ' ' || c == '\t');
		// The first non-whitespace character is pushed back so writeBlock reads it. The returned
		// length is 72 whatever the input holds.
		in.unread(c);
		return readLength();
	}

	@Override
	protected void writeBlock(PushbackInputStream in, OutputStream out, int length) throws IOException {
		int[] v = new int[4];
		int n = 0;
		while (n < 4) {
			int c = in.read();
			if (c == -1) {
				break;
			}
			if (c == '\r' || c == '\n' || c == ' ' || c == '\t') {
				continue;
			}
			if (c == '=') {
				v[n++] = -1;
				continue;
			}
			int d = ALPHABET.indexOf(c);
			if (d < 0) {
				throw new IOException("not Base64: " + (char) c);
			}
			v[n++] = d;
		}
		int valid = 0;
		// Counts the data characters before the first '='. For example, atom values 19, 22 and 4
		// followed by '=' give valid 3, so two bytes are written: 77 and 97.
		while (valid < n && v[valid] >= 0) {
			valid++;
		}
		if (valid >= 2) {
			out.write(((v[0] << 2) | (v[1] >> 4)) & 0xFF);
		}
		if (valid >= 3) {
			out.write(((v[1] << 4) | (v[2] >> 2)) & 0xFF);
		}
		if (valid >= 4) {
			out.write(((v[2] << 6) | v[3]) & 0xFF);
		}
		// A short atom at the end of input still writes whatever bytes it yielded before
		// signalling the end.
		if (n < 4) {
			throw new StreamEndException();
		}
	}
}
