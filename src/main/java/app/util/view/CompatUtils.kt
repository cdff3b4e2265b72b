/*
 * Collects small helpers that each do one fixed step: put two values into an Android SparseArray,
 * append values to a caller's StringBuilder, build new StringBuilders from parts, do
 * scale-and-offset arithmetic, tint a GradientDrawable, and wrap Compose and Koin calls. The
 * object holds no state. Helpers taking a StringBuilder mutate it, so repeated calls keep growing
 * the same text. Several of them append in an order that differs from their parameter order.
 */
package app.util.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.SparseArray
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.byazt.aff.DensityUtils
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.navigation.RouteComposeEffect
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions

object CompatUtils {
    /**
     * SparseArray.put replaces any earlier entry, so if intKey equals stringKey only text remains.
     */
    fun putIntAndString(value: Int, array: SparseArray<Any?>, intKey: Int, stringKey: Int, text: String) {
        array.put(intKey, value)
        array.put(stringKey, text)
    }

    /**
     * Appends value first: 3, "a", "b", "c" adds "3abc".
     */
    fun appendAllParts(value: Int, prefix: String, middle: String, suffix: String, builder: StringBuilder) {
        builder.append(value)
        builder.append(prefix)
        builder.append(middle)
        builder.append(suffix)
    }

    @Composable
    fun applyEffectInGroup(
        composer: Composer,
        key: Int,
        effect: RouteComposeEffect,
        effectComposer: Composer,
        changed: Int,
    ) {
        // The start and end of the replace group must stay paired around the effect, or the
        // composer's group structure is left unbalanced.
        composer.startReplaceGroup(key)
        effect.ComposeEffect()
        composer.endReplaceGroup()
    }

    /**
     * Wraps the module and factory in a KoinDefinition so the options block runs against that
     * factory's BeanDefinition.
     */
    fun <T> Module.declareOptions(factory: SingleInstanceFactory<T>, function: BeanDefinition<T>.() -> Unit) {
        KoinDefinition(this, factory).onOptions(function)
    }

    /**
     * Linear map: value 5, offset 2, scale 3 and base 1 give (5 - 2) * 3 + 1 = 10.
     */
    fun scaleOffset(value: Float, offset: Float, scale: Float, base: Float): Float {
        val relative = (value - offset)
        return relative * scale + base
    }

    /**
     * Integer division truncates toward zero. Value 7, offset 2, divisor 2 and base 1 give 5 / 2 +
     * 1 = 3, while 1, 4, 2, 0 give -1, not -2. A zero divisor throws ArithmeticException.
     */
    fun scaleOffsetInt(value: Int, offset: Int, divisor: Int, base: Int): Int {
        val relative = (value - offset)
        return relative / divisor + base
    }

    /**
     * parseColor throws IllegalArgumentException on an unknown color string, before the drawable
     * changes and before the dp conversion runs.
     */
    fun tintDrawableDp(color: String, drawable: GradientDrawable, context: Context, dp: Float): Int {
        drawable.setColor(android.graphics.Color.parseColor(color))
        return DensityUtils.dpToPx(context, dp)
    }

    /**
     * Only the id is applied to the view; the new params are returned for the caller to attach.
     */
    fun TextView.setIdAndLayoutParams(
        id: Int,
        width: Int,
        height: Int,
    ): LinearLayout.LayoutParams {
        this.id = id
        val p = LinearLayout.LayoutParams(width, height)
        return p
    }

    @Composable
    fun paddingLarge(theme: MyukoTheme, composer: Composer, changed: Int, modifier: Modifier): Modifier {
        // padding with one Dp pads all four sides by the theme's large value, after whatever the
        // given modifier already holds.
        return modifier.padding(theme.paddings.large)
    }

    /**
     * offset counts from the end, so 1 gives the last element. An offset of 0 or one above the
     * size throws IndexOutOfBoundsException.
     */
    fun <E> getFromEnd(offset: Int, list: List<E>): E {
        return list[list.size - offset]
    }

