package com.yy.myuko.core.ui.foundation.widgets

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil3.ImageLoader
import coil3.compose.AsyncImagePainter
import coil3.network.ktor3.KtorNetworkFetcherFactory
import io.ktor.client.HttpClient

/**
 * The app's image loader, provided at the app root; reading it without a provider throws.
 */
val LocalImageLoader: ProvidableCompositionLocal<ImageLoader> = staticCompositionLocalOf {
    error("LocalImageLoader is not provided")
}

/**
 * The app's default image loader: images come over [httpClient]; animated WebP and, where the
 * system can, AVIF are decoded besides the usual formats.
 */
fun createDefaultImageLoader(context: Context, httpClient: HttpClient): ImageLoader =
    ImageLoader.Builder(context)
        .components {
            add(KtorNetworkFetcherFactory(httpClient))
            addAnimatedWebPDecoder()
            platformImageDecoderFactories().forEach { add(it) }
        }
        .build()

/** An image loaded from [model] by [imageLoader]. */
@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    contentScale: ContentScale = ContentScale.Fit,
    imageLoader: ImageLoader = LocalImageLoader.current,
) {
    coil3.compose.AsyncImage(
        model = model,
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        modifier = modifier,
        placeholder = placeholder,
        contentScale = contentScale,
    )
}

/** A painter that loads [model] with [imageLoader]; its state tells how the load goes. */
@Composable
fun rememberAsyncImagePainter(
    model: Any?,
    imageLoader: ImageLoader = LocalImageLoader.current,
    contentScale: ContentScale = ContentScale.Fit,
): AsyncImagePainter = coil3.compose.rememberAsyncImagePainter(
    model = model,
    imageLoader = imageLoader,
    contentScale = contentScale,
)
