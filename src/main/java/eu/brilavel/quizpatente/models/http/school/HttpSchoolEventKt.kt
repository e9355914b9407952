/*
 * Single-letter codes naming the event kinds: lesson, exam, drive and generic.
 */
package eu.brilavel.quizpatente.models.http.school

const val SCHOOL_EVENT_TYPE_LESSON = "L"
const val SCHOOL_EVENT_TYPE_EXAM = "E"
const val SCHOOL_EVENT_TYPE_DRIVE = "G"
const val SCHOOL_EVENT_TYPE_GENERIC = "U"
