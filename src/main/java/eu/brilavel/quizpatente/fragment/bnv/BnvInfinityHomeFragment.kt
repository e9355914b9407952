/*
 * Builds the home tab of the bottom navigation. onCreateView adds one games-row entry per extra
 * and stores a location client, and performOnBnvDisplayed sets up the swipeable card list. The
 * card list, the school flag and the chapter id text are created on each display and shared by
 * reference among CardSwipeCallback, the scroll listener and InitialCardsTask, so a list that the
 * initial load swaps in is the one the other handlers then see. Card generation runs through
 * Anko's doAsync.
 */
package eu.brilavel.quizpatente.fragment.bnv

import com.google.android.gms.location.FusedLocationProviderClient
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationServices
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.BNV_POS__LEARN
import eu.brilavel.quizpatente.activity.MainActivity
import eu.brilavel.quizpatente.activity.quiz.ministeriali.QuizMinActivity
import eu.brilavel.quizpatente.activity.quiz.ministeriali.startQuizErroriActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity as viewActivity
import eu.brilavel.quizpatente.extensions.inflater
import eu.brilavel.quizpatente.extensions.toSqlList
import eu.brilavel.quizpatente.manager.DbManager
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.sql.SqlChapter
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import org.jetbrains.anko.doAsync

/**
 * These values are sent as card_type with the card_delete event when a card is swiped away, and
 * CardSwipeCallback picks one from the card's layout id.
 */
const val CARD_LOGIN_EVENT = "card_login"

const val CARD_SCHOOL_EVENT = "card_scuola_guida"

const val CARD_ACQUISTA_VEICOLO_EVENT = "card_acquista_veicolo"

const val CARD_CHART_EVENT = "card_chart"

const val CARD_QUIZ_CAP_EVENT = "card_quiz_capitolo"

const val CARD_THEORY_EVENT = "card_theory"

const val CARD_QUIZ_MIN_EVENT = "card_quiz_ministeriale"

const val CARD_ANSWER_EVENT = "card_answer"

const val CARD_TRUE_FALSE_EVENT = "card_vero_falso"

const val CARD_FOUR_SIGN_EVENT = "card_four_sign"

const val CARD_INDOVINA_CARTELLO_EVENT = "card_indovina_cartello"

const val CARD_OBIETTIVO_QUOTIDIANO_EVENT = "card_obiettivo_quotidiano"

const val COINS_AMOUNT_CORRECT_ANSWER = 1

/**
 * Size of the first batch of cards generated when the tab is displayed.
 */
const val INITIAL_CARD_NUMBER = 30

const val LITERS_AMOUNT_WRONG_ANSWER = -1

/**
 * Size of each later batch, requested once four or fewer cards remain after a swipe.
 */
const val NEW_CARD_NUMBER = 10

/**
 * This top-level lateinit is set in onCreateView, and reading it before any view of this fragment
 * has been created throws UninitializedPropertyAccessException.
 */
lateinit var fusedLocationClient: FusedLocationProviderClient

class BnvInfinityHomeFragment : BnvIFragment() {
	
	var onRequestPermissionCallback: (Int, Array<String>, IntArray) -> Unit = PermissionRequestCallback;
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_bnv_infinity_home, container, false).apply {
			fusedLocationClient = activity.let { act -> LocationServices.getFusedLocationProviderClient(act) }
			// An extra needs fuel: the player is offered a refill and the extra opens once the refill succeeds
			val startExtra = { v: View, kClass: KClass<*> ->
				(v.viewActivity as? CommonParentActivity)?.let { act ->
					act.showPopup(arrayOf(R.string.fai_rifornimento to RefillButtonClick(StartActivityAction(act, kClass), NoOpActivityAction)), R.string.serbatoio_vuoto, R.string.fai_rifornimento_per_giocare, android.R.string.cancel, ActivityButtonClick(RefillCancelNoOp))
				}
			}

			// Each extra becomes one li_extra row appended to games_container, in the order the
			// extras list returns them; a null DbManager instance or a null extras list adds
			// nothing.
			DbManager.instance?.extras?.toTypedArray()?.toCollection(ArrayList())?.let {
				it.toTypedArray()?.toList()?.toCollection(ArrayList())?.forEach { extra ->
					val extraView = context.inflater().inflate(R.layout.li_extra, findViewById<LinearLayout>(R.id.games_container), false)
					// extra.icon is forced non-null, so an extra without an icon throws here.
					extraView.findViewById<ComfortaaTextView>(R.id.extra_img).text = activity.resources.getString(extra.icon!!)
					extraView.findViewById<ComfortaaTextView>(R.id.extra_text).text = extra.title
					// Only the stories_bkg layer of the icon's layered background takes the
					// extra's color.
					val drawable = (extraView.findViewById<ComfortaaTextView>(R.id.extra_img).background as LayerDrawable).findDrawableByLayerId(R.id.stories_bkg)
					DrawableCompat.setTint(drawable, ContextCompat.getColor(activity, extra.color))

					// Targets are routed three ways: CommonParentActivity switches the bottom
					// navigation to the learn tab, QuizMinActivity opens the errors quiz directly,
					// and any other class goes through the empty-tank refill popup first.
					if(extra.targetActivity == CommonParentActivity::class)
						extraView.setOnClickListener { (activity as MainActivity).loadFragment(BNV_POS__LEARN) }
					else if(extra.targetActivity == QuizMinActivity::class)
						extraView.setOnClickListener { activity.startQuizErroriActivity() }
					else
						extraView.setOnClickListener { startExtra(it, extra.targetActivity) }

					findViewById<LinearLayout>(R.id.games_container).addView(extraView)
				}
			}
		}
	}
	
	override fun performOnBnvDisplayed() {
		// The list starts empty, and InitialCardsBinder later replaces element, so every holder of
		// this Ref sees the replacement.
		val cards = Ref.ObjectRef<ArrayList<ICardItem>>().apply { element = ArrayList() }
		// Only playable chapters are kept, and their ids are turned into the text form passed to
		// card generation.
		val chapters = SqlChapter.CREATOR.list().asSequence().filterIndexed(PlayableChapterFilter).toSqlList(ChapterIdToText)
		val hasSchool = Ref.BooleanRef().apply { element = CurrentPlayerWrapper.get().hasSchool() }
		// Drag directions are zero, so cards can only be swiped left or right, not reordered.
		val simpleCallback = CardSwipeCallback(this, cards, hasSchool, chapters, 0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
		val itemTouchHelper = ItemTouchHelper(simpleCallback)
		itemTouchHelper.attachToRecyclerView(view.findViewById<RecyclerView>(R.id.card_container)!!)
		
		val scrollListener = PerformOnBnvDisplayedScrollListener(this, hasSchool, chapters, cards)
		view.findViewById<RecyclerView>(R.id.card_container)?.addOnScrollListener(scrollListener)
		
		// The task starts last, after the swipe and scroll handlers are attached, and until its
		// result is bound those handlers work on the empty list above.
		doAsync(task = InitialCardsTask(this, hasSchool, chapters, cards))
	}
}
