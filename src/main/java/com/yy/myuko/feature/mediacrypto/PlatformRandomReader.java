/*
 * Reads bytes at chosen offsets into a buffer, reports the total size, and must be closed.
 */
package com.yy.myuko.feature.mediacrypto;

import java.io.IOException;

public interface PlatformRandomReader {
    long getSize();

    int readAt(long offset, byte[] dest, int destOffset, int length);

    void close() throws IOException;
}
