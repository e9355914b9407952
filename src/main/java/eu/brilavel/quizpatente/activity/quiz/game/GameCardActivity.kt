/*
 * A timed true/false quiz screen that shows its questions as a swipeable card stack. onCreate sets
 * up the CardStackLayoutManager and the two answer buttons right away. One second later it builds
 * a CardQuiz from the intent's SqlArgument, starts its countdown and installs a CardAdapter over a
 * copy of the remaining cards. Each swipe reaches onCardSwiped, which answers the top card, gives
 * sound and color feedback, and, when the batch runs out, either loads the next batch or verifies
 * the quiz and opens the summary. Timer callbacks reach the activity only through a weak reference
 * and skip it once destroyed, and checkLiters pauses the timer and locks input whenever the
 * vehicle has no liters left.
 */
package eu.brilavel.quizpatente.activity.quiz.game

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod

import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.ad.startInterstitialActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.getParcelExtra
import eu.brilavel.quizpatente.extensions.navigationBarColorRes
import eu.brilavel.quizpatente.extensions.notNullCheck
import eu.brilavel.quizpatente.extensions.overrideValueAnimatorDurationScale
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.SoundsManager
import eu.brilavel.quizpatente.manager.TtsManager
import eu.brilavel.quizpatente.models.local.CardQuiz
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import eu.brilavel.quizpatente.models.sql.SqlArgument
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.AllClickableLinearLayout
import eu.brilavel.quizpatente.utils.view.CountDownProgressBar
import eu.brilavel.quizpatente.utils.view.recycler.CardAdapter

import java.lang.ref.WeakReference

class GameCardActivity : CommonParentActivity(), CardStackListener {

    /**
     * Lazy, so the manager is built on first use, after the activity exists; the activity serves
     * as both its context and its CardStackListener.
     */
    private val manager: CardStackLayoutManager by lazy { CardStackLayoutManager(this, this) }
    private var argument: SqlArgument? = null
    /**
     * Assigned inside the delayed runnable in onCreate and again whenever a new batch is loaded in
     * onCardSwiped.
     */
    private lateinit var currentAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    /**
     * Stays null until the delayed runnable runs, which is why onPause and the checkLiters
     * callbacks use safe calls on it.
     */
    var cardquiz: CardQuiz? = null

    // Base
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Intent data
        argument = this.intent.getParcelExtra(SqlArgument::class)

        navigationBarColorRes(R.color.blue_store_light)
        setContentView(R.layout.activity_game_card)

        // Quiz creation, timer start and adapter installation run 1000 ms after onCreate; until
        // then the bar shows the 100/100 placeholder set further down.
        findViewById<CardStackView>(R.id.stack).postDelayed({
            cardquiz = CardQuiz(argument)
            val actWeak = this.weak()
            cardquiz?.let { q ->
                // Progress bar
                findViewById<CountDownProgressBar>(R.id.countdown_progress).setMax(q.totalSeconds)
                findViewById<CountDownProgressBar>(R.id.countdown_progress).setProgress(q.totalSeconds)
                findViewById<ComfortaaTextView>(R.id.countdown_text).text = DateUtils.formatElapsedTime(q.totalSeconds.toLong())
            }
            // The first callback writes the value it receives both as bar progress and as
            // formatted text; the second runs once the time is over.
            cardquiz?.startTimer({ timeElapsed ->
                actWeak.get()?.takeIf { !it.isDestroyed }?.let { act ->
                    act.findViewById<CountDownProgressBar>(R.id.countdown_progress).setProgress(timeElapsed.toInt())
                    act.findViewById<ComfortaaTextView>(R.id.countdown_text).text = DateUtils.formatElapsedTime(timeElapsed)
                }
            }, { // On time over
                actWeak.get()?.takeIf { !it.isDestroyed }?.let { act ->
                    analyticsEvent(act, "argumentDetailsQuizEnded", "succeeded" to false)
                    SoundsManager.play(SoundsManager.SOUND_EXPIRED)
                    // On timeout a popup is shown on the parent and an interstitial is launched,
                    // and the quiz is recorded in analytics as not succeeded.
                    act.finish_popupOnParent(CurrentPlayerWrapper.formatWithName(act, R.string.xxx_il_tempo_e_scaduto), act.getString(R.string.riprova_un_altra_volta), act.getString(R.string.cancel))
                    act.startInterstitialActivity()
                }

            })
            // Adapter
            currentAdapter = setAdapter(this)
            // The stack only gets cards from here on, so onCardSwiped cannot run before
            // currentAdapter is set by a card swipe.
            findViewById<CardStackView>(R.id.stack).adapter = currentAdapter
        }, 1000)

