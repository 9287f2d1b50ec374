package com.zenvitro.app.ui.navigation

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zenvitro.app.feature.dashboard.DashboardScreen
import com.zenvitro.app.feature.diagnostic.DiagnosticScreen
import com.zenvitro.app.feature.learning.LessonScreen
import com.zenvitro.app.feature.student.StudentsScreen
import com.zenvitro.app.feature.studymap.StudyMapScreen
import com.zenvitro.app.feature.subject.SubjectsScreen

/**
 * The signed-in graph; screens get their ids from the route, so each view model reads them from
 * its SavedStateHandle and none is passed by hand.
 */
@Composable
fun StudyLevelNavHost(onLogout: () -> Unit) {
    val navController = rememberNavController()
    // Every screen's back button pops one entry; popBackStack's result is ignored.
    val back: () -> Unit = { navController.popBackStack() }
    // Argument order must match the order of the braced segments in the route pattern, since route
    // fills them by position.
    val openDiagnostic = { studentId: String, studentName: String, subjectId: String ->
        navController.navigate(route(Routes.Diagnostic, studentId, studentName, subjectId))
    }
    val openDashboard = { studentId: String, studentName: String, subjectId: String ->
        navController.navigate(route(Routes.Dashboard, studentId, studentName, subjectId))
    }
    val openLesson = { studentId: String, subjectId: String, lessonId: String ->
        navController.navigate(route(Routes.Lesson, studentId, subjectId, lessonId))
    }
    // Students has no back button; it only offers logout.
    NavHost(navController, startDestination = Routes.Students) {
        composable(Routes.Students) {
            StudentsScreen(
                onLogout = onLogout,
                onStudentSelected = { student ->
                    // Subjects are listed per grade, so a student without one has nothing to open.
                    student.gradeId?.let { gradeId ->
                        navController.navigate(
                            route(Routes.Subjects, student.id, student.displayName, gradeId, student.gradeName.orEmpty())
                        )
                    }
                },
            )
        }
        composable(Routes.Subjects) {
            SubjectsScreen(onBack = back, onStartDiagnostic = openDiagnostic, onOpenDashboard = openDashboard)
        }
        composable(Routes.Diagnostic) {
            DiagnosticScreen(
                onBack = back,
                onOpenDashboard = { studentId, studentName, subjectId ->
                    // The finished diagnostic leaves the stack, so back from the dashboard skips it.
                    navController.navigate(route(Routes.Dashboard, studentId, studentName, subjectId)) {
                        // Pops by the Diagnostic pattern, which removes that entry and everything
                        // above it.
                        popUpTo(Routes.Diagnostic) { inclusive = true }
                    }
                },
            )
        }
        composable(Routes.Dashboard) {
            DashboardScreen(
                onBack = back,
                onStartDiagnostic = openDiagnostic,
                onOpenStudyMap = { studentId, subjectId ->
                    navController.navigate(route(Routes.StudyMap, studentId, subjectId))
                },
                onOpenLesson = openLesson,
            )
        }
        // The dashboard and the study map both open lessons through the same openLesson.
        composable(Routes.StudyMap) { StudyMapScreen(onBack = back, onOpenLesson = openLesson) }
        composable(Routes.Lesson) { LessonScreen(onBack = back) }
    }
}

/**
 * Fills the pattern's braced segments in order; each value is encoded so a space or a slash stays
 * inside its one segment (navigation decodes it again).
 */
private fun route(pattern: String, vararg values: String): String {
    // Values are used in order. Too few values make next() throw NoSuchElementException; extra
    // values are ignored.
    val next = values.iterator()
    // Only braces with something inside are matched, so "{}" stays as it is. For example,
    // "a/{x}/{y}" with "1" and "b c/d" gives "a/1/b%20c%2Fd".
    return pattern.replace(Regex("\\{[^}]+\\}")) { Uri.encode(next.next()) }
}
