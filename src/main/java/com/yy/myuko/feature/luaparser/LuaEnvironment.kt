package com.yy.myuko.feature.luaparser

/**
 * One lexical scope: its local variables, a link to the enclosing scope and, for a function body,
 * the function's varargs.
 */
internal class LuaEnvironment(
    private val parent: LuaEnvironment?,
) {
    private val variables = HashMap<String, LuaValue>()
    private var isFunctionScope = false
    private var varargs: List<LuaValue>? = null

    fun child(): LuaEnvironment = LuaEnvironment(this)

    fun defineLocal(name: String, value: LuaValue) {
        variables[name] = value
    }

    /** The value of the nearest variable named [name], or null when none is declared. */
    fun resolve(name: String): LuaValue? {
        var scope: LuaEnvironment? = this
        while (scope != null) {
            scope.variables[name]?.let { return it }
            if (name in scope.variables) return LuaNil
            scope = scope.parent
        }
        return null
    }

    /** Assigns the nearest declared variable, or a global in the outermost scope. */
    fun assign(name: String, value: LuaValue) {
        var scope: LuaEnvironment? = this
        var root = this
        while (scope != null) {
            if (name in scope.variables) {
                scope.variables[name] = value
                return
            }
            root = scope
            scope = scope.parent
        }
        root.variables[name] = value
    }

    /** Marks this scope as a function body with [values] as its `...` (null: not a vararg function). */
    fun setVarargs(values: List<LuaValue>?) {
        isFunctionScope = true
        varargs = values
    }

    /** The `...` of the enclosing function, or null outside a vararg function. */
    fun varargs(): List<LuaValue>? {
        var scope: LuaEnvironment? = this
        while (scope != null) {
            if (scope.isFunctionScope) return scope.varargs
            scope = scope.parent
        }
        return null
    }
}
