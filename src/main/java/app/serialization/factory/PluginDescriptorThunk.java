/*
 * Defers one of three static operations on a captured PluginGeneratedSerialDescriptor until the
 * thunk is invoked. This lets one class serve as three distinct lazy initializers, selected by
 * kind.
 */
package app.serialization.factory;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

// PluginGeneratedSerialDescriptor 的无参 lambda，按 kind 分派：
//   0  -> PluginGeneratedSerialDescriptor.c(descriptor)
//   1  -> PluginGeneratedSerialDescriptor.a(descriptor)
//   其他 -> PluginGeneratedSerialDescriptor.b(descriptor)
public final class PluginDescriptorThunk implements Function0 {


  public final PluginGeneratedSerialDescriptor descriptor;

  public final int kind;


  /**
   * Arguments are stored without checks, and the descriptor is passed to the static call as given.
   */
  public PluginDescriptorThunk(PluginGeneratedSerialDescriptor descriptor, int kind) {
    this.kind = kind;
    this.descriptor = descriptor;
  }


  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
        return PluginGeneratedSerialDescriptor.c(descriptor);
      }
      case 1: {
        return PluginGeneratedSerialDescriptor.a(descriptor);
      }
      // Covers kind 2 and any other value besides 0 and 1.
      default: {
        return PluginGeneratedSerialDescriptor.b(descriptor);
      }
    }
  }

}
