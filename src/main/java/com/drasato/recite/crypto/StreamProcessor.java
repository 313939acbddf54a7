/*
 * Template for block-wise stream transforms. process wraps the input in a PushbackInputStream,
 * calls onStart, then repeatedly takes a length from readBlockLength and passes it to writeBlock
 * in chunks no larger than blockSize, calling onBlockEnd after each group. The loop ends only when
 * a hook throws StreamEndException, which leads to onEnd; any other IOException escapes without
 * onEnd. processToBytes runs the same pipeline over a string and returns the collected output.
 */
package com.drasato.recite.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class StreamProcessor {
	
	protected void onStart(PushbackInputStream in, OutputStream out) throws IOException {}
	protected void onEnd(PushbackInputStream in, OutputStream out) throws IOException  {}
	
	/**
	 * The default ignores both streams and just asks readLength; overriding lets a subclass read
	 * the length from the input itself.
	 */
	protected int readBlockLength(PushbackInputStream in, OutputStream out) throws IOException {
		return readLength();
	};
	
	protected abstract int readLength();

	protected abstract int blockSize();

	protected abstract void writeBlock(PushbackInputStream in, OutputStream out, int length)
			throws IOException;
	
	protected void onBlockEnd(PushbackInputStream in, OutputStream out)  throws IOException  {}
	
	/**
	 * Reads byte by byte; returns -1 only when the stream was already exhausted, otherwise the
	 * count read, which is below length on a short tail.
	 */
	protected int readBytes(InputStream in, byte[] bytes, int start, int length) throws IOException {
		for (int i = 0; i < length; i++) {
			int b = in.read();
			if (b == -1) {
				return i == 0 ? -1 : i;
			}
			bytes[start + i] = (byte) b;
		}
		return length;
	}

	public void process(InputStream in, OutputStream out) throws IOException {
        int bytes = 0;
        int skip, block;
        PushbackInputStream apis = new PushbackInputStream(in);
        onStart(apis, out);

        try {
			while (true) {
				skip = readBlockLength(apis, out);
				// Full chunks are written while a whole block still fits strictly below skip. With
				// blockSize 4 and skip 10: chunks at 0 and 4, then 2 bytes. With skip 8: one chunk
				// at 0, then a full 4.
				for (block = 0; block + blockSize() < skip; block += blockSize()) {
					writeBlock(apis, out, blockSize());
					bytes += blockSize();
				}
				if (block + blockSize() == skip) {
					writeBlock(apis, out, blockSize());
					bytes += blockSize();
				} else {
					// When skip is 0, writeBlock is still called once with length 0.
					writeBlock(apis, out, skip - block);
					bytes += skip - block;
				}
				onBlockEnd(apis, out);
			}
		} catch (StreamEndException e) {
			onEnd(apis, out);
			return;
		}
	}
	
	
	public byte[] processToBytes(String input) throws IOException {
		byte[] byteArray = new byte[input.length()];
		// This getBytes overload copies only the low eight bits of each char, so every character
		// becomes exactly one byte.
		input.getBytes(0, input.length(), byteArray, 0);
		final InputStream inputStream = new ByteArrayInputStream(byteArray);
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		process(inputStream, outputStream);
		return outputStream.toByteArray();
	}
}
