/*
 * Shows the bills entry screen inside the host activity's fragmentContainerView and sends the user
 * either to the bill form or to the scanner, logging an analytics event for each choice.
 * onCreateView reads the host activity's shared back button and title view, which must already
 * exist in the activity layout, plus the dyslexia-font preference. onViewCreated then wires the
 * listeners and applies the font from those stored values.
 */
package com.calrolin.quizpatente.fragments.bills

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.FragmentBillsBinding
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.UserManager

class BillsFragment : Fragment() {

    private lateinit var binding: FragmentBillsBinding
    /**
     * Belongs to the host activity, not to this fragment's layout, so each fragment that reuses it
     * replaces its click listener.
     */
    private lateinit var btnBack: ImageView

    /**
     * Read once in onCreateView, so a changed preference applies only when the view is recreated.
     */
    private var isFontDyslexia = false

    private lateinit var analyticsManager: AnalyticsManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBillsBinding.inflate(inflater)

        analyticsManager = AnalyticsManager.getInstance()

        btnBack = requireActivity().findViewById(R.id.btnBack)

        isFontDyslexia = UserManager.getInstance().isDyslexiaFontEnabled(requireContext())

        // If the host activity has no titleText view, the title is left as it is.
        requireActivity().findViewById<TextView>(R.id.titleText)?.text = getString(R.string.bills_payment)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnBack.setOnClickListener {
            // Navigation runs only while the fragment is still attached to a context.
            context?.let {
                Helper.back(activity as AppCompatActivity, R.id.fragmentContainerView)
            }
        }

        binding.createBillLayout.setOnClickListener {

            analyticsManager.logEvent("bollettini__form_start")
            Helper.startFragment(
                    activity as AppCompatActivity,
                    CreateBillFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
            )
        }

        binding.scanBillLayout.setOnClickListener {

            analyticsManager.logEvent("bollettini__qr_start")
            // Unlike the form, the scanner is started with false as the last startFragment
            // argument.
            Helper.startFragment(
                activity as AppCompatActivity,
                ScanBillFragment(),
                R.id.fragmentContainerView,
                null,
                R.anim.fade_in,
                R.anim.fade_out,
                false
            )
        }

        // Only the two option labels switch font; without the preference the layout's own fonts
        // stay.
        if (isFontDyslexia) {
            binding.createBillLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.scanLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }
}
