package com.yy.myuko.shared.data.auth.model;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in the auth_info table: an account's email, nickname and password, keyed by
 * an id SQLite assigns (0 means not yet inserted).
 */
@StabilityInferred(parameters = 1)
@Entity(tableName = "auth_info")
public class AuthInfoEntity {
    @PrimaryKey(autoGenerate = true)
    private final long id;
    @NonNull
    private final String email;
    @NonNull
    private final String nickname;
    @NonNull
    private final String password;

    public AuthInfoEntity(long id, @NonNull String email, @NonNull String nickname, @NonNull String password) {
        this.id = id;
        this.email = email;
        this.nickname = nickname;
        this.password = password;
    }

    public final long getId() {
        return this.id;
    }

    @NonNull
    public final String getEmail() {
        return this.email;
    }

    @NonNull
    public final String getNickname() {
        return this.nickname;
    }

    @NonNull
    public final String getPassword() {
        return this.password;
    }
}
