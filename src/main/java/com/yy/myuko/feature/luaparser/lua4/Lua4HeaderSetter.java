/*
 * Ktor header callback that copies every entry of a string map into a HeadersBuilder when invoked.
 * It returns Kotlin's Unit so it can stand where a Kotlin lambda is expected.
 */
package com.yy.myuko.feature.luaparser.lua4;

import io.ktor.http.HeadersBuilder;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Copies the given headers into a request; kind 0 serves GET requests, any other kind POST requests. */
public final class Lua4HeaderSetter implements Function1<HeadersBuilder, Unit> {
    private final int kind;
    private final Map<String, String> headers;
    public Lua4HeaderSetter(Map<String, String> headers, int kind) { this.kind = kind; this.headers = headers; }
    @Override
    public Unit invoke(HeadersBuilder h) {
        // Both branches call the same method, so the result is the same for every kind.
        switch (kind) {
            case 0:
                return applyHeaders(h);
            default:
                return applyHeaders(h);
        }
    }

    private Unit applyHeaders(HeadersBuilder h) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            // set replaces values already stored under that name, so the map's entry wins.
            h.set(e.getKey(), e.getValue());
        }
        return Unit.INSTANCE;
    }
}
