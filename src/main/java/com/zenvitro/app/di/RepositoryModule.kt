/*
 * Binds the StudyLevelRepository interface to StudyLevelRepositoryImpl as a singleton, so every
 * injection of the interface gets the same shared implementation instance.
 */
package com.zenvitro.app.di

import com.zenvitro.app.data.repository.StudyLevelRepositoryImpl
import com.zenvitro.app.domain.repository.StudyLevelRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal abstract class RepositoryModule {
    @Binds
    @Singleton
    abstract fun bindRepository(implementation: StudyLevelRepositoryImpl): StudyLevelRepository
}
