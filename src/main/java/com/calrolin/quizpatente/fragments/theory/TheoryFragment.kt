/*
 * Shows the theory chapters of the stored user's course and sends each tap either to a chapter
 * screen or into an unlock flow. onViewCreated loads the saved user, registers this fragment as
 * the client's listener and requests the chapters; the client then calls back
 * onGetChaptersByCourse, onGetStore, onUnlockChapter or onError. A locked chapter opens an unlock
 * sheet whose result either fetches the store to show the Pro sheet or asks to unlock, first
 * storing the chapter in the shared chapter field so onUnlockChapter can open it. A "chapterId"
 * argument makes the first chapter load open or offer to unlock that chapter directly.
 */
package com.calrolin.quizpatente.fragments.theory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.ChaptersAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentTheoryBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetBuyCoin
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetDownload
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetPro
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetStore
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetUnlock
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.fragments.school.SchoolAdsFragment
import com.calrolin.quizpatente.models.shop.ShopResponse
import com.calrolin.quizpatente.models.shop.Subscriptions
import com.calrolin.quizpatente.models.theory.Chapter
import com.calrolin.quizpatente.models.user.UnlockResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * One instance serves as the click listener for the adapter and as the listener for three client
 * requests, so every callback lands on the fields below.
 */
class TheoryFragment : Fragment(), ChaptersAdapter.OnItemClickListener,
    RetrofitQuizPatente.OnGetChaptersByCourse, RetrofitQuizPatente.OnGetStore, RetrofitQuizPatente.OnUnlockChapter {

    private lateinit var binding: FragmentTheoryBinding
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var userManager: UserManager
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var customMessage: CustomMessageView
    private lateinit var titleText: TextView

    private var bottomNavigationView: BottomNavigationView? = null
    private var chapterId: Int? = null
    private var isFromOutsideIntent = false

    private var user: User? = null
    /**
     * Set only just before an unlock request and read in onUnlockChapter; because it is lateinit,
     * reading it before any unlock was requested throws.
     */
    private lateinit var chapter: Chapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTheoryBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            // Registered disabled, with no custom back handling
        }

        // Throws if the fragment has no activity or the activity has no view with this id.
        titleText = activity?.findViewById(R.id.titleText)!!
        titleText.text = "Teoria"
        bottomNavigationView = requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigationView)

        customMessage = CustomMessageView(requireActivity())
        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        analyticsManager = AnalyticsManager.getInstance()
        // Bundle.getInt returns 0 for a missing key, so chapterId is null only when there are no
        // arguments at all; a bundle without the key yields 0.
        chapterId = arguments?.getInt("chapterId")

        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetChaptersByCourseListener(this)
        retrofitQuizPatente.setOnGetStoreListener(this)
        retrofitQuizPatente.setOnUnlockChapterListener(this)
        // Throws if no user is saved or it has no token; a missing course makes toString() send
        // the literal text "null" as the course id.
        retrofitQuizPatente.getChaptersByCourse(user?.authToken!!, user?.course?.id.toString())
    }

    override fun onItemClickListener(chapter: Chapter) {
        // unlocked must not be null here or the !! throws; false opens the unlock sheet.
        if (!chapter.unlocked!!)
            showDialogUnlockChapter(chapter)
        else {
            // Guards the fragment transaction, which would fail once the state is saved or the
            // fragment is detached.
            if (isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("theory__open_chapter_${chapter.id}")
                val bundle = Bundle()
                chapter.id?.let { bundle.putInt("chapterId", it) }
                chapter.chapterNumber?.let { bundle.putInt("chapterNumber", it) }
                bundle.putString("chapterDescription", chapter.description)
                val fragment = ChaptersFragment()
                Helper.startFragment(requireContext() as AppCompatActivity, fragment, R.id.fragmentContainerView, bundle, null, null, true)
            }
        }
    }

    private fun showDialogUnlockChapter(chapter: Chapter) {
        val bottomSheet = BottomSheetUnlock.newInstance(chapter)
        bottomSheet.setBottomSheetDismissListener(object : BottomSheetUnlock.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(type: String) {
                // Any type other than "Pro" or "Unlock" only dismisses the sheet.
                if (type == "Pro")
                    retrofitQuizPatente.getStore(user?.authToken!!)
                else if (type == "Unlock") {
                    // The unlock response carries only the new coin total, so the chapter must be
                    // kept here for onUnlockChapter to know what to open.
                    this@TheoryFragment.chapter = chapter
                    retrofitQuizPatente.unlockChapter(user?.authToken!!, user?.course?.id!!, chapter.id!!)

                }
                bottomSheet.dismiss()
            }
        })
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    private fun showDialogPro(subscriptions: Subscriptions) {
        val fragment = BottomSheetPro.newInstance(subscriptions)
        fragment.setBottomSheetDismissListener(object : BottomSheetPro.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isTrial: Boolean) {
                fragment.dismiss()

                // On a trial choice the school tab is selected before SchoolAdsFragment is
                // started; the local fragment shadows the sheet's variable.
                if (isTrial) {
                    if (isAdded && !isStateSaved && context != null) {
                        requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                            .selectedItemId = R.id.navigation_school

                        val fragment = SchoolAdsFragment()
                        Helper.startFragment(requireContext() as AppCompatActivity, fragment, R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
                    }
                }
            }
        })
        fragment.show(childFragmentManager, fragment.tag)
    }

    private fun showDialogDownload() {
        val fragment = BottomSheetDownload()
        fragment.show(childFragmentManager, fragment.tag)
    }

    private fun showDialogBuyCoin() {
        val fragment = BottomSheetBuyCoin()
        fragment.setBottomSheetDismissListener(object : BottomSheetBuyCoin.BottomSheetDismissListener {
            override fun onBottomSheetDismissed() {
                fragment.dismiss()
                // Closing the buy-coin sheet always leads straight on to the store sheet.
                showDialogStore()
            }
        })
        fragment.show(childFragmentManager, fragment.tag)
    }

    private fun showDialogRegistration() {
        val bottomSheet = BottomSheetRegistration.newInstance("theory", true, false)
        bottomSheet.setBottomSheetDismissListener(object : BottomSheetRegistration.BottomSheetDismissListener {
            // Registration may have changed the saved user, so it is reloaded, the shimmer is
            // shown and the chapters are requested again; onGetChaptersByCourse hides the shimmer
            // and rebuilds the list.
            override fun onBottomSheetDismissed(isHome: Boolean) {
                binding.layoutShimmer.visibility = View.VISIBLE
                binding.chaptersRV.visibility = View.GONE
                user = userManager.loadUser(requireContext())
                retrofitQuizPatente.getChaptersByCourse(user?.authToken!!, user?.course?.id.toString())
                bottomSheet.dismiss()
            }
        })
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    fun showDialogStore() {
        val bottomSheet = BottomSheetStore()
        bottomSheet.setBottomSheetDismissListener(object : BottomSheetStore.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(openRegister: Boolean) {
                // When registration is requested the store sheet is left open here, and only the
                // registration sheet is shown.
                if (openRegister)
                    showDialogRegistration()
                else
                    bottomSheet.dismiss()
            }
        })
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    override fun onGetChaptersByCourse(chapters: ArrayList<Chapter>) {
        if (isAdded && activity != null && context != null) {
            binding.layoutShimmer.visibility = View.GONE
            binding.chaptersRV.visibility = View.VISIBLE

            // For chapterId 5, an unlocked chapter 5 opens ChaptersFragment with only "chapterId"
            // in its bundle, a locked one shows the unlock sheet, a chapter whose unlocked is null
            // does neither, and an id absent from the list shows the not-found message.
            if (chapterId != null) {
                chapterId?.let { chapterIdNotNull ->
                    val chapter = chapters.find { it.id == chapterIdNotNull }

                    chapter?.let { chapterNotNull ->
                        if (chapterNotNull.unlocked == true) {
                            val fragment = ChaptersFragment()
                            val bundle = bundleOf("chapterId" to chapterId)
                            Helper.startFragment(requireContext() as AppCompatActivity, fragment, R.id.fragmentContainerView, bundle, null, null, true)
                        } else if (chapterNotNull.unlocked == false)
                            showDialogUnlockChapter(chapterNotNull)
                    } ?: run {
                        customMessage.showMessage(R.string.chapter_not_found, null, "Error")
                    }
                }
                // Clearing the arguments makes a later onViewCreated read a null chapterId; the
                // chapterId field itself keeps its value, so a reload from the registration flow
                // takes this branch again.
                arguments = null
            }

            // A new layout manager and adapter are created on every load, replacing the previous
            // list.
            binding.chaptersRV.layoutManager = LinearLayoutManager(requireContext())
            val adapter = ChaptersAdapter(chapters, requireContext(), false)
            adapter.setOnItemClickListener(this)
            binding.chaptersRV.adapter = adapter
        }
    }

    override fun onGetStore(shopResponse: ShopResponse) {
        if (isAdded && activity != null && context != null)
            // Throws if the response has no blocks or no subscriptions.
            showDialogPro(shopResponse.blocks?.subscriptions!!)
    }

    override fun onUnlockChapter(unlockResponse: UnlockResponse) {
        if (isAdded && activity != null && context != null) {
            // The inner check adds isStateSaved, which the fragment transaction below needs.
            if (isAdded && !isStateSaved && context != null) {
                binding.layoutShimmer.visibility = View.VISIBLE
                binding.chaptersRV.visibility = View.GONE
                // The local user gets the server's new coin total and is saved before the chapter
                // screen opens.
                user?.currentCoinsAmount = unlockResponse.newTotalCoinsAmount
                userManager.saveUser(requireContext(), user!!)

                // Builds the same bundle as a tap on an unlocked chapter, using the chapter stored
                // when the unlock was requested.
                val bundle = Bundle()
                chapter.id?.let { bundle.putInt("chapterId", it) }
                chapter.chapterNumber?.let { bundle.putInt("chapterNumber", it) }
                bundle.putString("chapterDescription", chapter.description)
                val fragment = ChaptersFragment()
                Helper.startFragment(requireContext() as AppCompatActivity, fragment, R.id.fragmentContainerView, bundle, null, null, true)
            }
        }
    }

    override fun onError(error: Throwable) {
        if (!isAdded || context == null) return
        if (error is ApiException) {
            // Error code -615 opens the buy-coin sheet; every other API error code shows the
            // generic alert.
            when (error.errorCode) {
                -615 -> showDialogBuyCoin()
                else -> {
                    Helper.setupAlert(requireContext(), getString(R.string.unknownError), "")
                }
            }
        } else {
            // Only non-API errors hide the shimmer, so after an API error the shimmer keeps
            // whatever visibility it had.
            binding.layoutShimmer.visibility = View.GONE
            Helper.setupAlert(requireContext(), getString(R.string.unknownError), "")
        }
    }
}
