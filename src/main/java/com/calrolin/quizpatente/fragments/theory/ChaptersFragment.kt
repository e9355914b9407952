/*
 * Shows the paragraphs of one chapter. It reads the chapter keys from the arguments and loads the
 * stored user. It then asks RetrofitQuizPatente for the paragraphs of the user's course and that
 * chapter, and takes the result through the listener callbacks, onGetParagraphsByCourseAndChapter
 * or onError. setupView fills the cover, the title and the list, then hides the shimmer layout and
 * shows the loaded one. A change of user shows the shimmer again and repeats the request. Tapping
 * a paragraph opens SubjectDetailFragment with the chapter keys passed on.
 */
package com.calrolin.quizpatente.fragments.theory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.ParagraphAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentChaptersBinding
import com.calrolin.quizpatente.models.theory.Paragraph
import com.calrolin.quizpatente.models.theory.ParagraphsResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class ChaptersFragment : Fragment(), ParagraphAdapter.OnItemClickListener,
    RetrofitQuizPatente.OnGetParagraphsByCourseAndChapter {

    private lateinit var binding: FragmentChaptersBinding
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private var user: User? = null
    /**
     * Filled from the arguments in onViewCreated. chapterNumber and chapterDescription are passed
     * on unchanged to SubjectDetailFragment.
     */
    private var chapterId = 0
    private var chapterNumber = 0
    private var chapterDescription = ""
    private lateinit var userManager: UserManager
    private lateinit var customMessage: CustomMessageView
    private lateinit var btnBack: ImageView
    private lateinit var analyticsManager: AnalyticsManager
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before onViewCreated and the network callbacks run, because they
        // all write into it.
        binding = FragmentChaptersBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 when the key is absent, so the request would then use chapter "0".
        chapterId = requireArguments().getInt("chapterId")
        chapterNumber = requireArguments().getInt("chapterNumber")
        // A missing string turns into the text "null" through toString(), not into an exception.
        chapterDescription = requireArguments().getString("chapterDescription").toString()

        // The back button lives in the host activity's layout, so each new view of this fragment
        // sets its listener again and replaces the one set before.
        btnBack = requireActivity().findViewById(R.id.btnBack)

        btnBack.setOnClickListener {
            // Starting a fragment transaction after the state is saved, or while detached, would
            // fail, so the tap does nothing then.
            if (isAdded && !isStateSaved && context != null) {
                val parentActivity = requireActivity() as AppCompatActivity
                Helper.startFragment(
                    parentActivity,
                    TheoryFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }
        analyticsManager = AnalyticsManager.getInstance()

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        retrofitQuizPatente = RetrofitQuizPatente()
        // The listener is registered before the request, so the response has a receiver.
        retrofitQuizPatente.setOnGetParagraphsByCourseAndChapterListener(this)
        // This needs a stored user with an auth token, because both are forced non-null. A user
        // without a course sends the course id as "null".
        retrofitQuizPatente.getParagraphsByCourseAndChapter(
            user?.authToken!!,
            user!!.course?.id.toString(),
            chapterId.toString()
        )

        // Reload the paragraphs whenever the user changes
        UserManager.getInstance().userLiveData.observe(viewLifecycleOwner) { updatedUser ->
            if (updatedUser != null) {
                // The user field is refreshed from storage, but the request below takes its token
                // and course from updatedUser.
                user = userManager.loadUser(requireContext())
                // The shimmer stays visible until setupView reverses these two visibilities.
                binding.layoutShimmer.visibility = View.VISIBLE
                binding.layoutLoaded.visibility = View.GONE

                retrofitQuizPatente.getParagraphsByCourseAndChapter(
                    updatedUser.authToken!!,
                    updatedUser.course?.id.toString(),
                    chapterId.toString()
                )
            }
        }

        customMessage = CustomMessageView(requireActivity())
        // The dyslexia font is applied here before any data arrives. setupView applies it again
        // and also sets it on subjectShimmer.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.chapterTitle.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subjectTitle.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    override fun onItemClickListener(paragraph: Paragraph) {
        if (isAdded && !isStateSaved && context != null) {
            // The event name carries the paragraph id, so id 12 gives "theory__open_argument_12"
            // and a null id gives "theory__open_argument_null".
            analyticsManager.logEvent("theory__open_argument_" + paragraph.id)
            val args = Bundle()
            // With a null id the key is left out, so a getInt on the receiving side reads 0.
            paragraph.id?.let { args.putInt("paragraphId", it) }
            args.putInt("chapterId", chapterId)
            args.putInt("chapterNumber", chapterNumber)
            args.putString("chapterDescription", chapterDescription)
            Helper.startFragment(
                requireContext() as AppCompatActivity,
                SubjectDetailFragment(),
                R.id.fragmentContainerView,
                args,
                null,
                null,
                true
            )
        }
    }

    override fun onGetParagraphsByCourseAndChapter(paragraphsResponse: ParagraphsResponse) {
        // The response can arrive after the fragment is detached, and requireContext() in
        // setupView would throw then.
        if (isAdded && activity != null && context != null) {
            setupView(paragraphsResponse)
        }
    }

    override fun onError(error: Throwable) {
        if (error is ApiException) {
            // Code -137 shows nothing. Any other ApiException shows the generic unknownError text
            // while the fragment is added, and other Throwables are ignored.
            if (error.errorCode != -137 && isAdded) {
                val errorMessage = getString(R.string.unknownError)
                customMessage.showMessage(errorMessage, error.errorCode, "Error")
            }
        }
    }

    private fun setupView(paragraphsResponse: ParagraphsResponse) {
        // RoundedCorners takes its radius in pixels, here 8.
        Glide.with(requireContext())
            .load(paragraphsResponse.chapter?.coverImage)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(RoundedCorners(8))
            .into(binding.chapterPhoto)

        // The title lives in the activity, and the safe call skips it if it is absent. Chapter 3
        // shows "Capitolo 3".
        requireActivity().findViewById<TextView>(R.id.titleText)?.text = "Capitolo $chapterNumber"

        // The title uses the description from the response, not the one from the arguments.
        binding.chapterTitle.text = paragraphsResponse.chapter?.description.toString()
        binding.subjectsRV.layoutManager = LinearLayoutManager(requireContext())
        // Each response builds a new adapter that replaces the previous one. The paragraph list
        // must be non-null.
        val adapter = ParagraphAdapter(paragraphsResponse.paragraphs!!, requireContext())
        adapter.setOnItemClickListener(this)
        binding.subjectsRV.adapter = adapter

        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.subjectShimmer.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.chapterTitle.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subjectTitle.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
        // Swapping the layouts last means the loaded layout appears only after it has been filled.
        binding.layoutShimmer.visibility = View.GONE
        binding.layoutLoaded.visibility = View.VISIBLE

    }
}
