/*
 * Shows one chapter, taken from the launching intent, as a list. If the chapter is unlocked or the
 * player is pro, the list is a header row followed by one row per argument. Otherwise it is a
 * single locked row, with a button that buys the chapter with coins. The locked path listens for
 * an unlock event, sets the chapter's flag and swaps in the full list through the shared
 * showCompletedChapter lambda. The enter transition is postponed at start and resumed once the
 * list has been posted. If the intent carries no chapter, the activity finishes instead.
 */
package eu.brilavel.quizpatente.activity.theory

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.quiz.ministeriali.startQuizByChapterActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.getParcelExtra
import eu.brilavel.quizpatente.extensions.navigationBarColorRes
import eu.brilavel.quizpatente.extensions.resString
import eu.brilavel.quizpatente.extensions.start
import eu.brilavel.quizpatente.models.local.ChapterUnlockedWrapper
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.VerifiedArgumentWrapper
import eu.brilavel.quizpatente.models.realm.RealmChapterUnlocked
import eu.brilavel.quizpatente.models.sql.SqlArgument
import eu.brilavel.quizpatente.models.sql.SqlChapter
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.RecyclerViewDividerDecoration
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter
import kotlinx.android.synthetic.main.activity_chapter.*
import kotlinx.android.synthetic.main.li_chapter_argument.view.*
import kotlinx.android.synthetic.main.li_chapter_header.view.*
import kotlinx.android.synthetic.main.li_chapter_locked.view.*
import eu.brilavel.quizpatente.utils.eg_non_ancora_xxx

