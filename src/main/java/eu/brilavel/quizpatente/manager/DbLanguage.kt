package eu.brilavel.quizpatente.manager

/**
 * anotazione per valori di lingua
 * I valori sono le costanti DB_LANGUAGE__* di DbManager.kt
 */
@androidx.annotation.StringDef(
    DB_LANGUAGE__IT,
    DB_LANGUAGE__FR,
    DB_LANGUAGE__DE,
)
/**
 * Parameters are not a target here, so only fields, functions and accessors can be annotated.
 */
@kotlin.annotation.Target(
    kotlin.annotation.AnnotationTarget.FIELD,
    kotlin.annotation.AnnotationTarget.FUNCTION,
    kotlin.annotation.AnnotationTarget.PROPERTY_GETTER,
    kotlin.annotation.AnnotationTarget.PROPERTY_SETTER
)
/**
 * Enforced by lint only; there is no runtime check.
 */
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
annotation class DbLanguage
