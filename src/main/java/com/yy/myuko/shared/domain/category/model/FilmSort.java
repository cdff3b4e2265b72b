/*
 * Five sort orders for films, declared with Comprehensive first.
 */
package com.yy.myuko.shared.domain.category.model;

public enum FilmSort {
    Comprehensive,
    Newest,
    Hottest,
    TopRated,
    MostDiscussed;
}
