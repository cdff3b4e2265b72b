/*
 * Exposes Lua built-in functions as LuaFunction values that hold no state except a kind number.
 * invoke passes the whole argument list to the static built-in selected by kind and returns its
 * LuaValue result. Any argument checking happens inside those built-ins. Cases 0 to 27 go to
 * LuaRuntime, and the rest go to Lua4Support.
 */
package lua.bridge;

import com.yy.myuko.feature.luaparser.LuaFunction;
import com.yy.myuko.feature.luaparser.LuaRuntime;
import com.yy.myuko.feature.luaparser.LuaValue;
import com.yy.myuko.feature.luaparser.lua4.Lua4Support;

import java.util.List;

/** Lua function that forwards its arguments to the built-in selected by {@code kind}. */
public final class LuaLibraryFunction implements LuaFunction {

    /**
     * Values 0 to 28 select listed built-ins. 29 and any other value, negatives included, call
     * baseFallback, so an out-of-range kind does not throw here.
     */
    public final int kind;

    public LuaLibraryFunction(int i) {
        this.kind = i;
    }

    @Override
    public final LuaValue invoke(List list) {
        // The list is passed through exactly as received, so an empty list reaches the built-in
        // unchanged. Each built-in decides how to handle missing arguments.
        switch (this.kind) {
            case 0: return LuaRuntime.baseAssert(list);
            case 1: return LuaRuntime.baseError(list);
            case 2: return LuaRuntime.baseIpairs(list);
            case 3: return LuaRuntime.baseRawequal(list);
            case 4: return LuaRuntime.baseRawget(list);
            case 5: return LuaRuntime.baseRawset(list);
            case 6: return LuaRuntime.baseType(list);
            case 7: return LuaRuntime.basePcall(list);
            case 8: return LuaRuntime.baseXpcall(list);
            case 9: return LuaRuntime.baseSelect(list);
            case 10: return LuaRuntime.baseRawlen(list);
            case 11: return LuaRuntime.stringLen(list);
            case 12: return LuaRuntime.stringChar(list);
            case 13: return LuaRuntime.stringLower(list);
            case 14: return LuaRuntime.stringUpper(list);
            case 15: return LuaRuntime.stringTrim(list);
            case 16: return LuaRuntime.stringRep(list);
            case 17: return LuaRuntime.baseCollectgarbage(list);
            case 18: return LuaRuntime.tablePack(list);
            case 19: return LuaRuntime.tableMove(list);
            case 20: return LuaRuntime.baseDofile(list);
            case 21: return LuaRuntime.baseLoadfile(list);
            case 22: return LuaRuntime.baseRequire(list);
            case 23: return LuaRuntime.mathType(list);
            case 24: return LuaRuntime.baseIpairsIter(list);
            case 25: return LuaRuntime.baseGetmetatable(list);
            case 26: return LuaRuntime.baseSetmetatable(list);
            case 27: return LuaRuntime.baseNext(list);
            // Only this case and the default go to Lua4Support, and every earlier case stays in
            // LuaRuntime.
            case 28: return Lua4Support.baseExtension(list);
            default: return Lua4Support.baseFallback(list);
        }
    }
}
