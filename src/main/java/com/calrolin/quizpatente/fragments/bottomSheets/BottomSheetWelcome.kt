/*
 * Shows a welcome bottom sheet built from the LinkResponse stored on the device. The user's name
 * goes into the subtitle, and the trial expiration date, formatted by DateFormattingHelper, goes
 * into a second line. The response is loaded in onCreate. onViewCreated then clears the stored
 * school search response, fills the texts when a response exists and applies the dyslexia font.
 * The OK button does not close the sheet; it only notifies the caller's
 * BottomSheetDismissListener.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutWelcomeBinding
import com.calrolin.quizpatente.models.school.LinkResponse
import com.calrolin.quizpatente.utils.DateFormattingHelper
import com.calrolin.quizpatente.utils.managers.LinkResponseManager
import com.calrolin.quizpatente.utils.managers.SchoolResearchResponseManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetWelcome : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutWelcomeBinding
    /**
     * Null when nothing is stored, in which case both texts keep their layout values.
     */
    private var linkResponse: LinkResponse? = null
    private var dismissListener: BottomSheetDismissListener? = null

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }

    companion object {
        /**
         * Takes no arguments, since all data is read from storage in onCreate.
         */
        fun newInstance(): BottomSheetWelcome {
            return BottomSheetWelcome()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutWelcomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so the response is ready when the texts are filled.
        linkResponse = LinkResponseManager().loadLinkResponse(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so the stored search result is cleared each time the
        // sheet's view is built.
        SchoolResearchResponseManager().deleteSchoolResearchResponse(requireContext()) //elimina il responso della ricerca fatta precedentemente
        linkResponse?.let {
            binding.welcomeSubtitle.text = getString(R.string.welcomeToSchool, it.user.name)
            // The raw trialExpirationDate is passed through getFormattedDateAnyOffset before it
            // fills the trialExpiration string.
            binding.welcomeExpire.text = getString(
                R.string.trialExpiration, DateFormattingHelper.getFormattedDateAnyOffset(
                    it.trialExpirationDate
                )
            )
        }

        // Only notifies the listener; the caller must dismiss the sheet, and without a listener
        // the button does nothing.
        binding.btnOk.setOnClickListener {
            dismissListener?.onBottomSheetDismissed()
        }

        val userManager = UserManager.getInstance()
        // Switches four text views to the bold easy-reading font when the user has the dyslexia
        // setting on.
        if(userManager.isDyslexiaFontEnabled(requireContext())){
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), com.calrolin.quizpatente.R.font.easy_reading_bold)
            binding.welcomeSubtitle.typeface = ResourcesCompat.getFont(requireContext(), com.calrolin.quizpatente.R.font.easy_reading_bold)
            binding.welcomeExpire.typeface = ResourcesCompat.getFont(requireContext(), com.calrolin.quizpatente.R.font.easy_reading_bold)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), com.calrolin.quizpatente.R.font.easy_reading_bold)
        }
    }

    /**
     * Must be set before the user taps OK; a later call replaces the earlier listener.
     */
    fun setBottomSheetDismissListener(listener : BottomSheetDismissListener){
        this.dismissListener = listener
    }
}
