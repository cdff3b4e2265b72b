package com.yy.myuko.shared.data.player;

import com.yy.myuko.shared.data.player.model.SkipConfigurationData;
import com.yy.myuko.shared.domain.playback.model.SkipConfiguration;

public abstract class SkipConfigurationRepositoryImplKt {
    /**
     * Both converters copy the same five fields in the same order. A field added to either model
     * must be added to both, or it is lost on a round trip.
     */
    static final SkipConfigurationData toData(SkipConfiguration configuration) {
        return new SkipConfigurationData(configuration.isEnabled(), configuration.getIntroStartSeconds(), configuration.getIntroEndSeconds(), configuration.getOutroStartSecondsBeforeEnd(), configuration.getOutroEndSecondsBeforeEnd());
    }

    static final SkipConfiguration toDomain(SkipConfigurationData data) {
        return new SkipConfiguration(data.isEnabled(), data.getIntroStartSeconds(), data.getIntroEndSeconds(), data.getOutroStartSecondsBeforeEnd(), data.getOutroEndSecondsBeforeEnd());
    }
}
