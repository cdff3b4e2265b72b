/*
 * Sort keys, each bound by SerialName to the lowercase string used in serialized form.
 */
package com.yy.myuko.shared.data.category.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SortOptionApiKey {
    @SerialName("comprehensive")
    Comprehensive,

    @SerialName("newest")
    Newest,

    @SerialName("hottest")
    Hottest,

    /**
     * Multi-word constants use snake_case wire names.
     */
    @SerialName("top_rated")
    TopRated,

    @SerialName("most_discussed")
    MostDiscussed
}
