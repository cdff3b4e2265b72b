/*
 * Registers Koin singletons that pass the shared HttpClient into ReviewApi, and ReviewApi into the
 * review repository implementation.
 */
package com.yy.myuko.shared.data.review.di

import com.yy.myuko.shared.data.review.api.ReviewApi
import com.yy.myuko.shared.data.review.repository.ReviewRepositoryImpl
import com.yy.myuko.shared.domain.review.repository.ReviewRepository
import io.ktor.client.HttpClient
import org.koin.dsl.bind
import org.koin.dsl.module

val reviewDataModule =
  module {
    single<ReviewApi> {
      val client: HttpClient = get()
      ReviewApi(client)
    }

    // Bound to ReviewRepository, so callers that ask for the domain interface get this same single
    // instance.
    single<ReviewRepositoryImpl> {
      val api: ReviewApi = get()
      ReviewRepositoryImpl(api)
    } bind ReviewRepository::class
  }
