package com.yy.myuko.feature.encryptionsdk.crypto;

import com.yy.myuko.feature.encryptionsdk.security.VaultConstsKt;

public abstract class AlgorithmsKt {
   private static boolean initialized = false;

   public static final void ensureAlgorithmsRegistered() {
      if (initialized) {
         return;
      }
      synchronized (AlgorithmsLock.INSTANCE) {
         if (!initialized) {
            VaultConstsKt.initVaultConsts();
            MagicXorKt.registerMagicXor();
            MagicRc4Kt.registerMagicRc4();
            MagicBase64Kt.registerMagicBase64();
            MagicTeaKt.registerMagicTea();
            MagicChaCha20Kt.registerMagicChaCha20();
            MagicBlowfishKt.registerMagicBlowfish();
            initialized = true;
         }

      }
   }
}
