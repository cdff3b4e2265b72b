package com.yy.myuko.component.koin

/**
 * A component that takes part in the boot: [KoinBoot] hands every phase to [doPhaseChange], which
 * calls the matching `doX` member. All members do nothing unless overridden.
 */
interface KoinLifecycleExtender {

    fun doPhaseChange(phase: KoinPhase, context: KoinBootContext) {
        when (phase) {
            KoinPhase.Starting -> doStarting(context)
            KoinPhase.Configuring -> doConfiguring(context)
            KoinPhase.PropertiesLoading -> doPropertiesLoading(context)
            KoinPhase.ModulesLoading -> doModulesLoading(context)
            KoinPhase.Ready -> doReady(context)
            KoinPhase.Running -> doRunning(context)
            KoinPhase.Stopping -> doStopping(context)
            KoinPhase.Stopped -> doStopped(context)
        }
    }

    fun doStarting(context: KoinBootContext) {}

    fun doConfiguring(context: KoinBootContext) {}

    fun doPropertiesLoading(context: KoinBootContext) {}

    fun doModulesLoading(context: KoinBootContext) {}

    fun doReady(context: KoinBootContext) {}

    fun doRunning(context: KoinBootContext) {}

    fun doStopping(context: KoinBootContext) {}

    fun doStopped(context: KoinBootContext) {}
}
