/*
 * Shows a list of privacy items in a RecyclerView and collects the user's consent choices. The
 * constructor seeds a request list from every item whose type is not 0. Each bind renders the
 * item's HTML text and, for those items, a title and two tappable choices. A tap writes the choice
 * back into the item, repaints the two circles, updates or adds the matching request and hands the
 * whole request list to the registered listener, which must be set before the first tap.
 */
package com.calrolin.quizpatente.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.profile.PrivacyItem
import com.calrolin.quizpatente.models.profile.PrivacyRequest
import com.calrolin.quizpatente.utils.managers.UserManager

class PrivacyAdapter(private val privacy: ArrayList<PrivacyItem>, private val context: Context) : RecyclerView.Adapter<PrivacyAdapter.PrivacyViewHolder>() {

    /**
     * Not nullable and lateinit: a tap on either choice before setOnItemClickListener has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var itemClickListener: OnItemClickListener
    /**
     * Holds one entry per consensus id, owned by this adapter and handed to the listener as the
     * same list object on every tap.
     */
    private val privacyRequests = ArrayList<PrivacyRequest>()

    init {
        // Initialize privacyRequests based on the initial privacy data
        for (item in privacy) {
            // Type 0 items are plain text with no choice to make, so they get no request; a null
            // id becomes -1 and a null allowed becomes false, e.g. a node with id null and allowed
            // null seeds PrivacyRequest(-1, false).
            if (item.type != 0) {
                privacyRequests.add(
                    PrivacyRequest(
                        item.node.id ?: -1,
                        item.node.allowed ?: false
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrivacyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_privacy, parent, false)
        return PrivacyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return privacy.size
    }

    override fun onBindViewHolder(holder: PrivacyViewHolder, position: Int) {
        val item = privacy[position]

        // The node text is parsed as HTML so markup and links render; the LinkMovementMethod set
        // below makes those links tappable.
        val htmlText: Spanned = Html.fromHtml(item.node.text, Html.FROM_HTML_MODE_LEGACY)
        holder.text.text = htmlText

        // Holders are recycled, so both branches set visibility explicitly; otherwise a holder
        // last used for a titled item would keep its title and choices when reused for a type 0
        // item.
        if (item.type == 0) {
            holder.title.visibility = View.GONE
            holder.agreementLayout.visibility = View.GONE
        } else {
            holder.title.visibility = View.VISIBLE
            holder.agreementLayout.visibility = View.VISIBLE
            holder.title.text = item.node.title
        }

        holder.text.movementMethod = LinkMovementMethod.getInstance()
        holder.text.setLinkTextColor(ContextCompat.getColor(context, R.color.light_blue))

        // Initialize checkbox states based on item.node.allowed
        updateCheckboxes(holder, item.node.allowed)

        // Set click listeners to update checkbox states and privacyRequests
        holder.checkImageView1.setOnClickListener {
            // Writes the choice into the list element itself, so when this row scrolls away and is
            // bound again updateCheckboxes reads the chosen state.
            item.node.allowed = true
            updateCheckboxes(holder, item.node.allowed)
            updatePrivacyRequest(item.node.id ?: -1, true)
        }

        holder.checkImageView2.setOnClickListener {
            item.node.allowed = false
            updateCheckboxes(holder, item.node.allowed)
            updatePrivacyRequest(item.node.id ?: -1, false)
        }

        // The fonts are chosen on every bind from the user's dyslexia setting, so a recycled
        // holder always picks up the current choice.
        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            val easyReadingBold: Typeface? = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.title.typeface = easyReadingBold
            val easyReading: Typeface? = ResourcesCompat.getFont(context, R.font.easy_reading)
            holder.text.typeface = easyReading
            holder.agree.typeface = easyReading
            holder.dontAgree.typeface = easyReading
        } else {
            val outfitBold: Typeface? = ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.title.typeface = outfitBold
            val outfitRegular: Typeface? = ResourcesCompat.getFont(context, R.font.outfit_regular)
            holder.text.typeface = outfitRegular
            holder.agree.typeface = outfitRegular
            holder.dontAgree.typeface = outfitRegular
        }
    }

    /**
     * Paints the pair of circles from a three-state value: true gives checkbox1 the circular
     * drawable and checkbox2 the selector, false swaps them, and null clears both backgrounds so
     * neither looks chosen.
     */
    private fun updateCheckboxes(holder: PrivacyViewHolder, allowed: Boolean?) {
        if (allowed == true) {
            holder.checkbox1.background = context.resources.getDrawable(
                R.drawable.background_light_blue_circular, context.theme
            )
            holder.checkbox2.background = context.resources.getDrawable(
                R.drawable.background_light_blue_selector, context.theme
            )
        } else if (allowed == false) {
            holder.checkbox1.background = context.resources.getDrawable(
                R.drawable.background_light_blue_selector, context.theme
            )
            holder.checkbox2.background = context.resources.getDrawable(
                R.drawable.background_light_blue_circular, context.theme
            )
        } else {
            holder.checkbox1.background = null
            holder.checkbox2.background = null
        }
    }

    /**
     * Keeps at most one request per consensusId: an existing entry is updated in place, otherwise
     * a new one is appended. Items whose id is null all arrive as -1 and so share one entry. The
     * full list, not only the changed entry, goes to the listener.
     */
    private fun updatePrivacyRequest(consensusId: Int, allowed: Boolean) {
        // Find the existing PrivacyRequest with the same consensusId, if any
        val existingRequest = privacyRequests.find { it.consensusId == consensusId }

        if (existingRequest != null) {
            existingRequest.allowed = allowed
        } else {
            privacyRequests.add(PrivacyRequest(consensusId, allowed))
        }

        itemClickListener.onItemClickListener(privacyRequests)
    }

    interface OnItemClickListener {
        fun onItemClickListener(privacyRequests: ArrayList<PrivacyRequest>)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    /**
     * checkImageView1 and checkImageView2 receive the taps, while checkbox1 and checkbox2 only
     * carry the drawn state.
     */
    inner class PrivacyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val text: TextView = itemView.findViewById(R.id.text)
        val agree: TextView = itemView.findViewById(R.id.agree)
        val dontAgree: TextView = itemView.findViewById(R.id.dontAgree)
        val agreementLayout: LinearLayout = itemView.findViewById(R.id.agreementLayout)
        val checkImageView1: RelativeLayout = itemView.findViewById(R.id.checkImageView1)
        val checkImageView2: RelativeLayout = itemView.findViewById(R.id.checkImageView2)
        val checkbox1: RelativeLayout = itemView.findViewById(R.id.checkbox1)
        val checkbox2: RelativeLayout = itemView.findViewById(R.id.checkbox2)
    }
}
