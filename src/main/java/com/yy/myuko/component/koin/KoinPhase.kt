package com.yy.myuko.component.koin

/**
 * Boot phases of [KoinBoot], in the order they are entered.
 */
enum class KoinPhase {
    Starting,
    Configuring,
    PropertiesLoading,
    ModulesLoading,
    Ready,
    Running,
    Stopping,
    Stopped,
}
