/*
 * A bottom sheet dialog that opens fully expanded and hosts BottomSheetMessageFragment as a child
 * in its messageTicketController container. onCreate reads the two image strings from its own
 * arguments, and onViewCreated passes them to a new child fragment and commits it. The close
 * button dismisses the sheet, and a dismiss listener can be registered through the setter.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.messageTicket

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calrolin.quizpatente.databinding.LayoutMessageTicketBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetMessageTicket : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutMessageTicketBinding

    /**
     * Both are assigned only when arguments exist, and onViewCreated reads them, so the sheet must
     * be created with arguments. A missing key becomes an empty string.
     */
    private lateinit var userImage: String
    private lateinit var schoolImage: String

    private lateinit var bottomSheetMessageFragment: BottomSheetMessageFragment

    private var dismissListener: BottomSheetDismissListener? = null

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }

    companion object {
        /**
         * These argument keys match the keys used by BottomSheetMessageFragment.newInstance.
         */
        const val ARG_USER_IMAGE = "userImage"
        const val ARG_SCHOOL_IMAGE = "schoolImage"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            userImage = it.getString(ARG_USER_IMAGE) ?: ""
            schoolImage = it.getString(ARG_SCHOOL_IMAGE) ?: ""
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion waits until the dialog is shown, and only then is its design_bottom_sheet
        // container looked up.
        dialog.setOnShowListener { dialogInterface ->
            setupFullHeight(dialogInterface as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutMessageTicketBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh child is created each time the view is built, so the messages are fetched again
        // on every rebuild.
        bottomSheetMessageFragment = BottomSheetMessageFragment.newInstance(userImage, schoolImage)
        showRegistrationFragment()

        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * R here is Material's R, where design_bottom_sheet is defined, so the app's own R is fully
     * qualified below. The !! throws if the dialog has no such view.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Opens the sheet at full height instead of its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * replace swaps out any fragment already in the container. commitAllowingStateLoss lets the
     * commit go through even after state was saved, though the transaction may then be lost on
     * restore.
     */
    private fun showRegistrationFragment() {
        childFragmentManager.beginTransaction()
            .replace(com.calrolin.quizpatente.R.id.messageTicketController, bottomSheetMessageFragment)
            .commitAllowingStateLoss()
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        dismissListener = listener
    }

}
