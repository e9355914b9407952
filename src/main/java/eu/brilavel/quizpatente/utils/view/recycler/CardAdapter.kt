package eu.brilavel.quizpatente.utils.view.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.manager.TtsManager
import eu.brilavel.quizpatente.models.sql.SqlQuestion
import java.util.ArrayList

/**
 * The list is read directly on every bind and count, so changes to it must be reported to the
 * adapter.
 */
class CardAdapter(val list: ArrayList<SqlQuestion>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    class CardVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        val question: TextView? = itemView.findViewById(R.id.fragGameQuiAltLiQuestion)
        /**
         * findViewById returns null if card_quizstack lacks either id, and binding then throws at
         * the !! below.
         */
        val icon: ImageView? = itemView.findViewById(com.facebook.R.id.icon)
    }

    // Usually involves inflating a layout from XML and returning the holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardVH {
        val context = parent.context
        // The layout is inflated with attach false because RecyclerView adds the item view itself.
        val inflater = LayoutInflater.from(context)
        // Inflate the custom layout
        val CardView = inflater.inflate(R.layout.card_quizstack, parent, false)
        // Return a new holder instance
        return CardVH(CardView)
    }

    // Involves populating data into the item through holder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder always returns CardVH.
        val vh = holder as CardVH
        // Applied on every bind because holders are reused across positions.
        TtsManager.applyListener(vh.question!!)
        val question: SqlQuestion = list.get(position)

        question.applyToGameCardQuestionLi(vh.icon!!, vh.question!!)
    }

    // Returns the total count of items in the list
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Allows adapter[i]; an index outside 0 until size throws IndexOutOfBoundsException.
     */
    operator fun get(position: Int): SqlQuestion {
        return list.get(position)
    }
}
