package com.yy.myuko.shared.data.video.di

import android.content.Context
import com.yy.myuko.core.system.network.NetworkReachability
import com.yy.myuko.shared.data.video.VideoRepositoryImpl
import com.yy.myuko.shared.data.video.api.VideoApi
import com.yy.myuko.shared.domain.video.VideoRepository
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val videoDataModule = module {
    singleOf(::VideoApi)
    // Bound to VideoRepository so callers resolve the interface; get() supplies the single
    // VideoApi.
    single { VideoRepositoryImpl(get()) } bind VideoRepository::class
    // The detail loader chooses between the network and the local snapshot by reachability; the
    // addressing component declares the same binding when it is enabled.
    single<NetworkReachability> { NetworkReachability(get<Context>()) }
}
