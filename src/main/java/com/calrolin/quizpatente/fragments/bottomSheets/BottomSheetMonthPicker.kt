/*
 * Shows a month picker in a bottom sheet and reports the chosen date, as a string, to a listener
 * set by the host. When the view is created it loads the user and today's formatted date, wires
 * the picker so each selection overwrites an integer field, and sets the fonts. Pressing keep
 * turns that integer and today's date into a string through MonthPickerHelper.calculateDate, hands
 * it to the listener, and closes the sheet. Pressing later closes the sheet without reporting
 * anything.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutMonthPickerBottomSheetBinding
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.MonthPickerHelper
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetMonthPicker : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutMonthPickerBottomSheetBinding
    private var dateSelectionListener: DateSelectionListener? = null
    /**
     * Starts at -1 and changes only when the picker's callback fires, so if keep is pressed before
     * any selection, calculateDate receives -1.
     */
    private var dateSelected = -1
    private var user: User? = null
    private lateinit var userManager: UserManager
    /**
     * Captured once in onViewCreated and reused on every keep press, so the reference date stays
     * the one from when the sheet opened.
     */
    private lateinit var currentDate: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutMonthPickerBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        currentDate = MonthPickerHelper.getCurrentDateFormatted()

        // This inner listener only records the picked value; nothing is reported outward until
        // keep is pressed.
        val monthPickerListener = object : MonthPickerHelper.DateSelectionListener {
            override fun onDateSelected(date: Int) {
                dateSelected = date
            }
        }

        MonthPickerHelper.setupMonthPicker(binding.monthPicker, monthPickerListener, requireContext())

        // The call to the outer listener is null-safe, so if setDateSelectionListener was never
        // called, keep just closes the sheet.
        binding.keepButton.setOnClickListener {
            dateSelectionListener?.onDateSelected(
                MonthPickerHelper.calculateDate(
                    dateSelected,
                    currentDate
                )
            )
            // dismissAllowingStateLoss closes the sheet even after the host has saved its state,
            // where plain dismiss would throw.
            dismissAllowingStateLoss()
        }

        binding.laterButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The title and both button labels use the bold reading-aid font when the user's setting
        // is on, and the bold Outfit font otherwise.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.keep.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.later.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        } else {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.keep.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.later.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }

    }

    /**
     * Kept only in a plain field, so it must be set on each instance before showing, and a
     * fragment recreated by the system starts without it.
     */
    fun setDateSelectionListener(listener: DateSelectionListener) {
        this.dateSelectionListener = listener
    }

    interface DateSelectionListener {
        fun onDateSelected(date: String)
    }
}
