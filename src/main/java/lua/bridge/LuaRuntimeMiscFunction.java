/*
 * Holds a LuaRuntime and a kind, and forwards a Lua call's argument list, with the runtime in
 * front, to one of fourteen math built-ins.
 */
package lua.bridge;

import com.yy.myuko.feature.luaparser.LuaFunction;
import com.yy.myuko.feature.luaparser.LuaRuntime;
import com.yy.myuko.feature.luaparser.LuaValue;

import java.util.List;

/** Further runtime-bound Lua built-ins, selected by {@code kind}. */
public final class LuaRuntimeMiscFunction implements LuaFunction {

    /**
     * Values 0 to 12 select listed built-ins. 13 and any other value, negatives included, call
     * mathCos. Kind numbers here do not line up with those in LuaRuntimeFunction.
     */
    public final int kind;
    /**
     * Handed to every built-in as its first argument. It is set once and not null-checked.
     */
    public final LuaRuntime runtime;

    public LuaRuntimeMiscFunction(LuaRuntime luaRuntime, int i) {
        this.kind = i;
        this.runtime = luaRuntime;
    }

    @Override
    public final LuaValue invoke(List list) {
        switch (this.kind) {
            case 0: return LuaRuntime.mathRandom(this.runtime, list);
            case 1: return LuaRuntime.mathUlt(this.runtime, list);
            case 2: return LuaRuntime.mathFmod(this.runtime, list);
            case 3: return LuaRuntime.mathExp(this.runtime, list);
            case 4: return LuaRuntime.mathLog(this.runtime, list);
            case 5: return LuaRuntime.mathLog10(this.runtime, list);
            case 6: return LuaRuntime.mathModf(this.runtime, list);
            case 7: return LuaRuntime.mathCeil(this.runtime, list);
            case 8: return LuaRuntime.mathToInteger(this.runtime, list);
            case 9: return LuaRuntime.mathMax(this.runtime, list);
            case 10: return LuaRuntime.mathMin(this.runtime, list);
            case 11: return LuaRuntime.mathSqrt(this.runtime, list);
            case 12: return LuaRuntime.mathSin(this.runtime, list);
            default: return LuaRuntime.mathCos(this.runtime, list);
        }
    }
}
