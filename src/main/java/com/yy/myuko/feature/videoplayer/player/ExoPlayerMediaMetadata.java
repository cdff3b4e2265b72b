/*
 * Supplies the player's media metadata: subtitle and audio track groups that start empty, and a
 * chapter flow that holds an empty list.
 */
package com.yy.myuko.feature.videoplayer.player;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.openani.mediamp.features.MediaMetadata;
import org.openani.mediamp.internal.MutableTrackGroup;
import org.openani.mediamp.metadata.AudioTrack;
import org.openani.mediamp.metadata.SubtitleTrack;

@StabilityInferred(parameters = 0)
public final class ExoPlayerMediaMetadata implements MediaMetadata {
    /**
     * Built with no candidates (the constructor default).
     */
    private final MutableTrackGroup<SubtitleTrack> subtitleTracks = new MutableTrackGroup<>();
    /**
     * Built empty with the constructor default, the same way as the subtitle tracks.
     */
    private final MutableTrackGroup<AudioTrack> audioTracks = new MutableTrackGroup<>();
    /**
     * Exposed as a read-only StateFlow and never emitted to in this class, so it keeps the empty
     * list it starts with.
     */
    private final StateFlow<List<Object>> chapters = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());

    /**
     * Returns the shared mutable group itself, so callers fill or change it in place.
     */
    public MutableTrackGroup<AudioTrack> getAudioTracks() {
        return audioTracks;
    }

    /**
     * Same as the audio getter: this returns the group instance, not a copy.
     */
    public MutableTrackGroup<SubtitleTrack> getSubtitleTracks() {
        return subtitleTracks;
    }

    @Override
    public StateFlow<List<Object>> getChapters() {
        return chapters;
    }
}
