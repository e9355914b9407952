/*
 * Shows a bottom sheet telling the user to join a driving school before continuing, with wording
 * that depends on whether it was opened for the ranking or for assistance. The newInstance factory
 * packs the username and that flag into the arguments bundle. onCreate reads them back, and
 * onViewCreated uses them to build the subtitle. The search button selects the school tab, opens
 * the school search screen and closes the sheet. The later button only closes it. Fonts follow the
 * user's dyslexia setting.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutConnectToSchoolBinding
import com.calrolin.quizpatente.fragments.school.SearchSchoolControllerFragment
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetConnectToSchool : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutConnectToSchoolBinding
    /**
     * Set only in onCreate from the arguments bundle, so the fragment must be built through
     * newInstance; reading this lateinit before it is set throws.
     */
    private lateinit var username: String
    private lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Picks which subtitle text is shown; stays false unless the arguments say otherwise.
     */
    private var isRanking = false

    companion object {
        private const val ARG_USERNAME = "username"
        private const val ARG_IS_RANKING = "isRanking"

        /**
         * Storing the values as arguments rather than constructor parameters lets onCreate read
         * them again when the system recreates the fragment.
         */
        fun newInstance(username: String, isRanking: Boolean): BottomSheetConnectToSchool {
            val fragment = BottomSheetConnectToSchool()
            val args = Bundle()
            args.putString(ARG_USERNAME, username)
            args.putBoolean(ARG_IS_RANKING, isRanking)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields an empty string, so the subtitle would then begin with a comma.
            username = it.getString(ARG_USERNAME, "")
            isRanking = it.getBoolean(ARG_IS_RANKING)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion is deferred to the show event so the lookup of the sheet container runs once
        // the dialog content is in place.
        dialog.setOnShowListener { dialogInterface ->
            setupFullHeight(dialogInterface as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutConnectToSchoolBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looked up in the hosting activity, so that activity's layout must contain this view for
        // the search button to work.
        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)

        // For example, username "Anna" with isRanking true gives "Anna, devi prima connetterti ad
        // un'autoscuola"; otherwise the assistance text is used, split over two lines.
        if(isRanking) {
            binding.connectToSchoolSubtitle.text = "${username}, devi prima connetterti ad un'autoscuola"
        } else {
            binding.connectToSchoolSubtitle.text = "${username}, per richiedere assistenza\n devi prima connetterti ad un'autoscuola"
        }

        binding.btnSearch.setOnClickListener {
            // The navigation runs only while the fragment is attached and its state is not yet
            // saved; otherwise the click does nothing.
            if (isAdded && !isStateSaved && context != null) {
                // The order is: select the school tab, then place the search screen in the main
                // container with fade animations, and dismiss this sheet last.
                bottomNavigationView.selectedItemId = R.id.navigation_school
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    SearchSchoolControllerFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in, R.anim.fade_out, true
                )
                dismiss()
            }
        }

        // Imposta il click listener per l'azione "Dopo"
        binding.btnLater.setOnClickListener {
            dismiss()
        }

        // Both branches set all four text views, choosing easy-reading or Outfit faces, with
        // Helvetica bold for the later button in the default set.
        if(UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading_bold
            )
            binding.btnSearchText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading_bold
            )
            binding.connectToSchoolSubtitle.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading
            )
            binding.btnLater.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading_bold
            )
        } else {
            binding.title.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.outfit_bold
            )
            binding.btnSearchText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.outfit_bold
            )
            binding.connectToSchoolSubtitle.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.outfit_regular
            )
            binding.btnLater.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.helvetica_bold
            )
        }
    }


    /**
     * This does not change the sheet's height; it only puts its behavior into the expanded state,
     * and the !! throws if the dialog has no standard bottom-sheet container.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
