package com.yy.myuko.feature.honeyad.sdk.api;

import com.yy.myuko.feature.honeyad.sdk.model.HoneyAdSourceEvent;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface HoneyCommonAd {
   boolean isReady();

   void loadAd();

   void showAd(Map<String, String>  placementKey);

   Object destroyAndAwait(Continuation<? super Unit>i);

   Flow<HoneyAdSourceEvent> adSourceStatusEvent();
}
