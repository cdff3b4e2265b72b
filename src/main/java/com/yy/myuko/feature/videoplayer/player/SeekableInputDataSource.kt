/*
 * Exposes an InputStream to Media3 as a DataSource: open starts a transfer, read copies bytes and
 * reports them, and close ends the transfer, with transfer events going to listeners registered on
 * BaseDataSource.
 */
package com.yy.myuko.feature.videoplayer.player

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSpec
import java.io.InputStream

internal class SeekableInputDataSource protected constructor() : BaseDataSource(false) {
    private var uri: Uri? = null
    private val inputStream: InputStream? = null
    private var opened = false

    override fun getUri(): Uri? = uri

    override fun open(dataSpec: DataSpec): Long {
        val uri: Uri = dataSpec.uri
        // Only re-initialize the transfer when the source is new or points to another uri
        if (!opened || dataSpec.uri != this.uri) {
            this.uri = uri
            transferInitializing(dataSpec)
            opened = true
        }
        inputStream!!
        transferStarted(dataSpec)
        // Length is reported as unknown, so readers consume until end of input.
        return C.LENGTH_UNSET.toLong()
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // A zero-length request returns 0 without touching the stream.
        if (length == 0) {
            return 0
        }
        val bytesRead = inputStream!!.read(buffer, offset, length)
        // The stream's -1 end marker becomes C.RESULT_END_OF_INPUT for Media3 readers.
        if (bytesRead == -1) {
            return C.RESULT_END_OF_INPUT
        }
        bytesTransferred(bytesRead)
        return bytesRead
    }

    override fun close() {
        uri = null
        if (opened) {
            transferEnded()
        }
    }
}
