/*
 * Three consent states, each with a fixed integer id (0, 1, 2) read through getId.
 */
package com.yy.myuko.feature.advertising.status;

/**
 * 用户对广告投放的同意状态
 */
public enum ConsentStatus {
    Unknown(0),
    Accept(1),
    Denied(2);

    private final int id;

    ConsentStatus(int n) {
        this.id = n;
    }

    public final int getId() {
        return id;
    }
}
