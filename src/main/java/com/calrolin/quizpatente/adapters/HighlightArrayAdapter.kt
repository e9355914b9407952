/*
 * Shows a list of strings in a dropdown and colours the first part of each item that matches what
 * the user has typed, ignoring case. Each row reuses a recycled view when one is given, so the
 * caller only needs to update userInput before rows are drawn again.
 */
package com.calrolin.quizpatente.adapters

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calrolin.quizpatente.R
import java.util.Locale

class HighlightArrayAdapter(
    context: Context,
    resource: Int,
    objects: List<String>
) : ArrayAdapter<String>(context, resource, objects) {

    /**
     * Read on every getView call, so rows drawn after a change pick up the new text.
     */
    var userInput = "" // Input corrente dell'utente

    private val highlightColor = ContextCompat.getColor(context, R.color.light_blue)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Reuses the recycled row when there is one and inflates the custom item layout otherwise.
        val view = convertView ?: layoutInflater.inflate(R.layout.custom_dropdown_item, parent, false)

        val textView = view.findViewById<TextView>(R.id.textViewDropdownItem)

        // Ottieni il testo completo
        val fullText = getItem(position)

        // Highlight parte del testo corrispondente all'input utente
        if (fullText != null) {
            val lowerFullText = fullText.lowercase(Locale.getDefault())
            val lowerUserInput = userInput.lowercase(Locale.getDefault())
            // Both sides are lowercased with the same locale, so "ter" matches inside "Roma
            // Termini" at index 5.
            val startIndex = lowerFullText.indexOf(lowerUserInput)
            if (startIndex >= 0) {
                // In that example the span covers 5 to 8, so "Ter" is coloured and keeps its
                // original case, because the span is set on fullText and not on the lowered copy.
                val endIndex = startIndex + userInput.length
                val spannable = SpannableString(fullText)
                val colorSpan = ForegroundColorSpan(highlightColor)
                spannable.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView.text = spannable
            } else {
                textView.text = fullText
            }
        }

        return view
    }
}
