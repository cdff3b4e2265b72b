package com.yy.myuko.business.videodownload

import io.ktor.client.HttpClient

/**
 * The Ktor client kept for media downloads only (long timeouts, no API plugins), so it is never
 * confused with the app's API [HttpClient] in Koin.
 */
class DownloadHttpClient(val client: HttpClient)
