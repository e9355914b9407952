/*
 * Picks how each card in the home feed's list is bound, keyed on the card's layout resource. The
 * fragment hands in two Ref holders, the card list and the school flag, and this binder shares
 * them with every per-card binder it creates by passing itself. The answer, four-sign and theory
 * cards are bound inline, most other layouts go to a dedicated binder, and unknown layouts get an
 * empty binding. The four-sign card keeps its answered state in the FourSignCard item, so a
 * recycled view is rebuilt from the item and not from what the view last showed.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.app.Activity
import android.view.View
import androidx.core.content.res.ResourcesCompat
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import eu.brilavel.quizpatente.models.local.CardGenerator
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * Both Ref holders are owned by the fragment; reading through them means a list or flag the
 * fragment swaps in later is seen here and by every card binder.
 */
class BnvInfinityHomeBinder(private val cardItemsRef: Ref.ObjectRef<ArrayList<ICardItem>>, val fragment: BnvInfinityHomeFragment, private val hasSchoolRef: Ref.BooleanRef) : (BindableAdapter<ICardItem>, Int) -> BindableAdapter.VhInitBind<ICardItem> {

    // The card binders reach the feed through chains of parent/outer/owner: each step is this binder.
    val parent: BnvInfinityHomeBinder get() = this
    val outer: BnvInfinityHomeBinder get() = this
    val owner: BnvInfinityHomeBinder get() = this
    /**
     * Resolved on each access, so code holding this binder never keeps a stale list.
     */
    val cardItems: ArrayList<ICardItem> get() = cardItemsRef.element
    val activity: Activity get() = fragment.activity
    /**
     * Each access wraps the fragment's current activity in a new WeakReference.
     */
    val weakActivity: WeakReference<Activity> get() = WeakReference(fragment.activity)
    /**
     * Writes go straight into the shared Ref, so the fragment sees the change.
     */
    var hasSchool: Boolean
        get() = hasSchoolRef.element
        set(value) { hasSchoolRef.element = value }

