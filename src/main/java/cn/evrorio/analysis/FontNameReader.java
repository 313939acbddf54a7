/*
 * Reads a font asset strictly front to back, because the stream cannot move backward, and keeps
 * its own byte count in position so it can skip forward to a table. It parses the header and table
 * directory until it finds the "name" table. It then loads that whole table and scans its records
 * for one whose fields at offsets 0 and 6 equal 1 and 4. The stream and position are instance
 * fields, so calls on one instance must not overlap.
 */
package cn.evrorio.analysis;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

// Reads the font name from the "name" table of a TrueType font asset
public class FontNameReader {
    /**
     * Returns null on any exception, on a missing table or when no record matches, and the stream
     * is always closed.
     */
    public String readFontName(Context context, String fontPath) {
        try {
            stream = context.getAssets().open(fontPath);
            position = 0;
            int major_version = readUShort();
            int minor_version = readUShort();
            if (major_version != 1 && minor_version != 0)
                return null;
            int numOfTables = readUShort();
            // Two version shorts, the table count and these six bytes make a 12-byte header, so
            // the directory starts at offset 12.
            skipBytes(6);

            for (int i = 0; i < numOfTables; ++i) {
                byte[] tableName = new byte[4];
                readFully(tableName);
                String tag = new String(tableName);
                // Each directory entry takes 16 bytes: the tag, 4 skipped bytes, then the offset
                // and the length.
                skipBytes(4);
                int offset = readInt();
                int length = readInt();
                if ("name".equalsIgnoreCase(tag)) {
                    byte buffer[] = new byte[length];
                    // Only forward moves work: an offset behind position gives a negative array
                    // size, which the outer catch turns into null.
                    seekTo(offset);
                    readFully(buffer);
                    int count = readUShortAt(buffer, 2);
                    int string_offset = readUShortAt(buffer, 4);
                    for (int j = 0; j < count; ++j) {
                        // Records are 12 bytes each after a 6-byte header, so record j = 2 starts
                        // at byte 30.
                        int pos = 6 + j * 12;
                        int platformId = readUShortAt(buffer, pos);
                        int lang = readUShortAt(buffer, pos + 6);
                        if (lang == 4 && platformId == 1) {
                            int len = readUShortAt(buffer, pos + 8);
                            // String offsets are relative to the storage area; for example, 10
                            // plus a storage start of 50 gives byte 60, and the bounds check below
                            // rejects spans past the buffer.
                            int offs = readUShortAt(buffer, pos + 10) + string_offset;
                            if (offs >= 0 && offs + len <= buffer.length)
                                return new String(buffer, offs, len);
                        }
                    }
                    // The stream is now past the table directory, so no further entry can be read.
                    break;
                }
            }
        }
        catch (Exception e) {}
        finally {
            if(stream != null)
            {
                try {
                    stream.close();
                } catch (IOException e) {}
            }
        }
        return null;
    }

    private void seekTo(int offset) throws java.io.IOException {
        // Bytes are consumed by reading them into a scratch array.
        byte[] waste = new byte[offset - position];
        stream.read(waste);
        position = offset;
    }

    private void skipBytes(int count) throws java.io.IOException {
        position += count;
        byte[] waste = new byte[count];
        stream.read(waste);
    }

    private void readFully(byte[] buffer) throws java.io.IOException {
        // Throws if a single read returns fewer bytes than the buffer holds.
        position += buffer.length;
        if (stream.read(buffer) != buffer.length)
            throw new java.io.IOException();
    }


    private int readUByte() throws java.io.IOException {
        ++position;
        // At end of stream, read() returns -1, which masks to 255.
        return stream.read() & 0xFF;
    }

    private int readUShort() throws java.io.IOException {
        // Big-endian order, with Java's left-to-right evaluation reading the high byte first;
        // bytes 0x01 0x02 give 258.
        return (readUByte() << 8) | readUByte();
    }

    private int readInt() throws java.io.IOException {
        // A first byte of 0x80 or more gives a negative int.
        return (readUByte() << 24) | (readUByte() << 16) |
                (readUByte() << 8) | readUByte();
    }

    private int readUShortAt(byte[] buffer, int offset) {
        // Reads big-endian from a loaded buffer without touching position.
        return (((int) buffer[offset] & 0xFF) << 8) | ((int) buffer[offset + 1] & 0xFF);
    }

    /**
     * Bytes consumed so far; seekTo needs it to work out how far to skip.
     */
    private int position;
    private InputStream stream;

}
