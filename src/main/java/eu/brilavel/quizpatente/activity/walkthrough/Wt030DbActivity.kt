/*
 * Runs the walkthrough step where the user picks a licence course from nested popup menus, then a
 * quiz language, and confirms the choice. The `CourseMenu` and `CourseChoice` objects form a tree.
 * Tapping a menu opens a popup whose buttons forward to each child's `onClick`. A leaf stores
 * `course` and `courseDetail` on the activity and resets the language radio buttons and the next
 * button. The flags listener enables next only when a language is checked and `DbManager` accepts
 * the course pair. Next writes course, detail and language to the current player, then either
 * restarts the app (when opened with `CHANGING_DB`) or moves on.
 */
package eu.brilavel.quizpatente.activity.walkthrough

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup

import comfortaa.ComfortaaRadioButton
import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.restartApp
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.resString
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.extensions.transaction
import eu.brilavel.quizpatente.manager.DbManager
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.utils.Colors

import eu.brilavel.quizpatente.utils.eg_patente_label_type_ab
import eu.brilavel.quizpatente.utils.eg_patente_label_type_am
import eu.brilavel.quizpatente.utils.eg_patente_label_type_revisioni_ab
import eu.brilavel.quizpatente.utils.eg_patente_label_type_revisioni_am

class Wt030DbActivity : Wt000ParentActivity() {

    /**
     * Set by `CourseChoice.onClick` and read by the flags listener and the next button. Stays null
     * until a leaf has been chosen.
     */
    var course: String? = null
    /**
     * Null for leaves built without a detail, such as AM, AB and the revision courses.
     */
    var courseDetail: String? = null

    /**
     * Copied from the `CHANGING_DB` intent extra (false when absent). Decides whether the next
     * button restarts the app or continues the walkthrough.
     */
    private var isChangingDb = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        statusBarColorInt(Colors.blue)
        navigationBarColorInt(Colors.btnGreenSelected)

        setContentView(R.layout.activity_wt_030_db_chooser)

        isChangingDb = intent.getBooleanExtra("CHANGING_DB", false)

        // Tree of selectable courses, shown as nested popups
        val menu: CourseMenu = CourseMenu(
            CourseChoice("AM",  labelString = eg_patente_label_type_am()),
            CourseChoice("AB",  labelString = eg_patente_label_type_ab()),

            CourseMenu(
                CourseChoice("CQC", "CQCCM", R.string.patente_label_coursedetail_cqc_com_merci),
                CourseChoice("CQC", "CQCCP", R.string.patente_label_coursedetail_cqc_com_persone),
                CourseChoice("CQC", "CQCM", R.string.patente_label_coursedetail_cqc_merci),
                CourseChoice("CQC", "CQCP", R.string.patente_label_coursedetail_cqc_persone),
                CourseChoice("CQC", "CQCC", R.string.patente_label_coursedetail_cqc_comuni),
                menuTitle = R.string.seleziona_il_tipo_di_cqc,
                label = R.string.patente_label_type_cqc),

            CourseMenu(
                CourseMenu(
                    CourseChoice("SUP", "CCE", R.string.patente_label_coursedetail_sup_cce),
                    CourseChoice("SUP", "C1C1E", R.string.patente_label_coursedetail_sup_c1c1e),
                    CourseChoice("SUP", "CEXT", R.string.patente_label_coursedetail_sup_cext),
                    CourseChoice("SUP", "C1NOPRO", R.string.patente_label_coursedetail_sup_c1nopro),
                    menuTitle = R.string.seleziona_il_tipo_di_superiore,
                    label = R.string.patenti_c_ce),
                CourseChoice("SUP", "DDE", R.string.patente_label_coursedetail_sup_dde),
                CourseChoice("SUP", "D1D1E", R.string.patente_label_coursedetail_sup_d1d1e),
                CourseChoice("SUP", "D1EXT", R.string.patente_label_coursedetail_sup_d1ext),
                menuTitle = R.string.seleziona_il_tipo_di_superiore,
                label = R.string.patente_label_type_superiori),

            CourseMenu(
                CourseChoice("AMR", labelString =  eg_patente_label_type_revisioni_am()),
                CourseChoice("ABR", labelString =  eg_patente_label_type_revisioni_ab()),
                CourseChoice("CQCPR", label = R.string.patente_label_type_revisioni_cqcp),
                CourseChoice("CQCMR", label = R.string.patente_label_type_revisioni_cqcm),
                CourseMenu(
                    CourseChoice("CCER", label = R.string.patente_label_type_revisioni_cce),
                    CourseChoice("C1NOPROR", label = R.string.patente_label_type_revisioni_c1nopro),
                    CourseChoice("DDER", label = R.string.patente_label_type_revisioni_dde),
                    menuTitle = R.string.seleziona_il_tipo_di_revisione_superiore,
                    label = R.string.patente_label_type_superiori),
                menuTitle = R.string.seleziona_il_tipo_di_revisione,
                label = R.string.patente_label_type_revisioni),
            menuTitle = R.string.che_patente_vuoi_studiare,
            menuMessage = R.string.seleziona_la_patente
        )

