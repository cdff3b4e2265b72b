/*
 * Declares an empty final class; it holds no fields, methods or constructors.
 */
package com.yy.myuko.feature.advertising;

public final class R$layout {
}
