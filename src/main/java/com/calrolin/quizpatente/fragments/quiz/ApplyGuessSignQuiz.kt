/*
 * Unlocks clicking, installs the given quiz, then calls setQuiz to show it.
 */
package com.calrolin.quizpatente.fragments.quiz

import com.calrolin.quizpatente.models.quiz.Quiz

fun GuessSignQuizFragment.applyGuessSignQuiz(newQuiz: Quiz) {
    isClickable = true
    quiz = newQuiz
    setQuiz()
}
