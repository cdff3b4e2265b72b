/*
 * Wraps any value in a new Either.Left or Either.Right, creating one instance per call.
 */
package arrow.core;

abstract class EitherKt__EitherKt {
    public static final <A> Either left(A value) {
        return new Either.Left<>(value);
    }

    public static final <A> Either right(A value) {
        return new Either.Right<>(value);
    }
}
