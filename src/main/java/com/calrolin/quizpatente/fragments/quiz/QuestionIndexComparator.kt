/*
 * Orders questions by their index field, ascending, when used to sort a list.
 */
package com.calrolin.quizpatente.fragments.quiz

import com.calrolin.quizpatente.models.quiz.Question

internal class QuestionIndexComparator : Comparator<Question> {
    override fun compare(first: Question, second: Question): Int {
        return compareValues(first.index, second.index)
    }
}
