package com.yy.myuko.shared.data.core;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of the AppEntity table; it holds only its key.
 */
@Entity
@StabilityInferred(parameters = 1)
public class AppEntity {
    @PrimaryKey
    private final long id;

    public AppEntity(long id) {
        this.id = id;
    }

    public final long getId() {
        return this.id;
    }
}
