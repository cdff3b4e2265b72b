/*
 * Two tints for a membership benefit icon: Member or None.
 */
package com.yy.myuko.shared.domain.membership.model;

public enum BenefitIconTint {
    Member,
    None;
}
