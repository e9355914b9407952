/*
 * Shows one theory argument as a list with a header row, an optional video row and the argument's
 * questions, plus a practice button. The argument comes from the intent extras, and the activity
 * closes when it is missing. The button starts selected when there are no questions, and becomes
 * selected once the last row is bound; while unselected, tapping it only shows a popup. Video ids
 * arrive later from the API and insert row 1, while a verification listener refreshes the header
 * row.
 */
package eu.brilavel.quizpatente.activity.theory

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.quiz.game.GameCardActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.getParcelExtra
import eu.brilavel.quizpatente.extensions.navigationBarColorRes
import eu.brilavel.quizpatente.extensions.start
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import eu.brilavel.quizpatente.models.local.VerifiedArgumentWrapper
import eu.brilavel.quizpatente.models.realm.RealmArgument
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import eu.brilavel.quizpatente.models.sql.SqlArgument
import eu.brilavel.quizpatente.models.sql.SqlQuestion
import eu.brilavel.quizpatente.utils.ChromeFullscreenClient
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.RecyclerViewDividerDecoration
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter
import kotlinx.android.synthetic.main.activity_argument.*

class ArgumentActivity : CommonParentActivity() {
    // Stays null until the API returns a non-empty list. Its nullness decides whether row 1 is the
    // video row and whether one or two rows precede the questions. The first id is the embedded
    // video and the rest form its playlist.
    private var argumentVideoYoutubeId: MutableList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The enter transition waits until the list has been laid out; the post near the end of
        // this method releases it.
        ActivityCompat.postponeEnterTransition(this)
        val argument = intent.getParcelExtra(SqlArgument::class)
        if (argument == null) {
            finish()
            return
        }

        setContentView(R.layout.activity_argument)

        recyclerview.addItemDecoration(RecyclerViewDividerDecoration.Vertical(this))

        val btnEsercitatiWeak = btn_esercitati.weak()

        val questionsList: MutableList<SqlQuestion> =
            SqlQuestion.listByArgument(argument, fillWithRandom = false)

        // With no questions there is nothing to scroll through, so practice is enabled at once and
        // the navigation bar turns green.
        if (questionsList.isEmpty()) {
            btn_esercitati.isSelected = true
            navigationBarColorRes(R.color.btnGreen)
        } else {
            navigationBarColorRes(R.color.grey_writes)
        }

        // Lambdas kept by the adapter and the API subscription reach the activity only through
        // this weak reference.
        val weakActivity = this.weak()
        // Rows before the questions: the header, plus the video row once video ids are loaded
        val extraItems = { if (weakActivity.get()?.argumentVideoYoutubeId == null) 1 else 2 }
        recyclerview.applyAdapter(
            questionsList,
            extraItems,
            {
                // Example with three questions: without videos, position 1 maps to question 0 and
                // position 3 to question 2. With videos, position 1 is the video row and position
                // 3 maps to question 3 - 2 = 1.
                when (it) {
                    0 -> forNoItem(R.layout.li_chapter_argument_header)
                    1 -> if (weakActivity.get()?.argumentVideoYoutubeId == null) {
                        forItemAt(R.layout.li_chapter_argument_question, 0)
                    } else {
                        forNoItem(R.layout.li_chapter_argument_video)
                    }
                    else -> forItemAt(R.layout.li_chapter_argument_question, it - extraItems())
                }
            },
            {
                when (it) {
                    // The init lambda writes the question count into the header. The bind lambda
                    // applies the argument's data, so it runs again when the header is rebound
                    // after a verification change.
                    R.layout.li_chapter_argument_header -> BindableAdapter.VhInitBind<SqlQuestion>(
                        { itemView, _, _, _ ->
                            itemView.findViewById<ComfortaaTextView>(R.id.argument_header_section_questions).text =
                                itemView.context.getString(
                                    R.string.xxx_domande_argomento,
                                    this@applyAdapter.itemsRealCount
                                )
                        },
                        { itemView, _, _, _ ->
                            argument.applyToArgumentHeader(itemView)
                        }
                    )
                    R.layout.li_chapter_argument_video -> BindableAdapter.VhInitBind<SqlQuestion>(
                        { itemView, _, _, _ ->
                            itemView.findViewById<WebView>(R.id.youtube_web)?.webViewClient =
                                object : WebViewClient() {
                                    // Returning false makes the WebView load every navigation
                                    // itself instead of passing it to another app.
                                    override fun shouldOverrideUrlLoading(
                                        view: WebView,
                                        request: WebResourceRequest
                                    ): Boolean = false
                                }
                        },
                        { itemView, _, _, _ ->
                            itemView.findViewById<WebView>(R.id.youtube_web)?.settings?.let {
                                it.javaScriptEnabled = true
                            }
                            itemView.findViewById<WebView>(R.id.youtube_web)?.webChromeClient =
                                ChromeFullscreenClient(this@ArgumentActivity)
                            // For ids [a, b, c] this loads embed/a with playlist=b,c; a single id
                            // gives an empty playlist. The !! relies on this view type being
                            // chosen only while the id list is non-null.
                            itemView.findViewById<WebView>(R.id.youtube_web)?.loadUrl(
                                "https://www.youtube.com/embed/${argumentVideoYoutubeId!!.first()}" +
                                        "?playlist=" +
                                        argumentVideoYoutubeId!!.takeLast(argumentVideoYoutubeId!!.size - 1).joinToString(",") +
                                        "&rel=0" +
                                        "&autoplay=0" +
                                        "&showinfo=0" +
                                        "&modestbranding=1" +
                                        "&cc_load_policy=1"
                            )
                        }
                    )
                    else -> BindableAdapter.VhInitBind<SqlQuestion>(bind = { itemView, i, _, _ ->
                        item?.let {
                            // Fills the question's icon, text and answer views from the item at
                            // this position.
                            it.applyToTheoryQuestionLi(
                                itemView.findViewById(R.id.question_icon),
                                itemView.findViewById(R.id.question_question),
                                itemView.findViewById(R.id.question_answer)
                            )
                        }
                        if (i == this@applyAdapter.itemCount - 1) btnEsercitatiWeak.get()?.let { btn ->
                            if (!btn.isSelected) {
                                // Binding the last adapter position means the list has been
                                // scrolled to its end. The isSelected check makes this switch
                                // happen only once.
                                btn.isSelected = true
                                btn.getActivity()?.let {
                                    it.navigationBarColorRes(R.color.btnGreen)
                                }
                            }
                        }
                    })
                }
            }
        )

