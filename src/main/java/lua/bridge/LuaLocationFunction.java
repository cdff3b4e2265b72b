/*
 * Wraps four table built-ins as LuaFunction values that pass a stored LuaLocation along with the
 * argument list.
 */
package lua.bridge;

import com.yy.myuko.feature.luaparser.LuaFunction;
import com.yy.myuko.feature.luaparser.LuaLocation;
import com.yy.myuko.feature.luaparser.LuaRuntime;
import com.yy.myuko.feature.luaparser.LuaValue;

import java.util.List;

/** Lua function that carries a source location for error reporting; {@code kind} selects the built-in. */
public final class LuaLocationFunction implements LuaFunction {

    /**
     * Values 0 to 2 pick unpack, insert and remove. 3 and every other value reach tableSort.
     */
    public final int kind;
    public final LuaLocation location;

    public LuaLocationFunction(LuaLocation luaLocation, int i) {
        this.kind = i;
        this.location = luaLocation;
    }

    @Override
    public final LuaValue invoke(List list) {
        switch (this.kind) {
            // The same location goes with every call, whichever case runs.
            case 0: return LuaRuntime.tableUnpack(list, this.location);
            case 1: return LuaRuntime.tableInsert(list, this.location);
            case 2: return LuaRuntime.tableRemove(list, this.location);
            default: return LuaRuntime.tableSort(list, this.location);
        }
    }
}
