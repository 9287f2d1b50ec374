/*
 * Holds the route patterns for each screen. Each `{name}` segment is a path argument, so every
 * navigation call must fill the segments in this order.
 */
package com.zenvitro.app.ui.navigation

internal object Routes {
    const val Students = "students"
    const val Dashboard = "dashboard/{studentId}/{studentName}/{subjectId}"
    const val Subjects = "subjects/{studentId}/{studentName}/{gradeId}/{gradeName}"
    const val StudyMap = "study-map/{studentId}/{subjectId}"
    const val Lesson = "lesson/{studentId}/{subjectId}/{lessonId}"
    const val Diagnostic = "diagnostic/{studentId}/{studentName}/{subjectId}"
}
