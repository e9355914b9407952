/*
 * Declares a quiz record's date, chapters, errors, km, elapsed time, type and course.
 */
package eu.brilavel.quizpatente.models.interfaces

interface IQuizDetails {
    var date: Long
    var chapters: String?
    var errors: Int
    var km: Int
    var elapsedTime: Int
    var type: Long?
    var course: String?
    var courseDetail: String?
}
