/*
 * Wraps one of three static ExifOrientationStrategy checks as a strategy instance, picking which
 * by the selector fixed at construction and forwarding name and source unchanged.
 */
package app.image.decode;

import coil3.decode.ExifOrientationStrategy;

import okio.BufferedSource;

public final class ExifSupportChecker implements ExifOrientationStrategy {
    public final int selector;

    public ExifSupportChecker(int selector) {
        this.selector = selector;
    }

    @Override
    public final boolean supports(String name, BufferedSource source) {
        switch (selector) {
            case 0:
                return ExifOrientationStrategy.b(name, source);
            case 1:
                return ExifOrientationStrategy.c(name, source);
            // Every selector other than 0 or 1, such as 2 or -1, lands on this branch.
            default:
                return ExifOrientationStrategy.a(name, source);
        }
    }
}
