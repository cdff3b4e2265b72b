package com.yy.myuko.core.system.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * The app's [ProcessLifecycleOwner], which provides a lifecycle that spans the entire
 * application process rather than a single Activity. Fetched once, so every caller gets the same
 * process-wide owner instance.
 */
val platformLifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get()
