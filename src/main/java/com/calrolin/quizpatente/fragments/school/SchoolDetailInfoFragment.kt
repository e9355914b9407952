/*
 * Shows a school's address, phone and email, and each falls back to "N/D" when missing. When the
 * user's dyslexia setting is on, the values and their labels switch to a bold reading font.
 * onViewCreated reads schoolDetail only once, so setSchoolDetail must run before the view is
 * created. A later call changes nothing on screen until the view is rebuilt.
 */
package com.calrolin.quizpatente.fragments.school

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.FragmentSchoolDetailInfoBinding
import com.calrolin.quizpatente.models.school.SchoolDetail
import com.calrolin.quizpatente.utils.managers.UserManager

class SchoolDetailInfoFragment : Fragment() {

    private lateinit var binding: FragmentSchoolDetailInfoBinding
    /**
     * This stays null until setSchoolDetail runs. Every read is null-safe, so a missing detail
     * shows "N/D" instead of crashing.
     */
    private var schoolDetail: SchoolDetail? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSchoolDetailInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing parts are left out, and no address at all shows "N/D" like the contacts.
        binding.schoolAddress.text =
            listOfNotNull(schoolDetail?.address?.street, schoolDetail?.address?.city).joinToString(" - ").ifEmpty { "N/D" }

        // Unlike the address, an empty phone string shows as blank, because only null falls back
        // to "N/D".
        binding.schoolPhone.text = schoolDetail?.contacts?.phone ?: "N/D"

        binding.schoolEmail.text = schoolDetail?.contacts?.email ?: "N/D"

        // The setting is checked once per view creation. If it is turned off later, the bold font
        // stays until the view is rebuilt.
        if (UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.schoolAddress.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolPhone.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolEmail.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.addressLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.phoneLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.emailLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    fun setSchoolDetail(schoolDetail: SchoolDetail) {
        this.schoolDetail = schoolDetail
    }
}
