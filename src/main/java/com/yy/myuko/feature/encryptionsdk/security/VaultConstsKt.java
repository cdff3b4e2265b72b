package com.yy.myuko.feature.encryptionsdk.security;

public abstract class VaultConstsKt {
   public static final void initVaultConsts() {
      VaultKt.vaultRegister_vckuEUM((short)1, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)2, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)3, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)4, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)5, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)6, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)7, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)8, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)9, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)10, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)11, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)12, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)13, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)14, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)15, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)16, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)17, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)18, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)19, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)20, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)21, new byte[0]);
      VaultKt.vaultRegister_vckuEUM((short)22, new byte[0]);
   }
}
