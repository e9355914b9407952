/*
 * A text view that adds one of two custom drawable states, depending on whether userAnswer is
 * true, false or null, so drawable selectors can style a quiz entry by its answer. The state
 * arrays are built once in the companion object and merged in onCreateDrawableState whenever the
 * view rebuilds its drawable state.
 */
package eu.brilavel.quizpatente.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R

class QuizScrollerStateTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle, defStyleRes:Int = 0)
    : ComfortaaTextView(context, attrs, defStyleAttr, defStyleRes) {

    var userAnswer: Boolean? = null
    set(value){
        field = value
    }

    companion object {
        // indices into QUIZ_STATES
        private val QUIZ_STATE_ANSWERED_TRUE = 0
        private val QUIZ_STATE_ANSWERED_FALSE = 1

        /**
         * Each slot holds a one-element state array picked by index; the else branch would give
         * null, but with size 2 both slots match a constant.
         */
        private val QUIZ_STATES = arrayOfNulls<IntArray>(2).also {
            for (i in it.indices) {
                it[i] = when {
                    i == QUIZ_STATE_ANSWERED_TRUE  -> intArrayOf(R.attr.state_quiz_answered_true)
                    i == QUIZ_STATE_ANSWERED_FALSE -> intArrayOf(R.attr.state_quiz_answered_false)
                    else -> null
                }
            }
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val statesCount = QUIZ_STATES.size
        // Reserves room for both custom states although at most one is merged, so
        // mergeDrawableStates has free slots after the inherited states.
        val drawableState = super.onCreateDrawableState(extraSpace + statesCount)

        // A null userAnswer merges nothing and leaves only the inherited states.
        userAnswer?.run {
            if (this) {
                View.mergeDrawableStates(drawableState
                        , QUIZ_STATES[QUIZ_STATE_ANSWERED_TRUE]
                )
            } else {
                View.mergeDrawableStates(drawableState
                        , QUIZ_STATES[QUIZ_STATE_ANSWERED_FALSE]
                )
            }
        }

        return drawableState
    }
}
