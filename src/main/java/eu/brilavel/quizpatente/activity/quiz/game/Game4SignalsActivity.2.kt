package eu.brilavel.quizpatente.activity.quiz.game

/**
 * Number of questions in one round of the game.
 */
const val QUESTION_COUNT = 10
/**
 * Round length in milliseconds: 60000 ms is one minute.
 */
const val TIME_MS = 60000
