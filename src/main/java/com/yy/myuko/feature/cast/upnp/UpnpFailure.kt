package com.yy.myuko.feature.cast.upnp

/** Typed reason a UPnP/SOAP submission did not succeed. */
sealed interface UpnpFailure {
  /** The request failed at the network level. */
  data class Network(
    val cause: Throwable,
  ) : UpnpFailure

  /** The device did not answer in time. */
  data object Timeout : UpnpFailure

  /** The response exceeded [limitBytes]. */
  data class ResponseTooLarge(
    val limitBytes: Int,
  ) : UpnpFailure

  /** Reading the response failed. */
  data class ResponseRead(
    val cause: Throwable,
  ) : UpnpFailure

  /** The response carried an HTTP status that was not accepted. */
  data class HttpStatus(
    val statusCode: Int,
  ) : UpnpFailure

  /** A SOAP fault extracted from the response body. */
  data class SoapFault(
    val fault: UpnpFault,
  ) : UpnpFailure
}
