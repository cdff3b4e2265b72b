/*
 * Two cooldown policy values, PerLaunch and PerVideo, for privilege supply scenes.
 */
package com.yy.myuko.shared.domain.welfare.model;

public enum PrivilegeSupplySceneCooldownPolicy {
    PerLaunch,
    PerVideo
}
