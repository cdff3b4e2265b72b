/*
 * Zero-argument supplier bound to one component registry that returns the result of one of its two
 * static accessors: the first for kind 0 and the second for every other kind.
 */
package app.talvavik;

import coil3.ComponentRegistry;

import kotlin.jvm.functions.Function0;

public final class ComponentRegistryFactory implements Function0 {
    public final ComponentRegistry registry;
    public final int kind;

    public ComponentRegistryFactory(ComponentRegistry registry, int i) {
        this.kind = i;
        this.registry = registry;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ComponentRegistry.a(registry);
            case 1:
            default:
                return ComponentRegistry.b(registry);
        }
    }
}
