/*
 * Names one episode by its number and its name, and equality, hashing and the string form all use
 * both. Two episodes that share a number but have different names are therefore distinct.
 */
package com.yy.myuko.shared.domain.download.model

class BatchDownloadEpisode(
    val episodeNum: Int,
    val episodeName: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BatchDownloadEpisode) return false
        if (episodeNum != other.episodeNum) return false
        return episodeName == other.episodeName
    }

    override fun hashCode(): Int {
        var result = episodeNum
        return 31 * result + episodeName.hashCode()
    }

    override fun toString(): String {
        return "BatchDownloadEpisode(" +
            "episodeNum=" + episodeNum +
            ", episodeName=" + episodeName +
            ")"
    }
}
