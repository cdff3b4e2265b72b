package com.yy.myuko.shared.domain.crash.di

import com.yy.myuko.shared.domain.crash.usecase.RecordCrashUseCase
import com.yy.myuko.shared.domain.crash.usecase.UploadPendingCrashReportsUseCase
import kotlin.time.Clock
import org.koin.dsl.module

/** Koin definitions for the crash-reporting use cases. */
val CrashDomainModule = module {
    // Takes the crash report repository, the device provider and the system clock.
    single<RecordCrashUseCase> {
        // Clock.System is passed directly rather than through get(), so Koin needs no Clock
        // binding.
        RecordCrashUseCase(
            get(),
            get(),
            Clock.System,
        )
    }
    single {
        UploadPendingCrashReportsUseCase(get())
    }
}
