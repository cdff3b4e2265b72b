/*
 * Lists the three kinds of identifier an account can log in with.
 */
package com.yy.myuko.shared.domain.auth.model;

public enum LoginAccountType {
    Phone,
    Username,
    Email
}
