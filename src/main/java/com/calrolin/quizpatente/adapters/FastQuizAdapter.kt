/*
 * Shows true/false questions as cards with an image, text and two answer buttons. A tap disables
 * both buttons and checks the cached user's available liters. It then passes the answer, or null
 * when no liters are left, to OnItemClickListener, showing a shimmer placeholder meanwhile. When a
 * bound question is already marked answered, onBindViewHolder colours the chosen button with a
 * tick or cross and, 500 ms later on the main thread, reports it through OnResponseReceived. Those
 * delayed calls run in the adapter's own coroutine scope, whose Job is cancelled when the owner's
 * lifecycle reaches ON_DESTROY.
 */
package com.calrolin.quizpatente.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.quiz.Question
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Adapter per la visualizzazione della quiz veloce
 * @param questions Lista di domande
 * @param context Contesto
 * @param lifecycleOwner Livello di ciclo di vita
 */
class FastQuizAdapter(
    private val questions: ArrayList<Question>, private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
) :
    RecyclerView.Adapter<FastQuizAdapter.FastQuizViewHolder>(), CoroutineScope {


    /**
     * Parent of every coroutine launched here; cancelling it also drops any pending delayed
     * OnResponseReceived call.
     */
    private val job: CompletableJob = Job()

    /**
     * Registered at construction; once the job is cancelled, later launch calls start nothing.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) job.cancel()
        })
    }

    /**
     * Keeps answer from adding a new LiveData observer on every tap.
     */
    private var userObserverAdded = false


    /**
     * Main dispatcher, so delayed callbacks run on the UI thread where they may touch views.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    /**
     * Assigned in onBindViewHolder; answer's observer uses it, which works because taps only come
     * from views that were already bound.
     */
    private lateinit var userManager: UserManager
    /**
     * Reloaded on every bind and whenever userLiveData emits a non-null value.
     */
    private var user: User? = null
    private var itemClickListener: OnItemClickListener? = null
    private var onResponseReceived: OnResponseReceived? = null

    /**
     * normalButtons holds the clickable True/False buttons; shimmerButtons is the placeholder
     * shown in their place while an answer is pending.
     */
    inner class FastQuizViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val fastQuizImage: ImageView = itemView.findViewById(R.id.fastQuizImage)
        val fastQuizText: TextView = itemView.findViewById(R.id.fastQuizText)
        val btnTrue: FrameLayout = itemView.findViewById(R.id.btnTrue)
        val textTrue: TextView = itemView.findViewById(R.id.textTrue)
        val tickTrue: ImageView = itemView.findViewById(R.id.tickTrue)
        val crossTrue: ImageView = itemView.findViewById(R.id.crossTrue)
        val btnFalse: FrameLayout = itemView.findViewById(R.id.btnFalse)
        val textFalse: TextView = itemView.findViewById(R.id.textFalse)
        val tickFalse: ImageView = itemView.findViewById(R.id.tickFalse)
        val crossFalse: ImageView = itemView.findViewById(R.id.crossFalse)
        val shimmerButtons: LinearLayout = itemView.findViewById(R.id.shimmerButtons)
        val normalButtons: LinearLayout = itemView.findViewById(R.id.normalButtons)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FastQuizViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View =
            inflater.inflate(R.layout.item_fast_quiz, parent, false)
        return FastQuizViewHolder(view)
    }

    override fun getItemCount(): Int = questions.size

    override fun onBindViewHolder(holder: FastQuizViewHolder, position: Int) {
        val item = questions[position]

        userManager = UserManager.getInstance()
        user = userManager.loadUser(context)

        // Every visibility, background and enabled state is reset because holders are recycled;
        // without this a card could keep the previous question's tick or disabled buttons.
        if (!item.isAnswered) {
            holder.shimmerButtons.visibility = View.GONE
            holder.crossFalse.visibility = View.GONE
            holder.tickFalse.visibility = View.GONE
            holder.tickTrue.visibility = View.GONE
            holder.crossTrue.visibility = View.GONE
            holder.normalButtons.visibility = View.VISIBLE
            holder.textTrue.visibility = View.VISIBLE
            holder.textFalse.visibility = View.VISIBLE
            holder.btnFalse.setBackgroundResource(R.drawable.background_white_stroke_blue_note_radius_all_8)
            holder.btnTrue.setBackgroundResource(R.drawable.background_white_stroke_blue_note_radius_all_8)
            holder.btnFalse.isEnabled = true
            holder.btnTrue.isEnabled = true
        } else {
            holder.crossFalse.visibility = View.GONE
            holder.tickFalse.visibility = View.GONE
            holder.tickTrue.visibility = View.GONE
            holder.crossTrue.visibility = View.GONE
            holder.textTrue.visibility = View.VISIBLE
            holder.textFalse.visibility = View.VISIBLE
            holder.btnFalse.setBackgroundResource(R.drawable.background_white_stroke_blue_note_radius_all_8)
            holder.btnTrue.setBackgroundResource(R.drawable.background_white_stroke_blue_note_radius_all_8)
            holder.shimmerButtons.visibility = View.VISIBLE
            holder.normalButtons.visibility = View.GONE
        }

        if (item.isAnswered) {
            val answer = item.answer
            val isCorrect = item.isCorrect

            // Requires answer and isCorrect to be set whenever isAnswered is true; setFeedback
            // then hides the shimmer shown just above.
            setFeedback(holder, answer!!, isCorrect!!)

            // Launched on each bind of an answered item, so rebinding it, for example after
            // scrolling, reports it again.
            launch {
                delay(500)
                onResponseReceived?.onResponseReceived(item)
            }

        }

        if (item.image != null) {
            Glide.with(context)
                .load(item.image)
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform()
                .into(holder.fastQuizImage)
        } else {
            Glide.with(context)
                .load(R.drawable.image_fast_quiz_placeholder)
                .centerCrop()
                .into(holder.fastQuizImage)
        }

        holder.fastQuizText.text = item.text

        // Listeners are replaced on every bind so they capture the current item; disabling both
        // buttons first blocks a second tap until a later bind re-enables them.
        holder.btnTrue.setOnClickListener { view ->
            holder.btnFalse.isEnabled = false
            holder.btnTrue.isEnabled = false
            answer(holder, true, item)
        }

        holder.btnFalse.setOnClickListener { view ->
            holder.btnFalse.isEnabled = false
            holder.btnTrue.isEnabled = false
            answer(holder, false, item)
        }

        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            holder.fastQuizText.typeface = ResourcesCompat.getFont(context, R.font.easy_reading)
            holder.textTrue.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.textFalse.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
        } else {
            holder.fastQuizText.typeface = ResourcesCompat.getFont(context, R.font.outfit_regular)
            holder.textTrue.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.textFalse.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
        }
    }

    private fun answer(holder: FastQuizViewHolder, answer: Boolean, item: Question) {

        // Adds an observer on the first tap only. A non-null value reloads the cached user, possibly
        // before or after the check below reads it.
        if (!userObserverAdded) {
            userObserverAdded = true
            UserManager.getInstance().userLiveData.observe(lifecycleOwner, Observer {
                if (it != null) {
                    user = userManager.loadUser(context)
                }
            })
        }

        // The check uses the user cached by the last bind or by the observer above.
        val availableLiters = user?.vehicle?.availableLiters

        // Out of liters: the listener gets a null answer and the buttons stay disabled with no
        // shimmer; for example, with 0 liters and 5 questions it receives (null, item, 5).
        if (availableLiters!! <= 0) {
            itemClickListener?.onItemClickListener(null, item, questions.size)
            return
        }

        holder.shimmerButtons.visibility = View.VISIBLE
        holder.normalButtons.visibility = View.GONE
        // questionsRemaining is the current list size, which still includes this question.
        itemClickListener?.onItemClickListener(answer, item, questions.size)

    }

    /**
     * Matches by id rather than by instance; an unknown id gives -1 and nothing changes. With 5
     * items, removing index 2 notifies removal at 2 and then a change of range (2, 2) for the two
     * items that shifted up.
     */
    fun removeQuestion(question: Question) {

        val index = questions.indexOfFirst { it.id == question.id }

        if (index < 0 || index >= questions.size) return

        questions.removeAt(index)
        notifyItemRemoved(index)
        notifyItemRangeChanged(index, questions.size - index)
    }

    /**
     * answer is the user's choice and isCorrect whether it was right; only the pressed button
     * changes. True and correct gives a green tick on True, false and correct a green tick on
     * False, and a wrong choice gives a red cross on the pressed button.
     */
    private fun setFeedback(
        holder: FastQuizViewHolder,
        answer: Boolean,
        isCorrect: Boolean,
    ) {
        holder.shimmerButtons.visibility = View.GONE
        holder.normalButtons.visibility = View.VISIBLE
        if (answer && isCorrect){

        holder.btnTrue.setBackgroundResource(R.drawable.background_green_radius_all_8)
        holder.textTrue.visibility = View.GONE
        holder.tickTrue.visibility = View.VISIBLE

        } else if (!answer && isCorrect){
            holder.btnFalse.setBackgroundResource(R.drawable.background_green_radius_all_8)
            holder.textFalse.visibility = View.GONE
            holder.tickFalse.visibility = View.VISIBLE
        } else if (answer && !isCorrect){
            holder.btnTrue.setBackgroundResource(R.drawable.background_red_radius_all_8)
            holder.textTrue.visibility = View.GONE
            holder.crossTrue.visibility = View.VISIBLE
        } else if (!answer && !isCorrect) {
            holder.btnFalse.setBackgroundResource(R.drawable.background_red_radius_all_8)
            holder.textFalse.visibility = View.GONE
            holder.crossFalse.visibility = View.VISIBLE
        }
    }

    /**
     * Holds a single listener; calling it again replaces the previous one.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    fun setOnResponseReceived(onResponseReceived: OnResponseReceived) {
        this.onResponseReceived = onResponseReceived
    }

    /**
     * userAnswer is null when the tap was refused for lack of available liters.
     */
    interface OnItemClickListener {
        fun onItemClickListener(userAnswer: Boolean?, item: Question, questionsRemaining: Int)
    }

    interface OnResponseReceived {
        fun onResponseReceived(question: Question)
    }


}
