/*
 * Declares encrypting file sinks, including a sink that resumes at an offset, and random-access
 * decryption.
 */
package com.yy.myuko.feature.mediacrypto;

import kotlinx.io.Sink;
import kotlinx.io.files.Path;

public interface MediaCrypto {
    Sink encryptingSink(Path target);

    Sink resumingEncryptingSink(Path existing, long existingOffset);

    RandomAccessSource decryptingRandomAccess(Path encrypted);
}
