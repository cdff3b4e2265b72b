/*
 * Exposes static JNI declarations whose bodies live in the native magic_cipher library, loaded by
 * the static initializer when the class first initializes. Callers pass and receive raw byte
 * arrays and slot numbers; all work happens in native code.
 */
package com.yy.myuko.feature.encryptionsdk.bridge;

public final class MagicSdkLib {

    public static final MagicSdkLib INSTANCE = new MagicSdkLib();

    static {
        // Runs during class initialization, so the library is loaded before any native method can
        // be invoked; a load failure surfaces there.
        System.loadLibrary("magic_cipher");
    }

    /**
     * Private, so INSTANCE is the only instance; the methods are static and need no instance.
     */
    private MagicSdkLib() {
    }

    public static final native byte[] decrypt(byte[] data, byte[] key);

    public static final native byte[] decryptV3(byte[] data, byte[] key);

    public static final native byte[] deriveCode(byte[] subkey, long slot, int length);

    public static final native byte[] deriveUserCode(byte[] vaultKey, byte[] userId, long slot, int length);

    public static final native byte[] deriveWireMask(byte[] key, long slot);

    public static final native byte[] encryptV3(byte[] data, byte[] key, long slot, int wireLen);

    public static final native byte[] encryptV3WithCode(byte[] data, byte[] key, byte[] code, long slot);

    public static final native byte[] hmacSha256(byte[] key, byte[] data);

    public static final native void init(byte[] keyIds, byte[] mcAlgoIds, short[] keyLengths, byte[] rootLabel, byte[] codeLabel);

    public static final native boolean isInGracePeriod(long slot);

    public static final native byte[] obfuscateCode(byte[] signedCode, byte[] deviceId);

    public static final native byte[] secureRandom(int length);

    public static final native byte[] sha256(byte[] input);

    public static final native byte[] signCode(byte[] code, byte[] ctBorder, long slot);

    public static final native long slotFromTime(long seconds);

    public static final native byte[] verifySignedCode(byte[] ctBorder, byte[] obfuscatedValue, long slot, long deviceId);
}
