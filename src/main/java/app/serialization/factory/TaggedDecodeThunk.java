/*
 * Wraps a deferred decode step of a TaggedDecoder as a thunk. The decoder, the deserialization
 * strategy and a value are captured at construction, and invoke forwards all three to one of two
 * static helpers picked by kind.
 */
package app.serialization.factory;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.internal.TaggedDecoder;

// TaggedDecoder 的解码 lambda，按 kind 分派：
//   0  -> TaggedDecoder.b(decoder, strategy, value)
//   其他 -> TaggedDecoder.a(decoder, strategy, value)
public final class TaggedDecodeThunk implements Function0 {


  public final DeserializationStrategy strategy;

  /**
   * Forwarded as the third argument to whichever helper kind selects.
   */
  public final Object value;

  public final TaggedDecoder decoder;

  public final int kind;


  public TaggedDecodeThunk(TaggedDecoder decoder, DeserializationStrategy strategy, Object value, int kind) {
    this.kind = kind;
    this.decoder = decoder;
    this.strategy = strategy;
    this.value = value;
  }


  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
        return TaggedDecoder.b(decoder, strategy, value);
      }
      // Any kind other than 0 goes to TaggedDecoder.a.
      default: {
        return TaggedDecoder.a(decoder, strategy, value);
      }
    }
  }

}