        // Setting
        manager.apply {
            // Only left and right swipes count, and AutomaticAndManual allows both finger drags
            // and the programmatic swipe() used by the buttons.
            setDirections(Direction.HORIZONTAL)
            setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
            setCanScrollVertical(false)
            setStackFrom(StackFrom.Bottom)
        }
        findViewById<CardStackView>(R.id.stack).layoutManager = manager

        findViewById<CountDownProgressBar>(R.id.countdown_progress).setMax(100)
        findViewById<CountDownProgressBar>(R.id.countdown_progress).setProgress(100)

        // Buttons
        findViewById<ImageButton>(R.id.btn_true).setOnClickListener {
            swipe(Direction.Right)
        }
        findViewById<ImageButton>(R.id.btn_false).setOnClickListener {
            swipe(Direction.Left)
        }
    }

    // Move cards
    private fun swipe(direction: Direction) {
        // A new setting is built on each call because the direction differs; it must reach the
        // manager before stack.swipe() reads it.
        val setting = SwipeAnimationSetting.Builder()
            .setDirection(direction)
            .setDuration(Duration.Normal.duration)
            .setInterpolator(AccelerateInterpolator())
            .build()
        manager.setSwipeAnimationSetting(setting)
        findViewById<CardStackView>(R.id.stack).swipe()
    }

    // Current adapter from quiz data
    private fun setAdapter(act: GameCardActivity): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return if (act.cardquiz != null) {
            // The adapter gets a copy of the quiz's remaining cards; with no quiz it is empty.
            CardAdapter(act.cardquiz!!.cloneRemainings()) as RecyclerView.Adapter<RecyclerView.ViewHolder>
        } else {
            CardAdapter(arrayListOf()) as RecyclerView.Adapter<RecyclerView.ViewHolder>
        }
    }

    // Actions on card swiped
    override fun onCardSwiped(direction: Direction) {
        val actWeak: WeakReference<GameCardActivity> = weak()
        // The block receives the activity and its quiz; a right swipe is passed to answer as true,
        // matching btn_true.
        actWeak.get().notNullCheck(actWeak.get()?.cardquiz, { act, stackquiz ->
            if (act.currentAdapter.itemCount > act.manager.topPosition - 1) {
                // topPosition has already moved past the swiped card, so that card sits at
                // topPosition - 1; after the first swipe topPosition is 1 and card 0 is answered.
                if ((act.currentAdapter as CardAdapter).get(act.manager.topPosition - 1).let {
                        stackquiz.answer(it, direction == Direction.Right)
                    }) {
                    // Pass sound
                    SoundsManager.play(SoundsManager.SOUND_CORRECT)
                    // A right answer flashes the pass color, a wrong one the fail color and also
                    // triggers the liters check.
                    act.findViewById<View>(R.id.stack_bkg_animable).setBackgroundColor(Colors.passedColor)
                } else {
                    // Fail sound
                    SoundsManager.play(SoundsManager.SOUND_ERROR)
                    act.findViewById<View>(R.id.stack_bkg_animable).setBackgroundColor(Colors.failColor)
                    // Check litres left
                    act.checkLiters()
                }
            }
            // Equality means every card in this batch is gone; with 10 cards it holds after the
            // tenth swipe, when topPosition is 10.
            if (act.manager.topPosition == act.currentAdapter.itemCount) {
                if (stackquiz.hasMoreRemainings()) {
                    // Pass to next stack
                    currentAdapter = setAdapter(act)
                    // A fresh adapter over the cards still remaining starts the next batch.
                    findViewById<CardStackView>(R.id.stack).adapter = currentAdapter
                    findViewById<CardStackView>(R.id.stack).adapter!!.notifyDataSetChanged()
                } else {
                    // Go to summary
                    stackquiz.cancelTimer()
                    // verify must run before afterVerifyKm is read for the summary.
                    stackquiz.verify(argument)
                    analyticsEvent(act, "argumentDetailsQuizEnded", "succeeded" to true)
                    act.startGameSummary(stackquiz.afterVerifyKm)
                    act.finish()
                }
            }
            // bkg color
            act.findViewById<View>(R.id.stack_bkg_animable).alpha = 1f
            // The background fades from opaque to clear over 500 ms after a 500 ms delay;
            // autoCancel stops a prior fade on the same view and property when swipes come
            // quickly.
            val objAnim = ObjectAnimator.ofFloat(act.findViewById(R.id.stack_bkg_animable), View.ALPHA, 1f, 0f)
            overrideValueAnimatorDurationScale()
            objAnim.startDelay = 500
            objAnim.duration = 500
            objAnim.setAutoCancel(true)
            objAnim.start()
        })
    }

    // Litres
    private fun checkLiters() {
        // With no liters the timer pauses, both buttons are disabled and the lock overlay shows; a
        // refill undoes all three, and declining a refill closes the screen.
        RealmVehicle.checkLiters(this, notAvailable = {
            it.cardquiz?.pauseTimer()
            it.findViewById<ImageButton>(R.id.btn_true).isEnabled = false
            it.findViewById<ImageButton>(R.id.btn_false).isEnabled = false
            it.findViewById<AllClickableLinearLayout>(R.id.stack_lock).visibility = View.VISIBLE
        }, refilled = {
            it.cardquiz?.resumeTimer()
            it.findViewById<ImageButton>(R.id.btn_true).isEnabled = true
            it.findViewById<ImageButton>(R.id.btn_false).isEnabled = true
            it.findViewById<AllClickableLinearLayout>(R.id.stack_lock).visibility = View.GONE
        }, notRefilled = {
            it.finish()
        })
    }

    override fun onPause() {
        super.onPause()
        // The timer is paused whenever the screen leaves the foreground.
        cardquiz?.pauseTimer()
        TtsManager.shutUp()
    }

    override fun onResume() {
        super.onResume()
        // Nothing here resumes the timer directly; within this class only the refilled callback of
        // checkLiters calls resumeTimer.
        checkLiters()
    }

    override fun onBackPressedAfterPopup() {
        // Confirming exit finishes with code 100001 and logs the quiz as not succeeded.
        this.showPopup(arrayOf(R.string.esci to { btn: Button ->
            btn.getActivity().asCPA()?.finish_propagateFinish(100001)
            analyticsEvent(this, "argumentDetailsQuizEnded", "succeeded" to false)
        }), R.string.quiz_m_pre_result_popup_esci_title, R.string.quiz_m_pre_result_popup_esci_message, R.string.annulla)
    }

    /**
     * Pairs with the 100001 code sent by the exit button, so only that result propagates the
     * finish.
     */
    override fun onActivityResultPropagateFinishCheck(resultCode: Int): Boolean = resultCode == 100001

    /**
     * Required by CardStackListener; this screen reacts only to onCardSwiped.
     */
    override fun onCardDragging(direction: Direction?, ratio: Float) {
    }

    override fun onCardRewound() {
    }

    override fun onCardCanceled() {
    }

    override fun onCardAppeared(view: View?, position: Int) {
    }

    override fun onCardDisappeared(view: View?, position: Int) {
    }

    /**
     * This screen always asks for the banner ad.
     */
    override fun shouldDisplayBannerAd(): Boolean = true

}
