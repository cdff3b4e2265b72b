package app.talvavik;

import coil3.SingletonImageLoader;

/**
 * Implementation of SingletonImageLoader.Factory.
 */
public final class ImageLoaderFactoryImpl implements SingletonImageLoader.Factory {
}