        val menuButton = findViewById<Button>(R.id.btn_course)
        // The root menu's `onClick(View)` resolves the activity from the view and opens the
        // top-level popup.
        menuButton.setOnClickListener { menu.onClick(it) }

        val nextButton = findViewById<Button>(R.id.btn_avanti)
        nextButton.setOnClickListener {
            // The activity is looked up from the clicked view. If that view's context is not a
            // `Wt030DbActivity`, the tap does nothing.
            val activity = it.getActivity() as? Wt030DbActivity
            activity?.let {
                activity.analyticsEvent("walk3ScreenNextButtonTap")
                // The player's course, detail and language are all written inside one transaction
                // block, and `notifyPlayer` is called at its end with false.
                CurrentPlayerWrapper.get().transaction {
                    it.course = activity.course
                    it.courseDetail = activity.courseDetail
                    // France maps to FR and Germany to DE. Any other id, including -1 when nothing
                    // is checked, falls back to IT.
                    it.language = when(activity.findViewById<RadioGroup>(R.id.flags).checkedRadioButtonId) {
                        R.id.flag_france ->  "FR"
                        R.id.flag_germany ->  "DE"
                        else ->  "IT"
                    }
                    CurrentPlayerWrapper.notifyPlayer(it, false)
                }
                if (activity.isChangingDb) {
                    // Must recreate all activities (just restart app)
                    DbManager.instance = null
                    activity.restartApp(false)

                } else {
                    // `next` is given the image view; nothing else from this screen is passed on.
                    val siv = activity.findViewById<ImageView>(R.id.sara_iv)
                    activity.next(siv)
                }
            }
        }

