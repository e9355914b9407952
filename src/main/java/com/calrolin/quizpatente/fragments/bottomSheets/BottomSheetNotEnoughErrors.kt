/*
 * A bottom sheet whose OK button hands a new QuizControllerFragment to Helper.startFragment, with
 * the container R.id.fragmentContainerView, fade animations and a bundle that asks for the
 * "ministerial" tab. The layout is inflated into a view binding in onCreateView and wired up in
 * onViewCreated. There the title, subtitle and button switch to the bold easy-reading font when
 * UserManager reports the dyslexia setting as enabled.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutNotEnoughErrorsBinding
import com.calrolin.quizpatente.fragments.quiz.QuizControllerFragment
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetNotEnoughErrors : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutNotEnoughErrorsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutNotEnoughErrorsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup the font
        val userManager = UserManager.instance
        // The setting is read each time the view is created. When it is false, the fonts from the
        // layout are left as they are.
        val isDyslexicFont = userManager.isDyslexiaFontEnabled(requireContext())
        if (isDyslexicFont) {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

        // The guard stops the navigation when the sheet is detached, has no context or has already
        // saved its state, because requireContext below would throw when detached.
        binding.btnOk.setOnClickListener {
            if (
                !isAdded
                || isStateSaved
                || context == null)
                return@setOnClickListener

            // The key and the value are both plain literals, so they must stay in step with
            // whatever reads this bundle.
            val tabToOpen = "ministerial"

            // create a bundle
            val bundle = Bundle()
            // The call below casts requireContext() to AppCompatActivity, so the sheet must be
            // hosted by such an activity or the click raises a ClassCastException.
            bundle.putString("tabToOpen", tabToOpen)

            // open the quiz controller on the requested tab
            Helper.startFragment(
                requireContext() as AppCompatActivity,
                QuizControllerFragment(),
                R.id.fragmentContainerView,
                bundle,
                R.anim.fade_in,
                R.anim.fade_out,
                true)


        }
    }
}
