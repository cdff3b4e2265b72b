package com.yy.myuko.core.ui.foundation.animate;

/**
 * Marker interface for keys that identify shared elements.
 */
public interface SharedElementKey {}
