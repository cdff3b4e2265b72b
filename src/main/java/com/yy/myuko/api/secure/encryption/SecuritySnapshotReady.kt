/*
 * A snapshot await outcome carrying an ActiveSecuritySnapshot, compared by value.
 */
package com.yy.myuko.api.secure.encryption

import com.yy.myuko.api.secure.ActiveSecuritySnapshot

internal data class SecuritySnapshotReady(val snapshot: ActiveSecuritySnapshot) : SnapshotAwaitOutcome
