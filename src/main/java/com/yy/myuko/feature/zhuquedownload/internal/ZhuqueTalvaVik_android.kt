/*
 * Supplies the ZhuqueTalvaVik that the no-argument ZhuqueClient() factory wraps.
 */
package com.yy.myuko.feature.zhuquedownload.internal

fun createZhuqueTalvaVik(): ZhuqueTalvaVik = AndroidZhuqueTalvaVik()
