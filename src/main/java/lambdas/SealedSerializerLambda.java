/*
 * Binds a SealedClassSerializer to a one-argument builder callback; invoke passes the stored
 * serializer and the given ClassSerialDescriptorBuilder to one of two static targets, with index 0
 * selecting a and any other index selecting c.
 */
package lambdas;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

public final class SealedSerializerLambda implements Function1 {
    public final int index;
    public final SealedClassSerializer serializer;

    public SealedSerializerLambda(SealedClassSerializer serializer, int index) {
        this.index = index;
        this.serializer = serializer;
    }

    @Override
    public final Object invoke(Object builder) {
        switch (this.index) {
            case 0:
                return SealedClassSerializer.a(this.serializer, (ClassSerialDescriptorBuilder) builder);
            default:
                return SealedClassSerializer.c(this.serializer, (ClassSerialDescriptorBuilder) builder);
        }
    }
}
