/*
 * Shows a BottomSheetSchoolAd over this screen and shows it again each time it is dismissed. The
 * shouldShowDialog flag marks a pending show, and stateSaved keeps the sheet from being shown
 * between onPause and onResume. A show that comes due while paused therefore waits for onResume.
 * After recreation, a sheet the child fragment manager already restored is found by its tag and
 * gets its listener back instead of a second copy being added.
 */
package com.calrolin.quizpatente.fragments.school

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.FragmentSchoolAdsBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetSchoolAd

class SchoolAdsFragment : Fragment() {

    private lateinit var binding: FragmentSchoolAdsBinding
    private lateinit var titleText: TextView
    private var isTrial = false
    private var shouldShowDialog = false
    private var stateSaved: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSchoolAdsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleText = activity
            ?.findViewById<TextView>(R.id.titleText)!!

        titleText.text = "Autoscuola"

        // The restored sheet is a new instance with no listener set, so the listener is attached
        // again here.
        val restoredSheet = childFragmentManager.findFragmentByTag(sheetTag) as? BottomSheetSchoolAd
        restoredSheet?.let { attachDismissListener(it) }
        // A new sheet is requested only when none was restored, which keeps two sheets from
        // stacking.
        shouldShowDialog = restoredSheet == null

        arguments?.let {
            isTrial = it.getBoolean("isTrial")
        }

        showIfNecessary()
    }

    override fun onResume() {
        super.onResume()
        stateSaved = false
        showIfNecessary()
    }

    override fun onPause() {
        super.onPause()
        stateSaved = true
    }

    private fun showIfNecessary() {
        // For example, a dismissal while paused leaves the flag true, and the sheet appears at the
        // next onResume.
        if (shouldShowDialog && !stateSaved) {
            if (isAdded) {
                val bottomSheetSchoolAd = BottomSheetSchoolAd().apply {
                    arguments = Bundle().apply {
                        putBoolean("isTrial", isTrial)
                    }
                    attachDismissListener(this)
                }
                bottomSheetSchoolAd.show(childFragmentManager, sheetTag)
                // This is cleared so a later onResume does not show a second copy while this one
                // is still up.
                shouldShowDialog = false
            }
        }
    }

    private val sheetTag = "BottomSheetSchoolAd"

    private fun attachDismissListener(sheet: BottomSheetSchoolAd) {
        sheet.setBottomSheetDismissListener(object : BottomSheetSchoolAd.BottomSheetDismissListener {
            override fun onBottomSheetDismissed() {
                // The flag is set again and the show is tried at once; if the fragment is paused,
                // onResume shows it instead.
                shouldShowDialog = true
                showIfNecessary()
            }
        })
    }
}
