/*
 * Shows a registration flow as a bottom sheet dialog that hosts a RegistrationFragment inside its
 * card container and tells a listener when the sheet goes away. newInstance stores the flags in
 * the arguments, onCreate reads them back, and onViewCreated builds the child fragment, registers
 * this class as its dismiss listener and watches the sheet's behavior state. Dismissal is
 * reported, always with the stored isHome flag, when the sheet reaches STATE_HIDDEN, when the
 * child asks to dismiss, or on cancel unless the sheet is already hidden. If
 * setBottomSheetDismissListener was never called, these reports are dropped.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.registration

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calrolin.quizpatente.databinding.LayoutRegistrationBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetRegistration : BottomSheetDialogFragment(), RegistrationFragment.OnDismissListener {
    private lateinit var binding: LayoutRegistrationBinding
    private lateinit var registrationFragment: RegistrationFragment
    private var dismissListener: BottomSheetDismissListener? = null
    private var isOnlySignup = false
    private var isHome = false
    private var canLoginAsGuest = false
    private var isOnlyLogin = false
    private var section = ""

    companion object {
        private const val ARG_IS_ONLY_SIGNUP = "isOnlySignup"
        private const val ARG_IS_HOME = "isHome"
        private const val ARG_CAN_LOGIN_AS_GUEST = "canLoginAsGuest"
        private const val ARG_IS_ONLY_LOGIN = "isOnlyLogin"
        private const val ARG_SECTION = "section"

        /**
         * The flags go into the arguments Bundle rather than fields, so onCreate can read them
         * again when the fragment is recreated; canLoginAsGuest and isOnlyLogin default to false.
         */
        fun newInstance(section: String, isOnlySignup: Boolean, isHome: Boolean, canLoginAsGuest: Boolean = false, isOnlyLogin: Boolean = false): BottomSheetRegistration {
            val fragment = BottomSheetRegistration()
            val args = Bundle()
            args.putBoolean(ARG_IS_ONLY_SIGNUP, isOnlySignup)
            args.putBoolean(ARG_IS_HOME, isHome)
            args.putBoolean(ARG_CAN_LOGIN_AS_GUEST, canLoginAsGuest)
            args.putBoolean(ARG_IS_ONLY_LOGIN, isOnlyLogin)
            args.putString(ARG_SECTION, section)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isOnlySignup = it.getBoolean(ARG_IS_ONLY_SIGNUP)
            isHome = it.getBoolean(ARG_IS_HOME)
            canLoginAsGuest = it.getBoolean(ARG_CAN_LOGIN_AS_GUEST)
            isOnlyLogin = it.getBoolean(ARG_IS_ONLY_LOGIN)
            // A missing section becomes an empty string, so section is never null.
            section = it.getString(ARG_SECTION) ?: ""
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion runs each time the dialog is shown, when the sheet container can be looked up
        // on the dialog.
        dialog.setOnShowListener { dialog ->
            setupFullHeight(dialog as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutRegistrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The child takes isOnlyLogin before canLoginAsGuest, the reverse of this class's
        // newInstance order; isHome is not passed on and stays here for dismissal reports.
        registrationFragment = RegistrationFragment.newInstance(section, isOnlySignup, isOnlyLogin, canLoginAsGuest, )
        registrationFragment.setOnDismissListener(this)

        showRegistrationFragment()

        // The !! throws if the dialog has no design_bottom_sheet container.
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val bottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the hidden state is reported; dragging, settling and collapsing are
                // ignored.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissListener?.onBottomSheetDismissed(isHome)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        // Opens the sheet fully expanded instead of at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun showRegistrationFragment() {
        // replace swaps out whatever is in card; commitAllowingStateLoss lets the commit go ahead
        // even after state is saved, at the cost of the transaction being lost if the fragment is
        // restored.
        childFragmentManager!!.beginTransaction().replace(com.calrolin.quizpatente.R.id.card, registrationFragment).commitAllowingStateLoss()
    }

    override fun onDismissListener() {
        // Forwards the child's own request to close with the stored isHome.
        dismissListener?.onBottomSheetDismissed(isHome)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A swipe to STATE_HIDDEN is already reported by the sheet callback.
        if ((dialog as? BottomSheetDialog)?.behavior?.state != BottomSheetBehavior.STATE_HIDDEN) {
            dismissListener?.onBottomSheetDismissed(isHome)
        }
    }

    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }

    /**
     * isHome echoes the value given to newInstance, so the receiver can tell where the sheet was
     * opened.
     */
    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed(isHome: Boolean)
    }
}
