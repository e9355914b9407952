/*
 * Defines DbCourse, an annotation that marks Strings on fields, functions, getters and setters as
 * holding one of the course codes declared in DbManager.kt, so lint can flag other values. Its
 * retention is SOURCE, so it has no runtime effect.
 */
package eu.brilavel.quizpatente.manager

/**
 * anotazione per valori di tipologia patente
 * I valori sono le costanti DB_COURSE__* di DbManager.kt
 */
@androidx.annotation.StringDef(
    DB_COURSE__AB,
    DB_COURSE__AM,
    DB_COURSE__CQC,
    DB_COURSE__SUP,
    DB_COURSE__REVISIONI,
    DB_COURSE__REVISIONI__AB,
    DB_COURSE__REVISIONI__AM,
    DB_COURSE__REVISIONI__CQCM,
    DB_COURSE__REVISIONI__CQCP,
    DB_COURSE__REVISIONI__DDE,
    DB_COURSE__REVISIONI__CCE,
    DB_COURSE__REVISIONI__C1NOPRO,
)
/**
 * VALUE_PARAMETER is not among the targets, so function parameters cannot carry this annotation,
 * unlike DbCourseDetails.
 */
@kotlin.annotation.Target(
    kotlin.annotation.AnnotationTarget.FIELD,
    kotlin.annotation.AnnotationTarget.FUNCTION,
    kotlin.annotation.AnnotationTarget.PROPERTY_GETTER,
    kotlin.annotation.AnnotationTarget.PROPERTY_SETTER
)
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
annotation class DbCourse
