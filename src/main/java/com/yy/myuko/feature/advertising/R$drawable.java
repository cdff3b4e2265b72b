/*
 * Final class in the advertising package that declares no fields or methods.
 */
package com.yy.myuko.feature.advertising;

public final class R$drawable {
}
