/*
 * Immutable source position made of a line, a column and an index, compared by value so that
 * locations built from the same three numbers are equal and hash alike.
 */
package com.yy.myuko.feature.luaparser;

public final class LuaLocation {
    private final int line;
    private final int column;
    /**
     * No getter exposes this field, yet equals, hashCode and toString use it, so locations with
     * the same line and column but different indexes still differ.
     */
    private final int index;
    public final int getColumn() { return column; }
    public final int getLine() { return line; }
    public LuaLocation(int line, int column, int index) { this.line = line; this.column = column; this.index = index; }
    @Override
    public String toString() { return String.format("LuaLocation(line=%s, column=%s, index=%s)", line, column, index); }
    @Override
    public int hashCode() { return (((Integer.hashCode(line)*31+Integer.hashCode(column))*31)+Integer.hashCode(index)); }
    @Override
    public boolean equals(Object other) { if (this==other) return true; if (!(other instanceof LuaLocation)) return false; LuaLocation o=(LuaLocation)other; return line==o.line && column==o.column && index==o.index; }
}
