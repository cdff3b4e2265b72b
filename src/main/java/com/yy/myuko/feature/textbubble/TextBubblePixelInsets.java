/*
 * Immutable pixel insets for the four sides of a text bubble, compared by value, with sums giving
 * the total horizontal and vertical padding. Only left and top have getters; right and bottom are
 * reached only through the sums, equality and toString.
 */
package com.yy.myuko.feature.textbubble;

public final class TextBubblePixelInsets {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public TextBubblePixelInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * For example, left 4 and right 6 give 10; the int sum can overflow for very large values.
     */
    public int getHorizontal() {
        return left + right;
    }

    public int getVertical() {
        return top + bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    @Override
    public String toString() {
        return "TextBubblePixelInsets(left=" + left + ", top=" + top +
                ", right=" + right + ", bottom=" + bottom + ")";
    }

    @Override
    public int hashCode() {
        // Folds the sides in a fixed order with factor 31, so swapping two sides usually changes
        // the hash.
        int result = Integer.hashCode(left);
        result = 31 * result + Integer.hashCode(top);
        result = 31 * result + Integer.hashCode(right);
        result = 31 * result + Integer.hashCode(bottom);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof TextBubblePixelInsets))
            return false;
        TextBubblePixelInsets o = (TextBubblePixelInsets) other;
        return left == o.left && top == o.top &&
                right == o.right && bottom == o.bottom;
    }
}
