/*
 * Final class with no members, so it exposes no identifiers at all.
 */
package com.yy.myuko.feature.advertising;

public final class R$id {
}
