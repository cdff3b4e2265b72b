/*
 * Two comment sort orders, each carrying the lowercase string that getApiValue returns.
 */
package com.yy.myuko.shared.domain.comment.repository;

public enum CommentSortType {
    HOT("hot"),
    NEW("new");

    private final String apiValue;

    CommentSortType(String apiValue) {
        this.apiValue = apiValue;
    }

    public final String getApiValue() {
        return apiValue;
    }
}
