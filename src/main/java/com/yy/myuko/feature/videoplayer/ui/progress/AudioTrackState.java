/*
 * Stable view model that adds nothing to its base class.
 */
package com.yy.myuko.feature.videoplayer.ui.progress;

import androidx.compose.runtime.Stable;

import com.yy.myuko.core.ui.foundation.viewmodel.AbstractViewModel;

@Stable
public final class AudioTrackState extends AbstractViewModel {}