        // Posting defers the transition until after the RecyclerView's next layout pass, so the
        // rows are already in place.
        recyclerview.post { ActivityCompat.startPostponedEnterTransition(this) }

        // The received map is keyed by chapter id; the argument counts as completed when its aid
        // is a key of that chapter's entry. When the chapter is absent, nothing changes.
        VerifiedArgumentWrapper.on(this) {
            val completed =
                it.get(argument.cid.toLong())?.containsKey(
                    argument.aid
                ) ?: return@on

            // The header is rebound only when the flag actually changes, which avoids needless
            // redraws of row 0.
            if (argument.isVerified != completed) {
                argument.isVerified = completed
                recyclerview.adapter?.notifyItemChanged(0)
            }
        }

        btn_esercitati.setOnClickListener {
            val btn = it as Button
            // An unselected button means the questions have not been reached yet, so it shows an
            // error popup instead of starting anything.
            if (!btn.isSelected) this@ArgumentActivity.showPopup(
                title = CurrentPlayerWrapper.formatWithName(
                    btn.context,
                    R.string.error_questions_title
                ),
                message = getString(R.string.error_questions_message),
                dismissButton = getString(android.R.string.ok)
            ) else {
                // The action runs inside the callback that checkLiters receives for the current
                // vehicle. With no questions, the argument is updated through RealmArgument
                // instead of opening a quiz. Otherwise an analytics event is logged and
                // GameCardActivity starts with this argument.
                RealmVehicle.checkLiters(this, CurrentVehicleWrapper.get()) { activity: ArgumentActivity ->
                    if (questionsList.isEmpty()) {
                        RealmArgument.update(argument, null, true)
                    } else {
                        analyticsEvent("argumentDetailsStartQuiz")
                        activity.start(GameCardActivity::class, argument)
                    }
                }
            }
        }

        // An empty result is ignored, so no video row appears. Posting to the RecyclerView runs
        // the adapter change on the UI thread. The first arrival inserts position 1, because
        // extraItems grows from 1 to 2; a later arrival only rebinds that row.
        ApiManager.argument_getVideoForArgument(argument).subscribeFull(
            { result ->
                if (result.isNotEmpty())
                    weakActivity.get()?.let { activity ->
                        activity.findViewById<RecyclerView>(R.id.recyclerview)?.post {
                            if (activity.argumentVideoYoutubeId == null) {
                                activity.argumentVideoYoutubeId = result.toMutableList()
                                activity.findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.notifyItemInserted(
                                    1
                                )
                            } else {
                                activity.argumentVideoYoutubeId = result.toMutableList()
                                activity.findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.notifyItemChanged(
                                    1
                                )
                            }
                        }
                    }
            }
        )
    }
}
