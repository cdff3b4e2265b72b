/*
 * Supplies the builder action used when building a serial descriptor for a two-element structure.
 * invoke receives the ClassSerialDescriptorBuilder and hands it, together with the captured key
 * and value serializers, to the map-entry or pair helper depending on kind. The serializers are
 * captured at construction so the descriptor can be built later.
 */
package app.serialization.factory;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.MapEntrySerializer;
import kotlinx.serialization.internal.PairSerializer;

// 构建 MapEntry / Pair 序列化器描述符的 lambda，按 kind 分派：
//   0  -> MapEntrySerializer.a(keySerializer, valueSerializer, builder)
//   其他 -> PairSerializer.a(keySerializer, valueSerializer, builder)
public final class SerialDescriptorBuilderAction implements Function1 {


  /**
   * Serializer of the first element, forwarded in first position to either helper.
   */
  public final KSerializer keySerializer;

  public final KSerializer valueSerializer;

  public final int kind;


  public SerialDescriptorBuilderAction(KSerializer keySerializer, KSerializer valueSerializer, int kind) {
    this.kind = kind;
    this.keySerializer = keySerializer;
    this.valueSerializer = valueSerializer;
  }


  @Override
  public final Object invoke(Object value) {
    switch (kind) {
      case 0: {
        // The argument must be a ClassSerialDescriptorBuilder; anything else fails with
        // ClassCastException.
        ClassSerialDescriptorBuilder buildSerialDescriptor = (ClassSerialDescriptorBuilder) value;
        return MapEntrySerializer.a(keySerializer, valueSerializer, buildSerialDescriptor);
      }
      // Every kind other than 0 takes the PairSerializer path.
      default: {
        ClassSerialDescriptorBuilder buildSerialDescriptor = (ClassSerialDescriptorBuilder) value;
        return PairSerializer.a(keySerializer, valueSerializer, buildSerialDescriptor);
      }
    }
  }

}
