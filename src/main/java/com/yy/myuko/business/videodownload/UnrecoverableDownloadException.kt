package com.yy.myuko.business.videodownload

/**
 * A download failure that another attempt cannot fix; the retry loop records it and gives up at
 * once.
 */
class UnrecoverableDownloadException(message: String) : Exception(message)
