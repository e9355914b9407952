/*
 * Shows the name and description of the school's first service. When the user's dyslexia setting
 * is on, those values and their labels switch to a bold reading font. schoolDetail is read only in
 * onViewCreated, so setSchoolDetail has to be called before the view is built.
 */
package com.calrolin.quizpatente.fragments.school

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.FragmentSchoolDetailServicesBinding
import com.calrolin.quizpatente.models.school.SchoolDetail
import com.calrolin.quizpatente.utils.managers.UserManager

class SchoolDetailServicesFragment : Fragment() {

    private lateinit var binding: FragmentSchoolDetailServicesBinding
    private var schoolDetail: SchoolDetail? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSchoolDetailServicesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getOrNull(0) takes the first service and yields null for an empty list, a null list or a
        // null detail. Calling toString on that null result gives the text "null".
        binding.schoolName.text = schoolDetail?.services?.getOrNull(0)?.name.toString()

        binding.schoolDescription.text = schoolDetail?.services?.getOrNull(0)?.description.toString()

        // Both labels change along with the values so the screen keeps a single font. The check
        // runs once per view creation.
        if (UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.schoolName.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolDescription.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.nameLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.descriptionLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    fun setSchoolDetail(schoolDetail: SchoolDetail) {
        this.schoolDetail = schoolDetail
    }
}
