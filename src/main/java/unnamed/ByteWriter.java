/*
 * Writes the length bytes of buffer starting at offset, and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ByteWriter {
    void write(byte[] buffer, int offset, int length) throws IOException;
}
