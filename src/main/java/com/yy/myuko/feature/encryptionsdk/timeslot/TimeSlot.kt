/*
 * Maps Unix seconds to hour-long slots: 7200 gives slot 2 and 7199 gives slot 1.
 */
@file:JvmName("TimeSlotKt")

package com.yy.myuko.feature.encryptionsdk.timeslot

fun slotFromTime(epochSeconds: Long): Long = epochSeconds / 3600L
