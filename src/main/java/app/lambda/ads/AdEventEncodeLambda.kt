/*
 * Bundles an encoder, a key, a diagnostic, two object refs and an entry list, so a single String
 * callback can hand its argument to one of three encoder steps chosen by kind. Every step receives
 * the captured values and the string in the same order. Instances built on the same refs and list
 * pass those very objects to their steps.
 */
package app.lambda.ads

import com.yy.myuko.shared.data.ad.AdEventExtraJsonEncoder
import com.yy.myuko.shared.domain.ad.AdSdkErrorDiagnostic
import kotlin.jvm.internal.Ref

/** String callback used while encoding ad event extras; [kind] selects the encoder step. */
class AdEventEncodeLambda : Function1<Any?, Any?> {
    /**
     * Kinds 0 and 1 pick their own step. Any other value, including the 2 fixed by the first
     * constructor, reaches appendExtraValue.
     */
    @JvmField val kind: Int
    @JvmField val encoder: AdEventExtraJsonEncoder
    @JvmField val key: String
    @JvmField val diagnostic: AdSdkErrorDiagnostic
    @JvmField val primaryRef: Ref.ObjectRef<Any?>
    @JvmField val secondaryRef: Ref.ObjectRef<Any?>
    /**
     * The stored list instance itself is handed to every step on every call.
     */
    @JvmField val entries: ArrayList<Any?>

    constructor(
        encoder: AdEventExtraJsonEncoder,
        key: String,
        diagnostic: AdSdkErrorDiagnostic,
        primaryRef: Ref.ObjectRef<Any?>,
        secondaryRef: Ref.ObjectRef<Any?>,
        entries: ArrayList<Any?>,
    ) {
        kind = 2
        this.encoder = encoder
        this.key = key
        this.diagnostic = diagnostic
        this.primaryRef = primaryRef
        this.secondaryRef = secondaryRef
        this.entries = entries
    }

    /**
     * A non-String or null argument fails the cast before any step runs.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> AdEventExtraJsonEncoder.appendExtraField(
            encoder,
            diagnostic,
            key,
            value as String,
            entries,
            primaryRef,
            secondaryRef
        )
        1 -> AdEventExtraJsonEncoder.appendExtraEntry(
            encoder,
            diagnostic,
            key,
            value as String,
            entries,
            primaryRef,
            secondaryRef
        )
        else -> AdEventExtraJsonEncoder.appendExtraValue(
            encoder,
            diagnostic,
            key,
            value as String,
            entries,
            primaryRef,
            secondaryRef
        )
    }

    /**
     * primaryRef and secondaryRef share a type, so swapping them here compiles and silently
     * changes which ref each step receives.
     */
    constructor(
        encoder: AdEventExtraJsonEncoder,
        key: String,
        primaryRef: Ref.ObjectRef<Any?>,
        diagnostic: AdSdkErrorDiagnostic,
        secondaryRef: Ref.ObjectRef<Any?>,
        entries: ArrayList<Any?>,
        kind: Int,
    ) {
        this.kind = kind
        this.encoder = encoder
        this.key = key
        this.primaryRef = primaryRef
        this.diagnostic = diagnostic
        this.secondaryRef = secondaryRef
        this.entries = entries
    }
}
