/*
 * Adapts one captured object to the LuaFunction interface: each call passes that object and the
 * Lua argument list to a helper chosen by kind and returns the helper's LuaValue.
 */
package app.lambdas;

import com.yy.myuko.feature.luaparser.LuaFunction;
import com.yy.myuko.feature.luaparser.LuaRuntime;
import com.yy.myuko.feature.luaparser.LuaTable;
import com.yy.myuko.feature.luaparser.LuaValue;
import com.yy.myuko.feature.luaparser.lua4.Lua4Support;
import com.yy.myuko.shared.domain.playback.usecase.PlayUrlResolveUseCase;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Forwards LuaFunction calls, together with a captured object, to a helper
 * chosen by the adapter's `kind`.
 */
public final class LuaFunctionAdapter implements LuaFunction {

    /**
     * 0 expects a Function2 callback, 1 an Iterator, 2 an int array, and any other value a
     * LuaTable; a capture of another type throws ClassCastException when invoked.
     */
    public final int kind;
    public final Object callback;

    public LuaFunctionAdapter(Object callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public LuaValue invoke(List args) {
        switch (this.kind) {
            case 0:
                return PlayUrlResolveUseCase.invokeLuaCallback((Function2)this.callback, args);
            case 1:
                return LuaRuntime.gmatchIter((Iterator)this.callback, args);
            case 2:
                return LuaRuntime.utf8CodesIter((int[])this.callback, args);
            default:
                return Lua4Support.invokeTableCall((LuaTable)this.callback, args);
        }
    }

}
