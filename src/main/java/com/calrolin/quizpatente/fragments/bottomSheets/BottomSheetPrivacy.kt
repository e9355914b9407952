/*
 * Shows the signed-in user's privacy settings in a bottom sheet and sends changes back through
 * RetrofitQuizPatente. When the view is created, the fragment loads the stored user and registers
 * itself as the receiver of both the items callback and the update callback. It then requests the
 * items with the user's token. When they arrive they fill the list, and the progress bar gives way
 * to it. Each change reported by PrivacyAdapter is sent straight away as an update with the same
 * token, so the save button only closes the sheet.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.PrivacyAdapter
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentPrivacyBottomSheetBinding
import com.calrolin.quizpatente.models.profile.PrivacyItem
import com.calrolin.quizpatente.models.profile.PrivacyRequest
import com.calrolin.quizpatente.models.profile.PrivacyResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetPrivacy : BottomSheetDialogFragment(), RetrofitQuizPatente.OnGetPrivacyItems, RetrofitQuizPatente.OnPutUpdatePrivacy, PrivacyAdapter.OnItemClickListener {

    private lateinit var binding: FragmentPrivacyBottomSheetBinding
    private lateinit var userManager: UserManager
    /**
     * Loaded in onViewCreated; both requests dereference it and its authToken with !!, so a
     * missing stored user or token throws a NullPointerException instead of sending anything.
     */
    private var user: User? = null
    /**
     * One client per view, created in onViewCreated and reused by onItemClickListener for every
     * update.
     */
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPrivacyBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetPrivacyItemsListener(this)
        retrofitQuizPatente.setOnPutUpdatePrivacyListener(this)

        retrofitQuizPatente.getPrivacyItems(user!!.authToken!!)

        binding.btnSave.setOnClickListener {
            dismiss()
        }

        // Title and button fonts follow the dyslexia-font preference, read from UserManager each
        // time the view is created.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        } else {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.helvetica_bold)
        }
    }

    override fun onGetPrivacyItems(privacyItems: ArrayList<PrivacyItem>) {
        // A network reply can arrive after the sheet is gone, when touching binding or
        // requireContext() would fail, so the reply is dropped unless the fragment is still
        // attached.
        if (isAdded && activity != null && context != null) {
            binding.privacyRV.layoutManager = LinearLayoutManager(requireContext())
            val adapter = PrivacyAdapter(privacyItems, requireContext())
            adapter.setOnItemClickListener(this)
            binding.privacyRV.adapter = adapter

            // The list replaces the progress bar only on success; onError hides the bar but leaves
            // the list invisible.
            binding.progressBar.visibility = View.INVISIBLE
            binding.privacyRV.visibility = View.VISIBLE
        }
    }

    override fun onPutUpdatePrivacy(response: PrivacyResponse) {
        if (isAdded && activity != null && context != null) {
            // The update reply is only printed to standard output; the list is not refreshed from
            // it.
            println(response)
        }
    }

    override fun onError(error: Throwable) {
        // Any error raises an alert and hides the progress bar, unless the sheet is already closed.
        if (isAdded && activity != null && context != null) {
            binding.progressBar.visibility = View.INVISIBLE
            Helper.setupAlert(requireContext(), null, getString(R.string.unknownError))
        }
    }

    /**
     * Called by PrivacyAdapter with the requests to send; each call fires its own update request
     * at once, and nothing waits for the save button.
     */
    override fun onItemClickListener(privacyRequests: ArrayList<PrivacyRequest>) {
        retrofitQuizPatente.putUpdatePrivacy(user!!.authToken!!, privacyRequests)
    }
}
