/*
 * Application class whose Hilt annotation sets up the app-wide dependency container.
 */
package com.zenvitro.app

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class StudyLevelApplication : Hilt_StudyLevelApplication()
