/*
 * Runs short Lua chunks through LuaRuntime and compares their results as strings. The run helper
 * executes a chunk, passes its return value to the runtime's own tostring and unwraps the
 * LuaString, so each assertion checks Lua's formatting, such as 3 for integer floor division and
 * 3.5 for float division. Limits are set per runtime through LuaRuntimeConfig. installLua4Host
 * returns the runtime with http, json, crypto and base64 tables added, backed by the given Ktor
 * client.
 */
package com.yy.myuko.feature.luaparser

import com.yy.myuko.feature.luaparser.lua4.DefaultLua4Host
import com.yy.myuko.feature.luaparser.lua4.installLua4Host
import com.yy.myuko.stub.server.StandInServer
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Lua 5.4 subset the resolve scripts run in: language, standard library, limits, host tables. */
class LuaRuntimeTest {
    /**
     * tostring is called inside the same runtime, so numbers are formatted by Lua's rules, not by
     * Kotlin's.
     */
    private fun run(source: String, runtime: LuaRuntime = LuaRuntime()): String =
        (runtime.call("tostring", runtime.execute(source)) as LuaString).value

    @Test
    fun languageCore() {
        // // floors and keeps integers, so 7 // 2 gives 3; / always yields a float, 3.5.
        assertEquals("3", run("return 7 // 2"))
        assertEquals("3.5", run("return 7 / 2"))
        assertEquals("ab12", run("return 'a' .. 'b' .. 1 .. 2"))
        // Closures keep their own upvalue.
        assertEquals("3", run("local function counter() local n = 0 return function() n = n + 1 return n end end local c = counter() c() c() return c()"))
        // select('#', ...) counts the nil in the middle, giving 3 instead of stopping at it.
        assertEquals("3", run("local function f(...) return select('#', ...) end return f(1, nil, 3)"))
        // A numeric for loop with step 2 visits 1, 3 and 5, each followed by a comma.
        assertEquals("1,3,5,", run("local s = '' for i = 1, 5, 2 do s = s .. i .. ',' end return s"))
        // goto continue, the idiom scripts use in loops.
        assertEquals("24", run("local s = '' for i = 1, 4 do if i % 2 == 1 then goto continue end s = s .. i ::continue:: end return s"))
        // pcall catches an error; the message names the failing function and keeps the text.
        val caught = run("local ok, err = pcall(function() error('boom', 0) end) return tostring(ok) .. '\\t' .. err")
        // The script writes \\t so that Lua, not Kotlin, turns it into a tab; the \t in the
        // assertion is already a real tab.
        assertTrue(caught, caught.startsWith("false\t") && "boom" in caught)
        // A pairs loop may clear the key it is on, in the array part and among the named keys alike.
        assertEquals("5,nil", run("local t = {1, 2, 3, a = 4, b = 5} local n = 0 for k in pairs(t) do t[k] = nil n = n + 1 end return n .. ',' .. tostring(next(t))"))
    }

    @Test
    fun stringLibraryAndMethods() {
        assertEquals("ABC", run("return ('abc'):upper()"))
        assertEquals("720", run("return string.match('quality=720P', '(%d+)P')"))
        // gsub returns the new string and the number of replacements, here the 2 spaces.
        assertEquals("a-b-c\t2", run("local s, n = string.gsub('a b c', ' ', '-') return s .. '\\t' .. n"))
        // %05.2f rounds to two decimals and pads the result to width 5 with a leading zero.
        assertEquals("03.14", run("return string.format('%05.2f', 3.14159)"))
        // gmatch yields each pair of captures in the order they appear in the text.
        assertEquals("x=1;y=2;", run("local out = '' for k, v in string.gmatch('x=1,y=2', '(%w+)=(%w+)') do out = out .. k .. '=' .. v .. ';' end return out"))
        assertEquals("3", run("return #'abc'"))
    }

    @Test
    fun stepsAndDepthAreBounded() {
        val steps = assertThrows(LuaRuntimeException::class.java) {
            // maxSteps of 1 000 bounds the endless loop, so execute throws LuaRuntimeException
            // instead of hanging.
            LuaRuntime(LuaRuntimeConfig(maxSteps = 1_000)).execute("while true do end")
        }
        assertTrue(steps.message, steps.message!!.isNotBlank())
        assertThrows(LuaRuntimeException::class.java) {
            // The recursion never stops, so it passes depth 16 and the runtime throws.
            LuaRuntime(LuaRuntimeConfig(maxRecursionDepth = 16)).execute("local function f(n) return f(n + 1) + 1 end return f(1)")
        }
        // Within the limits the same shapes run.
        assertEquals("55", run("local function fib(n) if n < 2 then return n end return fib(n - 1) + fib(n - 2) end return fib(10)"))
        // A syntax error surfaces as LuaParseException, a separate type from the runtime errors
        // above.
        assertThrows(LuaParseException::class.java) { LuaRuntime().execute("local = 1") }
    }

    @Test
    fun hostTablesGiveScriptsHttpJsonAndCrypto() {
        // The server is started before the client, and both are shut down in finally even when the
        // assertion fails.
        val server = StandInServer().start()
        val client = HttpClient(OkHttp)
        try {
            val runtime = LuaRuntime().installLua4Host(DefaultLua4Host(client))
            // The stand-in's upstream page names the episode's playlist.
            val page = "${server.baseUrl}/upstream/1001/line1/1/720P"
            // http.get fetches the body and json.decode turns it into a table whose url field is
            // read.
            assertEquals("${server.baseUrl}/media/1001/line1/1/720P/index.m3u8", run("return json.decode(http.get('$page')).url", runtime))
        } finally {
            client.close()
            server.stop()
        }
        // The crypto, base64 and json calls below send no requests, so no server is running for
        // them.
        val runtime = LuaRuntime().installLua4Host(DefaultLua4Host(HttpClient(OkHttp)))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", run("return crypto.md5('abc')", runtime))
        assertEquals("aGVsbG8=", run("return base64.encode('hello')", runtime))
        // The same 16-character string serves as key and IV; encrypting and then decrypting must
        // give the plain text back.
        assertEquals("secret", run("local k = '0123456789abcdef' return crypto.aes_cbc_decrypt(k, k, crypto.aes_cbc_encrypt(k, k, 'secret'))", runtime))
        assertEquals("""{"a":1}""", run("return json.encode({ a = 1 })", runtime))
    }
}
