/*
 * Three age-restriction states, each mapped to a fixed integer id of 0, 1 or 2, returned by getId.
 */
package com.yy.myuko.feature.advertising.status;

/**
 * 判断应用是否面向未成年用户状态的枚举
 */
public enum UserAgeStatus {
    WindAgeRestrictedStatusUnknown(0),
    WindAgeRestrictedStatusYES(1),
    WindAgeRestrictedStatusNO(2);

    private final int id;


    UserAgeStatus(int n) {
        this.id = n;
    }

    public final int getId() {
        return id;
    }
}
