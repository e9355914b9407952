/*
 * Defines DbCourseDetails, a source-only StringDef annotation for course-detail codes. Besides the
 * detail constants, it also lists the SUP course code itself.
 */
package eu.brilavel.quizpatente.manager

@androidx.annotation.StringDef(
    DB_COURSE__SUP,
    DB_COURSEDETAIL_SUP_C1NOPRO,
    DB_COURSEDETAIL_SUP_D1EXT,
    DB_COURSEDETAIL_SUP_CCE,
    DB_COURSEDETAIL_SUP_DDE,
    DB_COURSEDETAIL_SUP_CEXT,
    DB_COURSEDETAIL_SUP_C1C1E,
    DB_COURSEDETAIL_SUP_D1D1E,
    DB_COURSEDETAIL_CQC_PERSONE,
    DB_COURSEDETAIL_CQC_COM_PERSONE,
    DB_COURSEDETAIL_CQC_MERCI,
    DB_COURSEDETAIL_CQC_COM_MERCI,
    DB_COURSEDETAIL_CQC_COMUNI
)
/**
 * Unlike DbCourse, this includes VALUE_PARAMETER, so parameters may be annotated too.
 */
@kotlin.annotation.Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
annotation class DbCourseDetails
