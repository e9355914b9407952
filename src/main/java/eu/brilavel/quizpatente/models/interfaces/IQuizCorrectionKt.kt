@file:JvmName("IQuizCorrectionKt")

package eu.brilavel.quizpatente.models.interfaces

/** Start ministerial quiz */
const val QUIZ_TYPE__MINISTERIALI = 0

/** Start recap quiz (Ripasso errori) */
const val QUIZ_TYPE__MOST_WRONG = 1

/** Start quiz with difficult questions */
const val QUIZ_TYPE__DOMANDE_DIFFICILI = 2

/** Start quiz for school */
const val QUIZ_TYPE__AUTOSCUOLA = 3

/** Start quiz by chapters */
const val QUIZ_TYPE__BY_CHAPTERS = 4

/** Start quiz with never seen questions only */
const val QUIZ_TYPE__NEVER_SEEN = 5
