package com.yy.myuko.feature.encryptionsdk.stream;

import kotlin.text.StringsKt;

public abstract class ChunkEncryptorKt {
   static final byte[] MAGIC;

   static {
      byte[] magicBytes = StringsKt.encodeToByteArray("");
      MAGIC = magicBytes;
   }

   static final byte[] intToBeBytes(int n) {
      return new byte[]{(byte)(n >>> 24), (byte)(n >>> 16), (byte)(n >>> 8), (byte)n};
   }

   static final int beInt(byte[] b, int off) {
      return (b[off] & 255) << 24 | (b[off + 1] & 255) << 16 | (b[off + 2] & 255) << 8 | b[off + 3] & 255;
   }
}
