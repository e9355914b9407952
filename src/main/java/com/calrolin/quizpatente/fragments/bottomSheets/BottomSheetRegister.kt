package com.calrolin.quizpatente.fragments.bottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutRegisterBinding
import com.calrolin.quizpatente.utils.QrCodeScanner
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Classroom check-in: the camera preview frames the school's QR code. Once a code is read the
 * save button appears, and tapping it hands the code to the listener, which closes the sheet.
 */
class BottomSheetRegister : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutRegisterBinding
    private var dismissListener: BottomSheetDismissListener? = null
    private var code: String? = null
    private val scanner = QrCodeScanner(this, ::onQrCodeRead)

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed(code: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

        // Waiting for a code: the spinner runs and there is nothing to save yet.
        binding.progressBar.visibility = View.VISIBLE
        binding.btnSave.visibility = View.GONE
        scanner.start(binding.previewView)

        binding.btnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.btnSave.setOnClickListener {
            code?.let { dismissListener?.onBottomSheetDismissed(it) }
        }
    }

    /**
     * Called with the text of the QR code read through the preview; a blank text is ignored.
     */
    internal fun onQrCodeRead(text: String) {
        if (text.isBlank() || !isAdded) return
        code = text.trim()
        binding.progressBar.visibility = View.GONE
        binding.btnSave.visibility = View.VISIBLE
    }

    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }
}
