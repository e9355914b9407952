/*
 * Fills a chapter quiz card row. It reads the QuizCapitoloCard at the holder's layout position
 * from cardItems, reached through the chain of outer references, and looks up its chapter in
 * SqlChapter.list(). It then sets the question count, subtitle, description and image, and
 * attaches a QuizChapterClickListener for that chapter to the button.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.view.View
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import eu.brilavel.quizpatente.models.local.CardGenerator.QuizCapitoloCard
import eu.brilavel.quizpatente.models.sql.SqlChapter
import eu.brilavel.quizpatente.models.sql.displayChapterImage
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter.VH
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView

internal class ChapterCardBinder(val outer: BnvInfinityHomeBinder) : Function5<VH<ICardItem>, View, Int, Int?, List<Any?>, Unit> {
    override fun invoke(item: VH<ICardItem>, liView: View, position: Int, offset: Int?, payloads: List<Any?>) {
        // Uses item.layoutPosition, not the position argument. The cast throws ClassCastException
        // if the card at that slot is not a QuizCapitoloCard.
        val numQuestion = (outer.outer.outer.outer.cardItems[item.layoutPosition] as QuizCapitoloCard).numQuestion
        val capitoli  = SqlChapter.list()
        // capitolo is used directly as a 0-based list index. For example, capitolo 2 picks the
        // third chapter, and a value outside the list throws IndexOutOfBoundsException.
        val chapter = capitoli[(outer.outer.outer.outer.cardItems[item.layoutPosition] as QuizCapitoloCard).capitolo]

        liView.findViewById<ComfortaaTextView>(R.id.quiz_capitolo_question)
            .text = outer.outer.outer.outer.outer.activity.resources.getString(R.string.card_quiz_min_question, numQuestion)
        liView.findViewById<ComfortaaTextView>(R.id.quiz_capitolo_subtitle)
            .text = outer.outer.outer.outer.outer.activity.resources.getString(R.string.quiz_capitolo_subtitle, chapter.id)
        liView.findViewById<ComfortaaTextView>(R.id.quiz_capitolo_description)
            .text = chapter.description
        displayChapterImage(liView.findViewById<ZoomableImageView>(R.id.quiz_capitolo_image), chapter.image)

        // Setting the listener replaces any earlier one, so a recycled view launches the chapter
        // it now shows.
        liView.findViewById<ComfortaaButton>(R.id.quiz_capitolo_btn).setOnClickListener(QuizChapterClickListener(outer, chapter))
    }
}