        val flags = findViewById<RadioGroup>(R.id.flags)
        flags.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                val activity = group.getActivity() as? Wt030DbActivity
                activity?.let {
                    val rg = activity.findViewById<RadioGroup>(R.id.flags)
                    // Next is enabled only when both conditions hold: a flag is checked and
                    // `checkCourseCourseDetails` accepts the current pair. For example, after
                    // `clearCheck` the id is -1, so the button is disabled whatever the course is.
                    val dbAvailable = (rg.checkedRadioButtonId != -1 && DbManager.checkCourseCourseDetails(activity.course, activity.courseDetail))
                    if (dbAvailable) {
                        val nextButton = activity.findViewById<Button>(R.id.btn_avanti)
                        nextButton.isEnabled = true
                        navigationBarColorInt(Colors.btnGreen)

                    } else if (!dbAvailable) {
                        val nextButton = activity.findViewById<Button>(R.id.btn_avanti)
                        nextButton.isEnabled = false
                        navigationBarColorInt(Colors.btnGreenSelected)
                    }
                }
            }
        })
    }

    /**
     * Base of the menu tree. `label` is a string resource id, with 0 meaning unset. A non-null
     * `labelString` takes priority over `label` when the popup text is built.
     */
    abstract class CourseMenuChoice constructor(val label: Int = 0, val labelString: String? = null) {

        /**
         * Resolves the hosting activity from the view and dispatches to the abstract overload. If
         * the view does not belong to a `Wt030DbActivity`, nothing happens.
         */
        fun onClick(view: View) {
            (view.getActivity() as? Wt030DbActivity)?.let {
                return@onClick onClick(it)
            }
        }

        abstract fun onClick(activity: Wt030DbActivity)
    }

    /**
     * Inner node of the tree: `choices` are its children in display order, and a `menuMessage` of
     * 0 means the popup has no message.
     */
    class CourseMenu (
        private vararg val choices: CourseMenuChoice,
        private val menuTitle: Int,
        private val menuMessage: Int = 0,
        label: Int = 0,
        labelString: String? = null) : CourseMenuChoice(label, labelString) {

        override fun onClick(activity: Wt030DbActivity) {
            val title = menuTitle.resString(activity)
            val message = if(menuMessage == 0) null else menuMessage.resString(activity)
            val cancel = R.string.cancel.resString(activity)
            // Each child becomes a pair of text and a button callback that calls the child's
            // `onClick(View)`. A submenu child therefore opens another popup, and a leaf applies
            // its course. For example, root, then the CQC entry, shows five CQC detail buttons.
            val menu = choices.map { menuChoice ->
                val text = menuChoice.labelString ?: menuChoice.label.resString(activity)
                text to {view: Button ->
                    menuChoice.onClick(view)
                }
            }.toTypedArray()
            // The pairs are spread into `showPopup` with the cancel string as the dismiss button,
            // so the popup can be closed without choosing.
            activity.showPopup(*menu, title = title, message = message, dismissButton = cancel)
        }
    }

    /**
     * Leaf of the tree. It holds the course code and optional detail that a tap copies onto the
     * activity.
     */
    class CourseChoice(private val course: String, private val courseDetail: String? = null, label: Int = 0, labelString: String? = null) : CourseMenuChoice(label, labelString) {
        override fun onClick(activity: Wt030DbActivity) {
            activity.course = course
            activity.courseDetail = courseDetail
            with(activity.findViewById<Button>(R.id.btn_course)) {
                // The course button shows the display name `DbManager` derives from `course` and
                // `courseDetail`, so the user sees the current choice.
                setText(DbManager.getDbDisplayName(activity, course, courseDetail, null))
            }
            activity.analyticsEvent("walk3ScreenCourseChoosen")
            // The language label is revealed on the first choice and stays visible afterwards.
            activity.findViewById<ComfortaaTextView>(R.id.lang_label).visibility = View.VISIBLE
            // When German and French are available, all three flags are shown, the check is
            // cleared and next is disabled until the user picks one. Otherwise only Italian is
            // shown, it is preselected and next is enabled.
            if (DbManager.checkCourseDeFrAvailable(course)) {
                with (activity.findViewById<ComfortaaTextView>(R.id.lang_label)) {
                    setText(R.string.scegli_tra_le_lingue_disponibili)
                }
                with (activity.findViewById<ComfortaaRadioButton>(R.id.flag_italy)) {
                    visibility = View.VISIBLE
                }
                with (activity.findViewById<ComfortaaRadioButton>(R.id.flag_france)) {
                    visibility = View.VISIBLE
                }
                with (activity.findViewById<ComfortaaRadioButton>(R.id.flag_germany)) {
                    visibility = View.VISIBLE
                }
                // `clearCheck` fires the flags listener with -1, which also disables next and sets
                // the selected bar colour, matching the lines that follow.
                activity.findViewById<RadioGroup>(R.id.flags).clearCheck()
                with(activity.findViewById<Button>(R.id.btn_avanti)) {
                    isEnabled = false
                }
                activity.navigationBarColorInt(Colors.btnGreenSelected)

            } else {
                with (activity.findViewById<ComfortaaTextView>(R.id.lang_label)) {
                    setText(R.string.e_disponibile_solo_la_seguente_lingua)
                }
                with (activity.findViewById<ComfortaaRadioButton>(R.id.flag_italy)) {
                    visibility = View.VISIBLE
                }
                with (activity.findViewById<ComfortaaRadioButton>(R.id.flag_france)) {
                    visibility = View.GONE
                }
                with (activity.findViewById<ComfortaaRadioButton>(R.id.flag_germany)) {
                    visibility = View.GONE
                }
                // `check` fires the flags listener before the next two steps run. The explicit
                // `isEnabled = true` afterwards leaves next enabled in this branch whatever the
                // listener decided.
                activity.findViewById<RadioGroup>(R.id.flags).check(R.id.flag_italy)
                with(activity.findViewById<Button>(R.id.btn_avanti)) {
                    isEnabled = true
                }
                // The bar colour is reset to the enabled green to match the button state set just
                // above.
                activity.navigationBarColorInt(Colors.btnGreen)
            }
        }
    }
}
