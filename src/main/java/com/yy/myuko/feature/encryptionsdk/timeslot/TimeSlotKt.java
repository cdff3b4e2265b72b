package com.yy.myuko.feature.encryptionsdk.timeslot;

public abstract class TimeSlotKt {
   public static final long slotFromTime(long epochSeconds) {
      return epochSeconds / (long)3600;
   }
}
