/*
 * Shows the detail screen for one theory paragraph. In onViewCreated it loads a ParagraphDetail
 * and the User through their manager singletons, fills in the photo, title, description and video
 * list, and shows a banner ad unless the user is pro. A badge takes its colour and text from
 * whether the paragraph is verified and whether it has questions. onQuizResultSaved later switches
 * the badge to its green state, so it relies on onViewCreated having set the lateinit binding and
 * paragraphDetail first.
 */
package com.calrolin.quizpatente.fragments.theory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.VideoAdapter
import com.calrolin.quizpatente.databinding.FragmentTheoryDetailBinding
import com.calrolin.quizpatente.models.theory.ParagraphDetail
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.managers.AdManager
import com.calrolin.quizpatente.utils.managers.ParagraphDetailManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Implementing SubjectDetailFragment's callback lets a saved quiz result refresh the badge without
 * rebuilding the screen.
 */
class TheoryDetailFragment : Fragment(), SubjectDetailFragment.OnQuizResultSavedListener {

    private lateinit var binding: FragmentTheoryDetailBinding

    private lateinit var paragraphDetailManager: ParagraphDetailManager
    private lateinit var paragraphDetail: ParagraphDetail
    private lateinit var userManager: UserManager
    /**
     * Stays nullable because loadUser may return null, and a null user is handled below as not
     * pro.
     */
    private var user: User? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTheoryDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* Load paragraphsDetail */
        paragraphDetailManager = ParagraphDetailManager.getInstance()
        // The !! throws NullPointerException if no paragraph detail was stored, so the screen
        // can't build without one.
        paragraphDetail = paragraphDetailManager.loadParagraphDetail(requireContext())!!

        /* Verify if user is PRO and show ad */
        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        // A null user and a false pro flag both fall to the else branch, so only a confirmed pro
        // user hides the ad layout.
        if (user?.pro == true) {
            binding.adLayout.visibility = View.GONE
        } else {
            val adManager = AdManager()
            adManager.showBannerAd(requireActivity(), binding.adContainer, binding.adLayout, binding.adShimmer, "adaptive")
        }

        /* Load subject photo */
        Glide.with(requireContext())
            .load(paragraphDetail.image)
            .transform(RoundedCorners(8))
            .into(binding.subjectPhoto)

        /* Load subject title and subtitle */
        binding.subjectTitle.text = paragraphDetail.title
        binding.subjectSubtitle.text = paragraphDetail.description

        /* Load videos in recycle view */
        val recyclerView = binding.videosRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A null video list throws here. An empty list just gives an empty RecyclerView.
        val videoUrls = paragraphDetail.videos!!
        val videoAdapter = VideoAdapter(videoUrls)
        binding.videosRecyclerView.adapter = videoAdapter

        /* Get current paragraph detail questions */
        val questions = paragraphDetail.questions

        /* Set verification section */
        if (paragraphDetail.verified == true) {
            binding.verificationLayout.setBackgroundResource(R.drawable.background_green_radius_all_40)
            // Four outcomes come from two flags: verified with no questions shows "read", verified
            // with questions shows "verified", and the unverified branch shows "to read" or "to
            // verify". A null verified counts as unverified.
            if (questions.isNullOrEmpty()) {
                binding.verificationText.text = getString(R.string.theory_subject_read)
            } else {
                binding.verificationText.text = getString(R.string.theory_subject_verified)
            }

        } else {
            binding.verificationLayout.setBackgroundResource(R.drawable.background_facebook_blue_radius_all_40)
            if (questions.isNullOrEmpty()) {
                binding.verificationText.text = getString(R.string.theory_subject_to_read)
            } else {
                binding.verificationText.text = getString(R.string.theory_subject_to_verify)
            }
        }

        /* Set font if needed */
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            // Only these three text views switch to the bold easy-reading font. Other text keeps
            // the layout's font.
            binding.verificationText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subjectTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subjectSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

        /* Change shimmer layout when loaded paragraph detail */
        binding.layoutShimmer.visibility = View.GONE
        // Runs after every view is filled, so the loaded layout takes the shimmer's place only
        // once its content is set.
        binding.layoutLoaded.visibility = View.VISIBLE
    }

    override fun onQuizResultSaved() {
        // The green background is set whatever the state, matching the verified branch in
        // onViewCreated. The text still depends on whether the paragraph has questions.
        binding.verificationLayout.setBackgroundResource(R.drawable.background_green_radius_all_40)
        /* Get current paragraph detail questions */
        val questions = paragraphDetail.questions

        if (questions.isNullOrEmpty()) {
            binding.verificationText.text = getString(R.string.theory_subject_read)
        } else {
            binding.verificationText.text = getString(R.string.theory_subject_verified)
        }
    }
}
