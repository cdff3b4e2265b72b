/*
 * Final, memberless class in the advertising package, offering nothing beyond Object.
 */
package com.yy.myuko.feature.advertising;

public final class R$xml {
}
