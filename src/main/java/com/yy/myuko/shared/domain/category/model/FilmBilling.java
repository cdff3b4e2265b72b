/*
 * Four billing choices for films, declared in order: All, Free, Vip, Coin.
 */
package com.yy.myuko.shared.domain.category.model;

public enum FilmBilling {
    All,
    Free,
    Vip,
    Coin;
}
