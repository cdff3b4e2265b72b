package com.yy.myuko.account

import com.yy.myuko.testing.EffectDriver

/** Collects a view model's effects and runs the main looper until a condition holds. */
typealias ViewModelDriver<E> = EffectDriver<E>
