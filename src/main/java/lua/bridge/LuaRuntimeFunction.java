/*
 * Exposes runtime-dependent Lua built-ins as LuaFunction values. Each instance holds a LuaRuntime
 * and a kind. invoke passes the runtime first and the raw argument list second to the static
 * built-in that kind selects, and returns its LuaValue. Every call through one instance gets the
 * same runtime, so the built-ins reached through it share whatever state that runtime holds.
 */
package lua.bridge;

import com.yy.myuko.feature.luaparser.LuaFunction;
import com.yy.myuko.feature.luaparser.LuaRuntime;
import com.yy.myuko.feature.luaparser.LuaValue;

import java.util.List;

/** Lua function bound to a runtime; {@code kind} selects the built-in to call. */
public final class LuaRuntimeFunction implements LuaFunction {

    /**
     * Values 0 to 28 select listed built-ins. 29 and any other value call mathFloor in the default
     * branch, so a wrong kind yields floor instead of an error.
     */
    public final int kind;
    /**
     * Not null-checked here, so a null runtime is passed straight to the built-in.
     */
    public final LuaRuntime runtime;

    public LuaRuntimeFunction(LuaRuntime luaRuntime, int i) {
        this.kind = i;
        this.runtime = luaRuntime;
    }

    @Override
    public final LuaValue invoke(List list) {
        switch (this.kind) {
            case 0: return LuaRuntime.basePairs(this.runtime, list);
            case 1: return LuaRuntime.baseTostring(this.runtime, list);
            case 2: return LuaRuntime.baseTonumber(this.runtime, list);
            case 3: return LuaRuntime.baseWarn(this.runtime, list);
            case 4: return LuaRuntime.basePrint(this.runtime, list);
            case 5: return LuaRuntime.utf8Len(this.runtime, list);
            case 6: return LuaRuntime.utf8Char(this.runtime, list);
            case 7: return LuaRuntime.utf8Codepoint(this.runtime, list);
            case 8: return LuaRuntime.utf8Offset(this.runtime, list);
            case 9: return LuaRuntime.utf8Codes(this.runtime, list);
            case 10: return LuaRuntime.baseLoad(this.runtime, list);
            // The string cases 11 to 17 and the utf8 cases 5 to 9 live in this class. The math
            // built-ins are split between this class and LuaRuntimeMiscFunction.
            case 11: return LuaRuntime.stringGsub2(this.runtime, list);
            case 12: return LuaRuntime.stringGmatch2(this.runtime, list);
            case 13: return LuaRuntime.stringFormat2(this.runtime, list);
            case 14: return LuaRuntime.stringSub(this.runtime, list);
            case 15: return LuaRuntime.stringByte(this.runtime, list);
            case 16: return LuaRuntime.stringFind(this.runtime, list);
            case 17: return LuaRuntime.stringMatch(this.runtime, list);
            case 18: return LuaRuntime.mathAbs(this.runtime, list);
            case 19: return LuaRuntime.mathTan(this.runtime, list);
            case 20: return LuaRuntime.mathSinh(this.runtime, list);
            case 21: return LuaRuntime.mathCosh(this.runtime, list);
            case 22: return LuaRuntime.mathTanh(this.runtime, list);
            case 23: return LuaRuntime.mathAsin(this.runtime, list);
            case 24: return LuaRuntime.mathAcos(this.runtime, list);
            case 25: return LuaRuntime.mathAtan(this.runtime, list);
            case 26: return LuaRuntime.mathDeg(this.runtime, list);
            case 27: return LuaRuntime.mathRad(this.runtime, list);
            case 28: return LuaRuntime.mathRandomseed(this.runtime, list);
            default: return LuaRuntime.mathFloor(this.runtime, list);
        }
    }
}
