/*
 * Lets the user edit their name in a bottom sheet and saves it through RetrofitQuizPatente.
 * onViewCreated loads the stored user, registers this fragment as the update listener and fills
 * the field with the current name. Pressing save sends the trimmed name along with the user's
 * course, language and font flag. The result comes back through onPutUpdate, which stores the
 * returned user and passes its name to the dismiss listener, or through onError, which hides the
 * progress bar and shows a message.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.profile

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.LayoutChangeNameBinding
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetChangeName : BottomSheetDialogFragment(), RetrofitQuizPatente.OnPutUpdate {
    private lateinit var binding: LayoutChangeNameBinding
    private lateinit var userManager: UserManager
    /**
     * Null when UserManager has no stored user; the save handler asserts on its fields, so saving
     * needs a stored user.
     */
    private var user: User? = null
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private var dismissListener: BottomSheetDismissListener? = null
    private lateinit var customMessage: CustomMessageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutChangeNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        customMessage = CustomMessageView(requireActivity())
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnPutUpdateListener(this)

        // A missing user or name leaves the field empty.
        val defaultName = user?.name ?: ""
        val editableName: Editable =
            Editable.Factory.getInstance().newEditable(defaultName)
        binding.nameEditText.text = editableName

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.btnSave.setOnClickListener {
            // The progress bar stays visible until onError hides it; onPutUpdate does not touch
            // it.
            binding.progressBar.visibility = View.VISIBLE
            // The third argument is always null, and the course and language ids may be null.
            // authToken and isDyslexiaFontEnabled are asserted with !!, so if either is null the
            // click throws before any request is sent.
            retrofitQuizPatente.putUpdate(
                user?.authToken!!,
                binding.nameEditText.text.toString().trim(),
                null,
                user?.course?.id,
                user?.course?.language?.id,
                user?.isDyslexiaFontEnabled!!
            )
        }

        // The font choice reads the preference through UserManager with the context, not from the
        // loaded user object.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.nameEditText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.btn.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        } else {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.nameEditText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }
    }

    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }

    override fun onPutUpdate(user: User) {
        // The response can arrive after the sheet has been detached, and requireContext would
        // throw then, so saving and notifying only happen while attached.
        if (isAdded && activity != null && context != null) {
            userManager.saveUser(requireContext(), user)
            // The sheet does not dismiss itself here; that is left to the listener. The returned
            // name is asserted non-null.
            dismissListener?.onBottomSheetDismissed(user.name!!)
        }
    }

    override fun onError(error: Throwable) {
        binding.progressBar.visibility = View.GONE
        // Only ApiException shows the custom message. Any other error shows a short toast.
        if (error is ApiException) {
            customMessage.showMessage(
                getString(R.string.unknownError),
                error.errorCode,
                "Error"
            )
        } else if (isAdded) {
            Toast.makeText(requireContext(), getString(R.string.unknownError), Toast.LENGTH_SHORT)
                .show()
        }
    }

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed(userName: String)
    }
}
