package com.yy.myuko.feature.encryptionsdk.bridge;

import com.yy.myuko.feature.encryptionsdk.core.AlgorithmDefinition;
import com.yy.myuko.feature.encryptionsdk.core.ProductionKt;
import com.yy.myuko.feature.encryptionsdk.core.RegistryKt;
import com.yy.myuko.feature.encryptionsdk.crypto.AlgorithmsKt;
import com.yy.myuko.feature.encryptionsdk.security.VaultKt;

import graphics.pathshapes.PathShapes;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.UByte;
import kotlin.UShort;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class NativeSdkInitKt {
    /**
     * Set only after nativeSdkInit returns. A throw or an empty algorithm list leaves it false, so
     * the next call retries.
     */
    private static volatile boolean nativeSdkInitialized;

    private static final Map<String, Integer> buildNameToMcAlgoIdMap() {
        // Pairs vault ids 1 to 6 with native ids 1 to 6 in order. zip stops at the shorter list,
        // so both lists must keep the same length.
        List pairs = CollectionsKt.zip(CollectionsKt.listOf(new UShort[]{UShort.box_impl((short) 1), UShort.box_impl((short) 2), UShort.box_impl((short) 3), UShort.box_impl((short) 4), UShort.box_impl((short) 5), UShort.box_impl((short) 6)}), CollectionsKt.listOf(new Integer[]{Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(6)}));
        Map destination = new LinkedHashMap(PathShapes.capacityForList(16, pairs));
        Iterator it = pairs.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            Object first = pair.component1();
            int second = ((Number) pair.component2()).intValue();
            Pair entry = TuplesKt.to(VaultKt.decryptVaultString(((UShort) first).unbox_impl()), second);
            // Keys are decrypted names. A repeated name keeps the later id.
            destination.put(entry.getFirst(), entry.getSecond());
        }
        return destination;
    }

    public static final void ensureNativeSdkInitialized() {
        if (nativeSdkInitialized) {
            return;
        }
        // The registry must be filled before the getAlgorithm lookups below.
        AlgorithmsKt.ensureAlgorithmsRegistered();
        List<UByte> activeKeyIds = ProductionKt.productionAlgorithms();
        // With no active ids, native init is skipped and the flag stays unset.
        if (activeKeyIds.isEmpty()) {
            return;
        }
        Map<String, Integer> nameToMcAlgoId = buildNameToMcAlgoIdMap();
        byte[] keyIdsBytes = new byte[activeKeyIds.size()];
        byte[] mcAlgoIdsBytes = new byte[activeKeyIds.size()];
        short[] keyLengths = new short[activeKeyIds.size()];
        int size = activeKeyIds.size();
        for (int i = 0; i < size; i++) {
            // An id with no registered algorithm leaves zero at index i in all three arrays, which
            // keeps them aligned by index.
            AlgorithmDefinition algorithm = RegistryKt.getAlgorithm(activeKeyIds.get(i).unbox_impl());
            if (algorithm != null) {
                keyIdsBytes[i] = activeKeyIds.get(i).unbox_impl();
                Integer num = nameToMcAlgoId.get(algorithm.getName());
                // A name missing from the map sends id 0.
                mcAlgoIdsBytes[i] = (byte) (num != null ? num.intValue() : 0);
                // Narrowed to short, so a length above 32767 would wrap.
                keyLengths[i] = (short) algorithm.getKeyLength();
            }
        }
        String lbRoot = VaultKt.decryptVaultString((short) 15);
        NativeSdk_androidKt.nativeSdkInit(keyIdsBytes, mcAlgoIdsBytes, keyLengths, StringsKt.encodeToByteArray(lbRoot), StringsKt.encodeToByteArray(VaultKt.decryptVaultString((short) 16)));
        nativeSdkInitialized = true;
    }
}