    /**
     * Returns the builder's whole content, not just the appended char.
     */
    fun appendCharToString(char: Char, key: String, builder: StringBuilder): String {
        builder.append(char)
        return builder.toString()
    }

    /**
     * With builder "x=", value 5 and suffix "px", the result is "x=5px".
     */
    fun appendIntAndString(value: Int, builder: StringBuilder, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendLongAndString(value: Long, suffix: String, builder: StringBuilder): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * A null message is appended as the text "null".
     */
    fun appendExceptionMessage(exception: Exception, builder: StringBuilder): String {
        builder.append(exception.message)
        return builder.toString()
    }

    fun concatInt(prefix: String, value: Int): String {
        return java.lang.StringBuilder(prefix).append(value).toString()
    }

    fun concatThree(prefix: String, middle: String, suffix: String): String {
        return java.lang.StringBuilder(prefix).append(middle).append(suffix).toString()
    }

    fun appendListAndString(suffix: String, list: List<*>, builder: StringBuilder): String {
        builder.append(list)
        builder.append(suffix)
        return builder.toString()
    }

    fun StringBuilder.appendIntAndChar(value: Int, body: Char): String {
        this.append(value)
        this.append(body)
        return this.toString()
    }

    fun StringBuilder.appendTwoStrings(extras: String, body: String): String {
        this.append(extras)
        this.append(body)
        return this.toString()
    }

    /**
     * Appends flag before key: "x" with true gives "truex".
     */
    fun StringBuilder.appendBooleanAndString(key: String, flag: Boolean): String {
        this.append(flag)
        this.append(key)
        return this.toString()
    }

    /**
     * The value sits between the strings: 1, "a", "b" gives "a1b".
     */
    fun concatIntAndTwoStrings(value: Int, prefix: String, suffix: String): StringBuilder {
        return StringBuilder(prefix).append(value).append(suffix)
    }

    fun buildSequences(
        prefix: CharSequence,
        prefixName: String,
        separator: CharSequence,
        separatorName: String,
        start: CharSequence,
    ): StringBuilder {
        return StringBuilder().append(start)
    }

    fun buildWithFunction(
        prefix: CharSequence,
        prefixName: String,
        transform: Function1<*, *>,
        transformName: String,
        start: CharSequence,
    ): StringBuilder {
        return StringBuilder().append(start)
    }

    fun concatTwoBuilder(prefix: String, middle: String): StringBuilder {
        return StringBuilder().append(prefix).append(middle)
    }

    fun concatThreeBuilder(prefix: String, middle: String, suffix: String): StringBuilder {
        return StringBuilder(prefix).append(middle).append(suffix)
    }

    /**
     * Flags interleave with the strings: "p", "m", "s", true, false gives "ptruemfalses".
     */
    fun buildMixedFlags(prefix: String, middle: String, suffix: String, firstFlag: Boolean, secondFlag: Boolean): StringBuilder {
        return StringBuilder(prefix).append(firstFlag).append(middle).append(secondFlag).append(suffix)
    }

    /**
     * The position may be null here, and Color(argb) reads the Int as packed ARGB.
     */
    fun colorStop(argb: Int, position: Float?): Pair<Float?, Color> {
        return position to Color(argb)
    }

    /**
     * value goes under firstKey and secondValue under secondKey; equal keys leave only
     * secondValue.
     */
    fun putTwoInts(value: Int, array: SparseArray<Any?>, firstKey: Int, secondValue: Int, secondKey: Int) {
        array.put(firstKey, value)
        array.put(secondKey, secondValue)
    }

    fun putIntAndClass(value: Int, array: SparseArray<Any?>, intKey: Int, classKey: Int, type: Class<*>) {
        array.put(intKey, value)
        array.put(classKey, type)
    }

    /**
     * Works like colorStop except that the position cannot be null.
     */
    fun pairFloatColor(argb: Int, position: Float): Pair<Float, Color> {
        // The pair holds position first, as a gradient color stop.
        return position to Color(argb)
    }
}
