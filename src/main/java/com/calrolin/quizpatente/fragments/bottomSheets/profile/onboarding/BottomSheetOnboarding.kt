package com.calrolin.quizpatente.fragments.bottomSheets.profile.onboarding

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.CoursesAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.LayoutOnboardingBottomSheetBinding
import com.calrolin.quizpatente.models.onboarding.Course
import com.calrolin.quizpatente.models.onboarding.Language
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * BottomSheetOnboarding is a bottom sheet fragment used during the onboarding process of the app.
 * It allows users to select their license and language preferences, updating this information through the app's servers.
 */
class BottomSheetOnboarding : BottomSheetDialogFragment(), RetrofitQuizPatente.OnPutUpdate, RetrofitQuizPatente.OnGetCourse,
    CoursesAdapter.OnItemClickListener {

    private lateinit var customMessage: CustomMessageView
    private lateinit var binding: LayoutOnboardingBottomSheetBinding
    private lateinit var userManager: UserManager
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private var courses: List<Course>? = mutableListOf()
    /**
     * Either "course" or "lang". It tells manageViews which step is showing and tells the adapter
     * which items it holds.
     */
    private var type: String = "course"
    private var courseSelected: Course? = null
    private var user: User? = null
    private var courseLanguage: Language? = null
    private val animDuration = 500L

    private var dismissListener: BottomSheetDismissListener? = null

    /**
     * Creates a dialog for this bottom sheet. Sets the dialog to show in full height.
     *
     * @param savedInstanceState Saved instance state, if any.
     * @return Dialog representing the bottom sheet.
     */

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The bottom sheet container exists only once the dialog is shown, so expanding it waits
        // for this listener.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog

            setupFullHeight(bottomSheetDialog)
        }

        return dialog
    }

    /**
     * Creates and returns the view hierarchy associated with the fragment.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container If non-null, this is the parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     * @return The view for the fragment's UI.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutOnboardingBottomSheetBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Called immediately after onCreateView has returned, but before any saved state has been restored in to the view.
     * Loads the user, requests the courses and sets up the buttons and fonts.
     *
     * @param view The View returned by onCreateView.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        customMessage = CustomMessageView(requireActivity())

        userManager = UserManager.instance
        user = userManager.loadUser(requireContext())

        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetCourseListener(this)
        retrofitQuizPatente.setOnPutUpdateListener(this)
        // The course list stays empty until onGetCourse answers. Until then, save only shows the
        // course message.
        retrofitQuizPatente.getCourses()

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.btnBack.setOnClickListener {
            courseLanguage = null
            // Clearing the language makes the next save open the language step again instead of
            // sending. The list is rebuilt around the course chosen here, or the user's stored
            // course if none.
            courseSelected?.let { setCourseView(it.courseId) } ?: setCourseView(user?.course?.id)
        }

        binding.btnSave.setOnClickListener {
            manageViews()
        }

        // The font is picked once, when the view is created. A change to the setting shows up only
        // when the sheet is opened again.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.whichLicenseLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.whichLangLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        } else {
            binding.whichLicenseLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.whichLangLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.btnText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }
    }

    /**
     * Sets up full height for the bottom sheet dialog.
     *
     * @param bottomSheetDialog BottomSheetDialog to configure.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Sets up the course view by updating the RecyclerView with the list of available courses.
     *
     * @param selectedCourseId The ID of the currently selected course.
     */
    private fun setCourseView(selectedCourseId: Int?) {
        fadeInView(binding.whichLicenseLabel)
        binding.whichLangLabel.visibility = View.GONE
        binding.btnBack.visibility = View.GONE
        val updatedCourses = arrayListOf<Course>()
        type = "course"

        // Each item is a copy carrying its own flag, so only the id passed in is marked. With a
        // null id, nothing is marked.
        courses?.forEach { course ->
            if (course.courseId == selectedCourseId) {
                updatedCourses.add(course.copy(isSelected = true))
            } else {
                updatedCourses.add(course.copy(isSelected = false))
            }
        }

        // This is skipped when detached, because setList calls requireContext.
        context?.let { setList(updatedCourses, type) }
    }
    /**
     * Sets up the language view by updating the RecyclerView with the list of available languages.
     *
     * @param selectedLangId The ID of the currently selected language.
     */
    private fun setLangView(selectedLangId: Int?) {
        binding.whichLicenseLabel.visibility = View.GONE
        // Entering the language step preselects the language marked in the list, or else the
        // course's first language, on the original object, so a save without a tap still sends a
        // language. A course with no languages throws here.
        courseLanguage = courseSelected?.languages?.firstOrNull { selectedLangId != null && it.id == selectedLangId }
            ?: courseSelected?.languages?.get(0)
        courseLanguage?.isSelected = true
        fadeInView(binding.whichLangLabel)
        fadeInView(binding.btnBack)
        val updatedCourses = arrayListOf<Language>()
        type = "lang"

        courseSelected?.languages?.forEach { language ->
            if (language.id == selectedLangId) {
                updatedCourses.add(language.copy(isSelected = true))
            } else {
                updatedCourses.add(language.copy(isSelected = false))

            }
        }

        context?.let { setList(updatedCourses, type) }

    }

    /**
     * Sets up the RecyclerView with the provided list and type.
     *
     * @param updatedCourses The list of courses/languages to display.
     * @param type The type of the list ("course" or "lang").
     */
    private fun setList(updatedCourses: ArrayList<*>, type: String) {

        // Each step swaps in a new adapter and layout manager rather than updating the old ones.
        binding.licenseRV.layoutManager = LinearLayoutManager(requireContext())
        val adapter = CoursesAdapter(updatedCourses, requireContext(), type)
        binding.licenseRV.adapter = adapter
        fadeInRecyclerView(binding.licenseRV)
        binding.licensePlaceholder.visibility = View.GONE

        adapter.setOnItemClickListener(this)
    }

    /**
     * Manages the views and handles the save operation when the save button is clicked.
     */
    private fun manageViews() {

        // Saving needs a course flagged as selected with a non-null id. Otherwise only a message
        // is shown.
        if (courseSelected?.isSelected == true && courseSelected?.courseId != null) {
            if (courseLanguage?.isSelected == true) {
                binding.progressBar.visibility = View.VISIBLE
                binding.btnBack.visibility = View.GONE

                // The back button is hidden while the request runs, so the user cannot return to
                // the course step before onPutUpdate or onError. The !! on the token and font flag
                // throw if no user was loaded.
                retrofitQuizPatente.putUpdate(
                    user?.authToken!!,
                    user?.name,
                    user?.surname,
                    courseSelected?.courseId,
                    courseLanguage?.id,
                    user?.isDyslexiaFontEnabled!!
                )

            } else {
                // With no language chosen yet, save on the course step moves on to the language
                // step. It marks the user's stored language, if any, in the list.
                if(type == "course"){
                    val selectedLang = user?.course?.language?.id

                    setLangView(selectedLang)
                } else {
                    CustomMessageView(requireActivity()).showMessage("Seleziona una lingua", null, "Alert")
                }
            }

        } else {
            CustomMessageView(requireActivity()).showMessage("Seleziona un corso", null, "Alert")
        }

    }

    /**
     * Fades in a view by animating its alpha value.
     *
     * @param view The View to fade in.
     */
    private fun fadeInView(view: View) {
        // Alpha is zeroed before the view becomes visible, so it does not flash at full opacity
        // before the fade.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate()
            .alpha(1f)
            .setDuration(animDuration)
            .start()
    }

    /**
     * Fades in a RecyclerView by animating its alpha value.
     *
     * @param recyclerView The RecyclerView to fade in.
     */
    private fun fadeInRecyclerView(recyclerView: RecyclerView) {
        recyclerView.alpha = 0f
        recyclerView.visibility = View.VISIBLE
        recyclerView.animate()
            .alpha(1f)
            .setDuration(animDuration)
            .start()
    }

    /**
     * Interface notified with the label of the updated course.
     */
    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed(course:String)
    }

    /**
     * Sets the listener to be notified after the user's course has been updated.
     *
     * @param listener The listener to set.
     */
    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }

    /**
     * Called when the user data is successfully updated via Retrofit.
     *
     * @param user The updated User object.
     */
    override fun onPutUpdate(user: User) {
        // The reply can arrive after the sheet is gone. Without this guard, requireContext would
        // throw.
        if (isAdded && activity != null && context != null) {
            userManager.saveUser(requireContext(), user)
            // The listener gets the new course label. A user with no course or label throws here.
            dismissListener?.onBottomSheetDismissed(user.course?.formattedLabel!!)
        }
    }
    /**
     * Called when the user course data is successfully retrieved via Retrofit.
     *
     * @param courses The list of retrieved Course objects.
     */
    override fun onGetCourse(courses: ArrayList<Course>) {
        if (isAdded && activity != null && context != null) {

            if (isAdded && activity != null && context != null) {
                // The user's stored course, or else the first course, is flagged and preselected so
                // that saving works without a tap. An empty list throws here.
                val preselected = user?.course?.id?.let { id -> courses.firstOrNull { it.courseId == id } }
                    ?: courses[0]
                preselected.isSelected = true
                // This keeps the original object, so the flag set above is what the save check in
                // manageViews reads.
                courseSelected = preselected
                this.courses = courses
                val selectedCourse = user?.course?.id
                setCourseView(selectedCourse)
            }
        }
    }

    /**
        * Called when an error occurs during a Retrofit request.
        *
        * @param error The Throwable error that occurred.
        */
    override fun onError(error: Throwable) {
        // Every error shows a message. Only ApiException carries an error code.
        if (isAdded && activity != null && context != null) {
            binding.progressBar.visibility = View.GONE
            if (type == "lang") binding.btnBack.visibility = View.VISIBLE
            val errorMessage = getString(R.string.unknownError)
            customMessage.showMessage(errorMessage, (error as? ApiException)?.errorCode, "Error")
        }
    }

    /**
     * Called when an item in the RecyclerView is clicked.
     *
     * @param item The clicked item (either a Course or a Language).
     * @param type The type of the item ("course" or "lang").
     */
    override fun onItemClickListener(item: Any, type: String) {
        // The list type decides the item's class, so a course item is never cast to Language.
        if (type == "course") {
            courseSelected = null
            courseSelected = item as Course
        } else {
            courseLanguage = null
            courseLanguage = item as Language
        }
    }
}
