package eu.brilavel.quizpatente.activity.theory

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.putParcel
import eu.brilavel.quizpatente.extensions.start
import eu.brilavel.quizpatente.models.sql.SqlQuestion

fun Activity.startExplanationActivity(question: SqlQuestion, questionImage: ImageView? = null, questionQuestion: TextView? = null) {

    start(
        ExplanationActivity::class,
        Bundle().putParcel(question),
        questionImage to R.string.transition_icon,
        questionQuestion to R.string.transition_description
    )

}
