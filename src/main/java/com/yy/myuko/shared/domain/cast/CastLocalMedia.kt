/*
 * Models local media to cast as either a single file or an HLS playlist, each with an optional
 * MediaCrypto. Both variants define equals and hashCode over every constructor value, so instances
 * with equal values compare equal and also take part in CastMedia's own equality. toString reports
 * only the mime type and whether encryption is present, and it leaves paths out.
 */
package com.yy.myuko.shared.domain.cast

import com.yy.myuko.feature.mediacrypto.MediaCrypto
import kotlinx.io.files.Path

sealed interface CastLocalMedia {
    class File(
        val path: Path,
        val mediaCrypto: MediaCrypto?,
        val virtualPath: String,
        val mimeType: String,
    ) : CastLocalMedia {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is File) return false
            if (path != other.path) return false
            if (mediaCrypto != other.mediaCrypto) return false
            if (virtualPath != other.virtualPath) return false
            if (mimeType != other.mimeType) return false
            return true
        }

        override fun hashCode(): Int {
            var result = path.hashCode()
            // A null mediaCrypto contributes 0 here, matching equals, where two null values count
            // as equal.
            result = 31 * result + (mediaCrypto?.hashCode() ?: 0)
            result = 31 * result + virtualPath.hashCode()
            result = 31 * result + mimeType.hashCode()
            return result
        }

        /**
         * path and virtualPath are left out of this text.
         */
        override fun toString(): String =
            "CastLocalMedia.File(mimeType=$mimeType, encrypted=${mediaCrypto != null})"
    }

    class Hls(
        val playlistPath: Path,
        val mediaCrypto: MediaCrypto?,
    ) : CastLocalMedia {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Hls) return false
            if (playlistPath != other.playlistPath) return false
            if (mediaCrypto != other.mediaCrypto) return false
            return true
        }

        override fun hashCode(): Int {
            var result = playlistPath.hashCode()
            result = 31 * result + (mediaCrypto?.hashCode() ?: 0)
            return result
        }

        /**
         * playlistPath is left out, and only the presence of encryption is shown.
         */
        override fun toString(): String =
            "CastLocalMedia.Hls(encrypted=${mediaCrypto != null})"
    }
}
