package com.yy.myuko.feature.advertising.preload;

/**
 * Platform ad preload manager interface.
 */
public interface AdPreloader<R> {
}
