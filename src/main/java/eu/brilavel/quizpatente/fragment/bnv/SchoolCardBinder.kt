package eu.brilavel.quizpatente.fragment.bnv

import android.view.View
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.school.startSchoolFound
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.models.local.CardGenerator

private class SchoolCardBinder(
    private val outer: SchoolCardBinding,
    private val itemView: View
) : () -> Unit {
    override fun invoke() {
        // If there is no school or no info, the subtitle text is set to null.
        itemView.findViewById<ComfortaaTextView>(R.id.card_school_subtitle).text = CardGenerator.SchoolCard.school?.info?.name
        itemView.findViewById<ComfortaaButton>(R.id.card_school_btn).text =
            outer.outer.outer.outer.outer.outer.activity.getText(R.string.card_school_btn)

        itemView.findViewById<ComfortaaButton>(R.id.card_school_btn).setOnClickListener {
            outer.outer.outer.outer.outer.outer.activity.asCPA()
                ?.analyticsEvent("card_click", "card_type" to "card_scuola_guida")

            // The `!!` throws if the school was cleared after bind but before the click.
            outer.outer.outer.outer.outer.outer.activity.startSchoolFound(
                CardGenerator.SchoolCard.school!!.info.id
            ) {
                if (it) {
                    outer.outer.outer.outer.outer.hasSchool = true
                    // Every SchoolCard is removed before the full refresh, so the list never shows
                    // a school card once a school is set.
                    outer.outer.outer.outer.outer.cardItems.removeAll { ci -> ci is CardGenerator.SchoolCard }
                    outer.holder.notifyDataSetChanged()
                }
            }
        }
    }
}
