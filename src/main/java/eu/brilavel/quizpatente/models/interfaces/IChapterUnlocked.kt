/*
 * Declares the unlock flag and unlock time of a chapter within a course.
 */
package eu.brilavel.quizpatente.models.interfaces

interface IChapterUnlocked {
    var cid: Long
    var course: String
    var courseDetail: String?
    var unlocked: Boolean
    var unlockedAt: Long
}
