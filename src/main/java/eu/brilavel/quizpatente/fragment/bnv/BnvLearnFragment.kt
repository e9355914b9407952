/*
 * Builds the learning tab as a row of chapter cards, one for each SqlChapter returned by
 * SqlChapter.CREATOR.list(). Every card is tagged with its chapter id so that two later
 * asynchronous syncs can find it again. The ChapterUnlockedWrapper sync unlocks chapters, and the
 * VerifiedArgumentWrapper sync updates verified-argument counts. Both syncs change the SqlChapter
 * objects held in chapterList, then rerun buildView_row on the matching card.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.theory.ChapterActivity
import eu.brilavel.quizpatente.extensions.Bundle
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.ext_ArrayFilter
import eu.brilavel.quizpatente.extensions.getDp2px
import eu.brilavel.quizpatente.models.local.ChapterUnlockedWrapper
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.VerifiedArgumentWrapper
import eu.brilavel.quizpatente.models.sql.SqlChapter
import eu.brilavel.quizpatente.utils.view.AllClickableLinearLayout
import org.jetbrains.anko.childrenSequence

class BnvLearnFragment : BnvIFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val size = Point().apply {
            activity.windowManager.defaultDisplay.getSize(this)
        }
        val MARGIN = 30
        // Card width is the display width in pixels less 30 on each side, converted by getDp2px.
        // For example, if (30 + 30).getDp2px() gave 180 on a 1080-pixel display, each card would
        // be 900 pixels wide.
        val width = size.x - (MARGIN + MARGIN).getDp2px()
        val view = inflater.inflate(R.layout.fragment_bnv_learn, container, false)
        // Fills a card from the chapter and sets its tap handler. It runs when the card is created
        // and again after each sync changes the chapter, so every later call replaces the previous
        // listener on the same view.
        val buildView_row: ((sqlChapter: SqlChapter, _row: View) -> Unit) = { sqlChapter, _row ->
            sqlChapter.applyToLiChapter(_row)
            _row.findViewById<AllClickableLinearLayout>(R.id.chapter_card).setOnClickListener { v ->
                analyticsEvent(v.context!!, "chapterDetailsOpen", "chapterId" to sqlChapter.id)
                v.context.startActivity(Intent(activity, ChapterActivity::class.java).putExtras(Bundle(*arrayOf(sqlChapter))))
            }
        }
        val chapterList: List<SqlChapter> = SqlChapter.CREATOR.list()
        chapterList.forEach { chapter ->
            val child = inflater.inflate(R.layout.card_chapter, view.findViewById(R.id.chapters_container), false)
            // The tag holds chapter.id with its own type. The sync lookups compare getTag against
            // chapter.id with ==, so storing a converted value here would make every lookup miss.
            child.setTag(R.id.key_tag_chapter_id_bnv_learn_adapter, chapter.id)
            buildView_row(chapter, child)
            view.findViewById<LinearLayout>(R.id.chapters_container).addView(child, width, LinearLayout.LayoutParams.MATCH_PARENT)
        }

        //sync unlocked chapters
        ChapterUnlockedWrapper.on(activity) { result ->
            if (CurrentPlayerWrapper.get().isProBoolean) { //pro player: all chapters are unlocked
                // Pro players ignore the sync result. Every chapter that is still locked gets
                // unlocked, and only those cards are rebuilt.
                chapterList.forEach { chapter ->
                    if (!chapter.isUnlocked) {
                        chapter.isUnlocked = true
                        val chapterContainer = view.findViewById<LinearLayout>(R.id.chapters_container)
                        val child = chapterContainer.childrenSequence().firstOrNull { child -> child.getTag(R.id.key_tag_chapter_id_bnv_learn_adapter) == chapter.id }
                        if (child != null) {
                            buildView_row(chapter, child)
                        }
                    }
                }
            } else { //FREE player
                (0 until result.size()).asSequence().filter(result.ext_ArrayFilter(true)).mapNotNull { index ->
                    val chapterId: Long = result.keyAt(index)
                    // An id survives only if it passes the ext_ArrayFilter(true) predicate and
                    // names a chapter that is still locked. Unknown ids and chapters already
                    // unlocked map to null and are dropped, so their cards are not rebuilt.
                    val chapter = chapterList.firstOrNull { chapter -> chapter.id.toLong() == chapterId && !chapter.isUnlocked }
                    chapter
                }.forEach { chapter ->
                    chapter.isUnlocked = true

                    val chapterContainer = view.findViewById<LinearLayout>(R.id.chapters_container)
                    val child = chapterContainer.childrenSequence().firstOrNull { child -> child.getTag(R.id.key_tag_chapter_id_bnv_learn_adapter) == chapter.id }
                    if (child != null) {
                        buildView_row(chapter, child)
                    }
                }
            }
        }

        //sync completed arguments (chapters)
        VerifiedArgumentWrapper.on(activity) { result ->
            for (index in 0 until result.size()) {
                val chapterId: Long = result.keyAt(index)
                // A missing entry counts as zero verified arguments.
                val verifiedArgumentList = result.valueAt(index) ?: HashMap()
                // Chapters still locked when this callback runs are skipped. So are chapters whose
                // count already matches, e.g. a stored count of 3 against a map of 3 entries
                // rebuilds nothing.
                chapterList
                        .firstOrNull { chapter -> chapter.id.toLong() == chapterId && chapter.isUnlocked && chapter.verifiedArgumentsCount != verifiedArgumentList.size }
                        ?.let { chapter ->
                            chapter.verifiedArgumentsCount = verifiedArgumentList.size
                            val chapterContainer = view.findViewById<LinearLayout>(R.id.chapters_container)
                            val child = chapterContainer.childrenSequence().firstOrNull { child -> child.getTag(R.id.key_tag_chapter_id_bnv_learn_adapter) == chapter.id }
                            if (child != null) {
                                buildView_row(chapter, child)
                            }
                        }
            }
        }

        return view
    }
}
