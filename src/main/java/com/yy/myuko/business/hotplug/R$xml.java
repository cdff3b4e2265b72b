/*
 * Empty final class with no fields or methods, holding no values.
 */
package com.yy.myuko.business.hotplug;

public final class R$xml {}
