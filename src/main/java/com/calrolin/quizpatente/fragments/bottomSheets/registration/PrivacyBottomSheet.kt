/*
 * Shows the signed-in user's privacy items in a list and sends each change to the server. In
 * onViewCreated it loads the saved user, registers itself for both RetrofitQuizPatente callbacks,
 * and then asks for the items with the user's auth token. When onGetPrivacyItems arrives it builds
 * a PrivacyAdapter and swaps the progress bar for the list. From then on, each adapter click sends
 * an update through putUpdatePrivacy. The host must call setOnDismissListener before the save
 * button can be tapped.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.PrivacyAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentPrivacyBottomSheetBinding
import com.calrolin.quizpatente.models.profile.PrivacyItem
import com.calrolin.quizpatente.models.profile.PrivacyRequest
import com.calrolin.quizpatente.models.profile.PrivacyResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.managers.UserManager
import java.util.ArrayList

class PrivacyBottomSheet : Fragment(), RetrofitQuizPatente.OnGetPrivacyItems, RetrofitQuizPatente.OnPutUpdatePrivacy, PrivacyAdapter.OnItemClickListener{

    /**
     * Lateinit, so tapping save before setOnDismissListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dismissListener: OnDismissListener
    private lateinit var binding: FragmentPrivacyBottomSheetBinding
    private var user: User? = null
    private lateinit var userManager: UserManager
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

        // Both listeners are registered before the request goes out, so the answer and any error
        // reach this fragment; the user loaded above is expected to exist and carry a token.
        retrofitQuizPatente.setOnGetPrivacyItemsListener(this)
        retrofitQuizPatente.setOnPutUpdatePrivacyListener(this)
        retrofitQuizPatente.getPrivacyItems(user?.authToken!!)

        // Save only notifies the host, because every change has already been sent to the server
        // when its item was clicked.
        binding.btnSave.setOnClickListener {
            dismissListener.onDismissListener()
        }

        // Title and button fonts follow the user's saved dyslexia setting; either branch sets both
        // fonts, so none keeps its layout default.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        } else {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.helvetica_bold)
        }
    }


    fun setOnDismissListener(onDismissListener: OnDismissListener) {
        this.dismissListener = onDismissListener
    }

    interface OnDismissListener {
        fun onDismissListener()
    }

    override fun onGetPrivacyItems(privacyItems: ArrayList<PrivacyItem>) {
        // The answer can arrive after the fragment has left its activity, and requireContext would
        // then throw, so the callback is dropped.
        if(isAdded && activity != null && context != null) {
            binding.privacyRV.layoutManager = LinearLayoutManager(requireContext())
            // A new adapter is created on each load, wired to this fragment so that clicks come
            // back through onItemClickListener.
            val privacyAdapter = PrivacyAdapter(privacyItems, requireContext())
            privacyAdapter.setOnItemClickListener(this)
            binding.privacyRV.adapter = privacyAdapter

            // On a successful load the progress bar is hidden and the list is shown. On error only
            // the progress bar is hidden.
            binding.progressBar.visibility = View.INVISIBLE
            binding.privacyRV.visibility = View.VISIBLE
        }
    }

    override fun onPutUpdatePrivacy(response: PrivacyResponse) {
        if(isAdded && activity != null && context != null) {
            println(response)
        }
    }

    /**
     * Shared by the list request and the update request, so a failed update also shows the generic
     * unknownError toast.
     */
    override fun onError(error: Throwable) {
        if (error is ApiException) {
        }
        if(isAdded && activity != null && context != null) {
            binding.progressBar.visibility = View.INVISIBLE
            Toast.makeText(requireContext(), getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each click sends its own request with the stored token and the full list the adapter passes
     * in, with no batching.
     */
    override fun onItemClickListener(privacyRequests: ArrayList<PrivacyRequest>) {
        retrofitQuizPatente.putUpdatePrivacy(user?.authToken!!, privacyRequests)
    }

    companion object {
        fun newInstance(url: String): PrivacyBottomSheet {
            val fragment = PrivacyBottomSheet()
            val args = Bundle()
            args.putString("URL_KEY", url)
            fragment.arguments = args
            return fragment
        }
    }
}
