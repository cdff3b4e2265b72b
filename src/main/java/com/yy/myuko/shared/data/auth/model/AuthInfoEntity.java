package com.yy.myuko.shared.data.auth.model;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.Entity;

/**
 * Room entity stored in the auth_info table. It declares no fields.
 */
@StabilityInferred(parameters = 1)
@Entity(tableName = "auth_info")
public abstract class AuthInfoEntity {}
