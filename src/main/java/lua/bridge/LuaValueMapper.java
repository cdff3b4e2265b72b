/*
 * Converts one LuaValue through the runtime, as a Function1 over a single value instead of an
 * argument list.
 */
package lua.bridge;

import com.yy.myuko.feature.luaparser.LuaRuntime;
import com.yy.myuko.feature.luaparser.LuaValue;

import kotlin.jvm.functions.Function1;

/** Maps a single Lua value through the runtime; {@code kind} selects the conversion. */
public final class LuaValueMapper implements Function1 {

    /**
     * 0 selects printArgToString, and 1 or any other value selects stringifyArg.
     */
    public final int kind;
    public final LuaRuntime runtime;

    public LuaValueMapper(LuaRuntime luaRuntime, int i) {
        this.kind = i;
        this.runtime = luaRuntime;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // The argument is cast to LuaValue, so any other type throws ClassCastException, while
            // null passes through to the runtime call.
            case 0: return LuaRuntime.printArgToString(this.runtime, (LuaValue) obj);
            default: return LuaRuntime.stringifyArg(this.runtime, (LuaValue) obj);
        }
    }
}
