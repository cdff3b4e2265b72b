package com.yy.myuko.component.room

import com.yy.myuko.component.koin.KoinPropInstance
import kotlinx.serialization.Serializable

/**
 * Room component settings under the "room" keys: [directory] is where the database files live,
 * relative to the app's data directory ("databases" is Android's own database folder).
 */
@Serializable
@KoinPropInstance(preKey = "room")
data class RoomProperties(
    val directory: String = "databases",
)
