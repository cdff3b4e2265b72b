/*
 * Gives a banner list its own type, usually without an extra wrapper object.
 */
package com.yy.myuko.shared.domain.banner.model

@JvmInline
public value class BannersResult(public val banners: List<Banner>)