@Suppress("unused_parameter", "NAME_SHADOWING")
class ChapterActivity : CommonParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigationBarColorRes(R.color.btnGreen)
        // Held until the recyclerview.post at the end of the chapter branch, so the shared
        // elements animate against rows that have already been laid out.
        ActivityCompat.postponeEnterTransition(this)

        intent
            .getParcelExtra<SqlChapter>()
            ?.let<SqlChapter, Unit> { chapter ->
                setContentView(R.layout.activity_chapter)
                recyclerview.addItemDecoration(RecyclerViewDividerDecoration.Vertical(this))

                // Kept as a lambda so the same list, button and listener setup can run at once for
                // open chapters, or later from the unlock callback.
                val showCompletedChapter = {
                    val arguments = SqlArgument.list(chapter)
                    recyclerview.applyAdapter(
                        arguments,
                        1,
                        { position ->
                            if (position != 0) {
                                // Position 0 is the header, so data indexes are shifted by one:
                                // adapter position 3 binds arguments[2].
                                forItemAt(R.layout.li_chapter_argument, position - 1)
                            } else {
                                forNoItem(R.layout.li_chapter_header)
                            }
                        },
                        { layout ->
                            when (layout) {
                                // The header reuses the chapter row binding but removes the
                                // description's line limit and shows the arguments section title.
                                R.layout.li_chapter_header -> BindableAdapter.VhInitBind(bind = { itemView, _, _, _ ->
                                    chapter.applyToLiChapter(itemView)
                                    itemView.chapter_description.maxLines = Integer.MAX_VALUE
                                    itemView.chapter_section_arguments.visibility = View.VISIBLE
                                })
                                else -> BindableAdapter
                                    .VhInitBind(bind = { itemView, _, _, _ ->
                                        item?.run {
                                            this.applyToArgumentLi(itemView)
                                            itemView.setOnClickListener { view ->
                                                analyticsEvent("argumentDetailsOpen")
                                                // The bound argument is passed to ArgumentActivity
                                                // with three view/transition-name pairs that drive
                                                // the shared-element animation.
                                                view.start<ArgumentActivity>(this,
                                                    (itemView.argument_icon to R.string.transition_icon),
                                                    (itemView.argument_title to R.string.transition_title),
                                                    (itemView.argument_description to R.string.transition_description)
                                                )
                                            }
                                        }
                                    })
                            }

                        }
                    )
                    btn_ripassa.setBackgroundResource(R.drawable.btn_blue_store)
                    navigationBarColorRes(R.color.blue_store)
                    btn_ripassa.setText(getString(R.string.inizia_quiz_capitolo))

                    btn_ripassa.setOnClickListener { view ->
                        if (chapter.verifiedArgumentsCount <= 0 && arguments.isNotEmpty()) {
                            //mostra un messaggio di errore se nessun argomento è stato ancora verificato
                            (view?.getActivity() as? CommonParentActivity)
                                ?.run {
                                    // Reached only when no argument is verified yet and the
                                    // chapter has arguments, because the chapter quiz needs at
                                    // least one verified argument.
                                    this.showPopup(arrayOf(),
                                        eg_non_ancora_xxx(),
                                        R.string.devi_verificare_almeno_un_argomento_message.resString(this),
                                        android.R.string.ok.resString(this)
                                    )
                                }
                        } else {
                            // Also reached for a chapter with no arguments: a count of 0 with an
                            // empty list skips the popup and starts the quiz.
                            view.getActivity()?.startQuizByChapterActivity(chapter.id)
                        }
                    }
                    VerifiedArgumentWrapper.on(this) { cid_aids ->
                        val aids = cid_aids[chapter.id.toLong()]
                        // cid_aids is keyed by chapter id, and each value is keyed by argument id;
                        // a chapter with no entry leaves the list as it is.
                        if(aids != null){
                            if(chapter.verifiedArgumentsCount != aids.size){
                                chapter.verifiedArgumentsCount = aids.size
                                // Only the header row is refreshed here, since it is the row bound
                                // from the chapter object.
                                recyclerview.adapter?.notifyItemChanged(0)
                            }
                            aids.keys.forEach { aid ->
                                arguments.forEachIndexed{ i, argument ->
                                    if(aid != null && argument.aid == aid && !argument.isVerified){
                                        // Rows already marked verified are skipped, so a repeated
                                        // callback redraws only newly verified arguments. Argument
                                        // i sits at adapter position i + 1 because of the header.
                                        argument.isVerified = true
                                        if(i + 1 <= arguments.size) {
                                            recyclerview.adapter?.notifyItemChanged(i + 1)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // content is shown right away if the chapter is unlocked or the player is pro
                if(chapter.isUnlocked || CurrentPlayerWrapper.get().isProBoolean){
                    // Pro players get the full list even while chapter.isUnlocked is still false.
                    showCompletedChapter()
                } else {
                    // A one-row adapter with an empty data array; the row is bound entirely from
                    // the chapter, not from an item.
                    recyclerview.applyAdapter(
                        arrayOf<Any>(),
                        1,
                        { forNoItem(R.layout.li_chapter_locked) },
                        {
                            BindableAdapter.VhInitBind({ itemView, _, _, _ ->

                                itemView.apply {

                                    chapter.applyTo(
                                        chapterlocked_image,
                                        chapterlocked_title,
                                        null,
                                        chapterlocked_kmtounlock,
                                        chapterlocked_kmtounlock_progress,
                                        chapterlocked_description
                                    )

                                    // The description and section title are expanded so the locked
                                    // row reads like a full header, not a list entry.
                                    chapterlocked_description.maxLines = Integer.MAX_VALUE
                                    chapterlocked_section_arguments.visibility = View.VISIBLE

                                    // Tells the player how many km are needed to unlock the
                                    // arguments, formatted from chapter.kmToUnlock.
                                    km2unlock_explanation.text = context.getString(R.string.per_sbloccare_argomenti_xxx_km, chapter.kmToUnlock)
                                }

                            })
                        }
                    )
                    val coinsToUnlock = chapter.coinsToUnlock()
                    // coinsToUnlock both selects the plural form and fills the number, so a cost
                    // of 1 and a cost of 5 get different wording.
                    btn_ripassa.text = resources.getQuantityString(R.plurals.sblocca_con_xxx_quizcoins, coinsToUnlock, coinsToUnlock)
                    btn_ripassa.setOnClickListener {
                        // The purchase result is not handled here; a successful unlock arrives
                        // through the onChapterUnlocked callback below.
                        RealmChapterUnlocked.purchase(this, chapter)
                    }
                    ChapterUnlockedWrapper.onChapterUnlocked(this, chapter.id){
                        // The flag check stops a repeated unlock event from rebuilding the list
                        // and registering the verified-argument listener a second time.
                        if(!chapter.isUnlocked) {
                            // sync dataset
                            chapter.isUnlocked = true
                            showCompletedChapter()
                        }
                    }
                }
                recyclerview.post {
                    // Posting to the list resumes the transition after the current layout pass,
                    // once the adapter's first rows can be drawn.
                    ActivityCompat.startPostponedEnterTransition(this)
                }
            }
            ?: run {
                // With no chapter in the intent there is nothing to show, so the activity closes.
                finish()
            }
    }

    /**
     * Calls the parent's finish directly instead of the inherited finishAfterTransition, so
     * closing does not go through the return shared-element transition.
     */
    override fun finishAfterTransition() {
        super.finish()
    }

}
