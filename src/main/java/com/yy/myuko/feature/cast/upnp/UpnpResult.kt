package com.yy.myuko.feature.cast.upnp

/**
 * Typed outcome of one UPnP/SOAP action submission.
 *
 * [T] is the extracted acknowledgement.
 */
sealed interface UpnpResult<out T> {
  /** The SOAP action completed with the extracted acknowledgement. */
  data class Success<out T>(
    val value: T,
  ) : UpnpResult<T>

  /** The SOAP action failed (see [UpnpFailure]). */
  data class Failure(
    val error: UpnpFailure,
  ) : UpnpResult<Nothing>

  /** The response carried no data. */
  data object NoData : UpnpResult<Nothing>

  /** The device does not support the attempted action. */
  data object Unsupported : UpnpResult<Nothing>
}
