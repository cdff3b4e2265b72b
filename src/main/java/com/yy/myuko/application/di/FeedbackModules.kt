package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.feedback.di.feedbackDataModule
import com.yy.myuko.shared.domain.feedback.di.feedbackDomainModule

/**
 * 反馈（Feedback）功能模块装配入口
 *
 * 引用 feedbackDomainModule + feedbackDataModule
 */
val feedbackModules: KoinBootDSL.() -> Unit = {
    // 引入 domain + data 模块
    modules(feedbackDomainModule, feedbackDataModule)
}