    /**
     * Runs once per layout id to create that layout's binding; the item itself is looked up later
     * through layoutPosition inside each lambda.
     */
    override fun invoke(adapter: BindableAdapter<ICardItem>, layoutId: Int): BindableAdapter.VhInitBind<ICardItem> {
        return when(layoutId) {
            // The title depends only on the question's correct_answer flag: true gives
            // answer_title_true, false gives answer_title_false.
            R.layout.card_answer -> BindableAdapter.VhInitBind { view, _, _, _ ->
                val answerCard = cardItems.get(layoutPosition) as CardGenerator.AnswerCard
                val answerQuestion = answerCard.question
                answerQuestion.applyToTheoryQuestionLi(view.findViewById(R.id.answer_image), view.findViewById(R.id.answer_question))

                if(answerQuestion.correct_answer){
                    view.findViewById<ComfortaaTextView>(R.id.answer_title).setText(R.string.answer_title_true)
                }else{
                    view.findViewById<ComfortaaTextView>(R.id.answer_title).setText(R.string.answer_title_false)
                }
            }
            // Delegating binders receive this binder so they can reach cardItems, activity and
            // hasSchool.
            R.layout.card_chart -> BindableAdapter.VhInitBind(null, CardItemBinder(this))
            R.layout.card_daily_progress -> BindableAdapter.VhInitBind(null, DailyProgressCardBinder(this))
            R.layout.card_four_sign -> BindableAdapter.VhInitBind { view, _, _, _ ->

                val imageSign = arrayOf<ZoomableImageView>(
                        view.findViewById(R.id.card_four_sign_1),
                        view.findViewById(R.id.card_four_sign_2),
                        view.findViewById(R.id.card_four_sign_3),
                        view.findViewById(R.id.card_four_sign_4))

                val retroAnswer = arrayOf<View>(
                        view.findViewById(R.id.card_four_sign_result_1),
                        view.findViewById(R.id.card_four_sign_result_2),
                        view.findViewById(R.id.card_four_sign_result_3),
                        view.findViewById(R.id.card_four_sign_result_4))

                // Views are recycled, so the reward, penalty and four result markers are hidden
                // first; initSubCard then shows only what the stored answer needs.
                view.findViewById<ComfortaaTextView>(R.id.card_four_sign_reward).visibility = View.INVISIBLE
                view.findViewById<ComfortaaTextView>(R.id.card_four_sign_penalty).visibility = View.INVISIBLE
                for(x in 0 until 4 step 1 ){
                    retroAnswer[x].visibility = View.INVISIBLE
                }

                // The item at this position must be a FourSignCard, or the cast throws
                // ClassCastException.
                val fourSignCard = cardItems.get(layoutPosition) as CardGenerator.FourSignCard
                val fourSignGoups = fourSignCard.signals

                // Listeners are attached only for indices that have a signal, and the click
                // listener gets the views it must update.
                fun initListener(){
                    for(signPosition in fourSignGoups.indices){
                        imageSign.get(signPosition).setOnClickListener(CardFourSignClickListener(signPosition, fragment, { cardItems }, weakActivity, adapter, this, imageSign, retroAnswer, view))
                    }
                }

                // Removes all four listeners so an answered card can't be answered again, then
                // shows the chosen marker: with selectedCorrectIdx 2 and currentCorrectIdx 2 it
                // turns green and the reward shows; with currentCorrectIdx 0 it turns red and the
                // penalty shows.
                fun initSubCard(selectedCorrectIdx: Int){
                    for(signPosition in 0..3){
                        imageSign.get(signPosition).setOnClickListener(null)
                    }
                    retroAnswer.get(selectedCorrectIdx).setVisibility(View.VISIBLE);
                    val correctSignIdx = (cardItems.get(layoutPosition) as CardGenerator.FourSignCard).currentCorrectIdx;
                    val activity: Activity = fragment.activity
                    if(selectedCorrectIdx == correctSignIdx){
                        retroAnswer[selectedCorrectIdx].setBackground(ResourcesCompat.getDrawable(activity.applicationContext.resources, R.drawable.btn_green_round, activity.theme))
                        view.findViewById<ComfortaaTextView>(R.id.card_four_sign_reward).setVisibility(View.VISIBLE);
                    }else{
                        retroAnswer[selectedCorrectIdx].setBackground(ResourcesCompat.getDrawable(activity.applicationContext.resources, R.drawable.btn_red_round, activity.theme))
                        view.findViewById<ComfortaaTextView>(R.id.card_four_sign_penalty).setVisibility(View.VISIBLE)
                    }
                }

                // With no signals, images, question and listeners are left as they are, with the
                // markers and messages still hidden.
                if(fourSignGoups.isNotEmpty()){
                    var i = 0;
                    fourSignGoups.forEach {
                        // i++ moves to the next view, so imageSign[i-1] is the view just set;
                        // signals may hold at most four entries, one per image.
                        imageSign[i++].setImageResource(it.getImageDrawableId(imageSign[i-1].context))

                    }

                    //question
                    view.findViewById<ComfortaaTextView>(R.id.card_four_sign_question).text = fourSignGoups[(cardItems.get(layoutPosition) as CardGenerator.FourSignCard).currentCorrectIdx].description
                    //Init listeners
                    if((cardItems.get(layoutPosition) as CardGenerator.FourSignCard).answer == null){
                        // A null answer means the card is still open, so it becomes clickable;
                        // otherwise the stored answer index is replayed.
                        initListener()
                    }else{
                        initSubCard((cardItems.get(layoutPosition) as CardGenerator.FourSignCard).answer!!)
                    }


                }
            }


            R.layout.card_garage_discount -> BindableAdapter.VhInitBind(null, GarageDiscountBinder(this))
            // This binder and the quick-question and school binders also get the adapter.
            R.layout.card_guess_sign -> BindableAdapter.VhInitBind(null, BnvSignalCardBinder(this, adapter))
            R.layout.card_login -> BindableAdapter.VhInitBind(null, LoginCardBinder(this))
            R.layout.card_quick_question -> BindableAdapter.VhInitBind(null, QuickQuestionCardBinder(this, adapter))
            R.layout.card_quiz_capitolo -> BindableAdapter.VhInitBind(null, ChapterCardBinder(this))
            R.layout.card_quiz_min -> BindableAdapter.VhInitBind(null, QuizMinCardBinder(this))
            R.layout.card_school -> BindableAdapter.VhInitBind(null, SchoolCardBinder(this, adapter))
            R.layout.card_theory -> BindableAdapter.VhInitBind { view, _, _, _ ->
                val theoryArgument = (cardItems[layoutPosition] as CardGenerator.TheoryCard).argument
                theoryArgument.applyToViews(
                        view.findViewById(R.id.card_theory_image),
                        view.findViewById(R.id.card_theory_argument_title),
                        view.findViewById(R.id.card_theory_description))
            }
            else -> BindableAdapter.VhInitBind()
        }
    }
}
