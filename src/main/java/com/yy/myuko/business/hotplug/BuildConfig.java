package com.yy.myuko.business.hotplug;

public abstract class BuildConfig {}
