/*
 * Declares the course, course-detail and language codes, and DbManager, a helper over a ready-made
 * SQLite file chosen by course and language. The companion validates code combinations. It opens
 * the shared instance only if the file is already on disk, adds the comment columns to the Quiz
 * table when they are absent, and tags crash reports with the course. download hands the
 * normalised codes to ApiManager. Instance members read the DBInfo and Extra tables.
 */
package eu.brilavel.quizpatente.manager

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.annotation.ColorRes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.quiz.builder.QuizBuilderActivity
import eu.brilavel.quizpatente.activity.quiz.game.Game4SignalsActivity
import eu.brilavel.quizpatente.activity.quiz.game.GameGuessSignalActivity
import eu.brilavel.quizpatente.activity.quiz.ministeriali.QuizMinActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.weekly.WeeklyRecapActivity
import eu.brilavel.quizpatente.extensions.toSqlList
import eu.brilavel.quizpatente.extensions.transaction
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.QuizParams
import eu.brilavel.quizpatente.models.realm.RealmQuestionDetails
import eu.brilavel.quizpatente.models.sql.SqlQuestion
import io.realm.Realm
import kotlin.reflect.KClass
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.parseOpt
import org.jetbrains.anko.db.rowParser
import org.jetbrains.anko.db.select
import eu.brilavel.quizpatente.utils.eg_patente_label_type_ab
import eu.brilavel.quizpatente.utils.eg_patente_label_type_am
import eu.brilavel.quizpatente.utils.eg_patente_label_type_revisioni_ab
import eu.brilavel.quizpatente.utils.eg_patente_label_type_revisioni_am

//#################################
// COSTANTI - PATENTI
//#################################
const val DB_COURSE__AB = "AB"
const val DB_COURSE__AM = "AM"
const val DB_COURSE__CQC = "CQC"
const val DB_COURSE__REVISIONI = "REVISIONI"
/**
 * Revision courses use the base course code with an R suffix. checkCourseCourseDetails accepts
 * them without any course detail.
 */
const val DB_COURSE__REVISIONI__AB = "ABR"
const val DB_COURSE__REVISIONI__AM = "AMR"
const val DB_COURSE__REVISIONI__DDE = "DDER"
const val DB_COURSE__REVISIONI__CCE = "CCER"
const val DB_COURSE__REVISIONI__CQCP = "CQCPR"
const val DB_COURSE__REVISIONI__CQCM = "CQCMR"
const val DB_COURSE__SUP = "SUP"
const val DB_COURSE__REVISIONI__C1NOPRO = "C1NOPROR"

//#################################
// COSTANTI - PATENTI SPECIALI
//#################################
const val DB_COURSEDETAIL_SUP_C1NOPRO = "C1NOPRO"
const val DB_COURSEDETAIL_SUP_CEXT = "CEXT"
const val DB_COURSEDETAIL_SUP_D1EXT = "D1EXT"
const val DB_COURSEDETAIL_SUP_CCE = "CCE"
const val DB_COURSEDETAIL_SUP_DDE = "DDE"
const val DB_COURSEDETAIL_SUP_C1C1E = "C1C1E"
const val DB_COURSEDETAIL_SUP_D1D1E = "D1D1E"
/**
 * CQC detail codes. download folds CQCCP and CQCCM into CQCC before requesting a file.
 */
const val DB_COURSEDETAIL_CQC_PERSONE = "CQCP"
const val DB_COURSEDETAIL_CQC_COM_PERSONE = "CQCCP"
const val DB_COURSEDETAIL_CQC_MERCI = "CQCM"
const val DB_COURSEDETAIL_CQC_COM_MERCI = "CQCCM"
const val DB_COURSEDETAIL_CQC_COMUNI = "CQCC"

//#################################
// COSTANTI - LINGUE
//#################################
const val DB_LANGUAGE__IT = "IT"
const val DB_LANGUAGE__FR = "FR"
const val DB_LANGUAGE__DE = "DE"

/**
 * The file name depends only on course and language. courseDetail only feeds quizParams. The
 * application context is passed so the helper does not hold on to an Activity.
 */
class DbManager(context: Context, course: String, courseDetail: String?, language: String) : ManagedSQLiteOpenHelper(context.applicationContext, dbNameFor(course, language)) {

    /**
     * Mutable, but the database name was fixed in the constructor, so changing this does not
     * switch files.
     */
    var language: String = language
    var quizParams: QuizParams = QuizParams.from(course, courseDetail)

    /**
     * The helper creates and migrates nothing. The schema comes from the downloaded file, and the
     * one column patch is done in init.
     */
    override fun onCreate(db: SQLiteDatabase) {}
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    class DbInfo(val course: String, val language: String, val version: Int)
    /**
     * Reads only the first DBInfo row, mapping its type column to course. parseOpt yields null
     * when the table has no rows.
     */
    val dbInfo: DbInfo? get() = use {
        this.select("DBInfo", "type", "language", "version").limit(1)
                .parseOpt(rowParser { course: String, language: String, version: Int -> DbInfo(course, language, version) })
    }

    /**
     * Maps a screenToOpen value from the Extra table to a target activity, icon and color. For
     * unknown values isValid is false and targetActivity is never assigned, so it must only be
     * read after checking isValid.
     */
    class Extra(val title: String, screenToOpen: String) {
        lateinit var targetActivity: KClass<out CommonParentActivity>
        var icon: Int? = null
        val isValid: Boolean
        @ColorRes val color: Int
        init {
            when (screenToOpen) {
                "Theory" -> {
                    targetActivity = CommonParentActivity::class
                    icon = R.string.ic_theory_stories
                    color = R.color.story_theory
                    isValid = true
                }
                "ComposeQuiz" -> {
                    targetActivity = QuizBuilderActivity::class
                    icon = R.string.ic_ministeriali_stories
                    color = R.color.story_ministeriali
                    isValid = true
                }
                "Ripasso" -> {
                    targetActivity = QuizMinActivity::class
                    icon = R.string.ic_ripasso
                    color = R.color.story_ripasso
                    isValid = true
                }
                "GuessWho" -> {
                    targetActivity = GameGuessSignalActivity::class
                    icon = R.string.ic_indovina_segnali
                    color = R.color.story_indovina
                    isValid = true
                }
                "FourSigns1Word" -> {
                    targetActivity = Game4SignalsActivity::class
                    icon = R.string.ic_bomb
                    color = R.color.story_4segnali
                    isValid = true
                }
                "Obiettivo" -> {
                    targetActivity = WeeklyRecapActivity::class
                    icon = R.string.ic_obiettivo
                    color = R.color.story_obiettivo
                    isValid = true
                }
                else -> {
                    icon = 0
                    isValid = false
                    color = R.color.red_answerfalse
                }
            }
        }
    }
    /**
     * Queries the database again on every access and keeps only the rows whose screen was
     * recognised.
     */
    val extras get() = use {
        this.select("Extra", "title", "screenToOpen")
                .parseList(rowParser { title: String, screenToOpen: String -> Extra(title, screenToOpen) })
                .filter { it.isValid }
    }

    companion object {
        /**
         * Null until an init succeeds. Each successful init replaces it, and a failed init leaves
         * the previous value in place.
         */
        var instance: DbManager? = null

        // START - helper functions
        fun checkCourseNeedsCourseDetails(course: String?) =
                course == "REVISIONI" ||
                        course == "CQC" ||
                        course == "SUP"

        /**
         * Example: ("CQC", "CQCM") is true, ("CQC", null) is false and ("SUP", "CQCC") is false.
         * Detail codes are checked only for CQC and SUP, and ignored for the other accepted
         * courses.
         */
        fun checkCourseCourseDetails(course: String?, courseDetail: String?) =
                course == "AB" ||
                        course == "AM" ||
                        course == "ABR" ||
                        course == "AMR" ||
                        course == "CCER" ||
                        course == "DDER" ||
                        course == "C1NOPROR" ||
                        (course == "CQC" && (courseDetail in listOf("CQCC", "CQCM", "CQCP", "CQCCM", "CQCCP"))) ||
                        (course == "SUP" && (courseDetail in listOf("CCE", "DDE", "CEXT", "C1C1E", "D1D1E", "D1EXT", "C1NOPRO"))) ||
                        course == "CQCMR" ||
                        course == "CQCPR"

        /**
         * Example: ("AB", null, "FR") is true. ("CQC", "CQCP", "DE") is false because only AB and
         * AM exist in DE and FR.
         */
        fun checkCourseCourseDetailsLanguage(course: String?, courseDetail: String?, language: String?) =
                checkCourseCourseDetails(course, courseDetail) &&
                        checkCourseLanguage(course, language)

        /**
         * IT passes for any course, even null. DE and FR pass only for AB and AM.
         */
        fun checkCourseLanguage(course: String?, language: String?) =
                language == "IT" ||
                        (language in listOf("DE", "FR") && checkCourseDeFrAvailable(course))

        fun checkCourseDeFrAvailable(course: String?) = course == "AB" || course == "AM"

        // END - helper functions

        fun init(context: Context) = CurrentPlayerWrapper.get().let { p ->
            val course = p.course
            // Returns false without touching instance when the player has no course or no
            // language.
            val language = p.language
            course != null && language != null &&
                    init(context,
                            course,
                            p.courseDetail,
                            language)
        }
        /**
         * True only if the language is allowed for the course and the database file already
         * exists. The course-detail combination is not validated here.
         */
        fun init(context: Context, course: String, courseDetail: String?, language: String): Boolean =
                (checkCourseLanguage(course, language) &&
                        dbFileFor(context, course, language).exists())
                        .also {
                            if (it) {
                                // Replaces any earlier instance before the schema check below runs
                                // against it.
                                instance = DbManager(context, course, courseDetail, language)
                                // add the comment columns to older databases
                                instance!!.use {
                                    mutableListOf<String>().also {
                                        val cursor = rawQuery("PRAGMA table_info(\"Quiz\")", null)
                                        while (cursor.moveToNext()) {
                                            it += cursor.getString(1)
                                        }
                                        cursor.close()
                                    }.also {
                                        // Both columns are added whenever comment is missing, so a
                                        // file that already has image_comment without comment
                                        // would make the second ALTER fail.
                                        if (!it.contains("comment")) {
                                            execSQL("alter table quiz add comment text")
                                            execSQL("alter table quiz add image_comment text")
                                        }
                                    }
                                    // Closes the connection once the patch is done. Later reads
                                    // through use open it again.
                                    close()
                                }
                                // Tags later crash reports with the open course, and with the
                                // detail only when there is one.
                                FirebaseCrashlytics.getInstance().setCustomKey("dbCourse", course)
                                courseDetail?.let { FirebaseCrashlytics.getInstance().setCustomKey("dbCourseDetail", it) }
                            } else {
                                // On failure, records which codes were attempted.
                                FirebaseCrashlytics.getInstance().setCustomKey("dbCourse", "failure for $course")
                                FirebaseCrashlytics.getInstance().setCustomKey("dbCourseDetail", "failure for $courseDetail")
                            }
                        }

        /**
         * Looks up the SQL questions for Realm details that have no chapter and copies each
         * match's cid into chapter in one Realm transaction. Details with no matching question id
         * stay unchanged. Does nothing if every detail already has a chapter.
         */
        fun completeOldStatsMigration() {
            // double check for stats without cid value (now chapter column) and remap them if possible
            val questions = RealmQuestionDetails.getQuestionsWithoutCid()
            if (questions.isNotEmpty()) {
                SqlQuestion.CREATOR.listByIds(questions.asSequence().toSqlList { it.qid.toString() }, 0)
                        .let { sqlQuestions ->
                            Realm.getDefaultInstance().transaction {
                                questions.asSequence().forEach { questionDetails ->
                                    sqlQuestions.asSequence().firstOrNull { it.id == questionDetails.qid }?.let {
                                        questionDetails.chapter = it.cid
                                    }
                                }
                            }
                        }
            }
        }

        /**
         * Returns ApiManager's result, or null when the player's course and language are missing
         * or not an allowed pair.
         */
        fun download(context: Context) = CurrentPlayerWrapper.get().let { p ->
            val course = p.course
            // convert CQCCM, CQCCP to just CQCC
            val courseDetailNormalized = p.courseDetail
                    ?.let {
                        // Example: CQCCP and CQCCM become CQCC. Other details pass through
                        // unchanged, and a null detail stays null.
                        when(it) {
                            "CQCCM", "CQCCP" -> "CQCC"
                            else -> p.courseDetail
                        }
                    }
            val language = p.language
            if (checkCourseLanguage(course, language) && language != null && course != null) {
                ApiManager.db_download(context.applicationContext, course, courseDetailNormalized, language)
            } else null
        }

        /**
         * Example: course AB with language IT gives "dbAB.IT.sqlite".
         */
        fun dbNameFor(course: String, language: String) = "db$course.$language.sqlite"
        /**
         * Resolves the name inside the app's database directory. This is the path init checks for
         * existence.
         */
        fun dbFileFor(context: Context, course: String, language: String) = context.getDatabasePath(dbNameFor(course, language))

        /**
         * Joins the course label, a space and the language's flag emoji. Example: CQC with CQCM in
         * IT gives the CQC label, the goods label and the Italian flag. An unknown course, or an
         * unknown detail for CQC or SUP, gives an empty label but still appends the space.
         */
        fun getDbDisplayName(context: Context, course: String?, courseDetail: String?, language: String?) = StringBuilder().let { sb ->
            sb.append(when(course) {
                "AB" -> eg_patente_label_type_ab()
                "AM" -> eg_patente_label_type_am()
                "ABR" -> eg_patente_label_type_revisioni_ab() + " (" + context.getString(R.string.patente_label_type_revisioni) + ")"
                "AMR" -> eg_patente_label_type_revisioni_am() + " (" + context.getString(R.string.patente_label_type_revisioni) + ")"
                "CCER" -> context.getString(R.string.patente_label_type_superiori) + " " + context.getString(R.string.patente_label_type_revisioni_cce) + " (" + context.getString(R.string.patente_label_type_revisioni) + ")"
                "DDER" -> context.getString(R.string.patente_label_type_superiori) + " " + context.getString(R.string.patente_label_type_revisioni_dde) + " (" + context.getString(R.string.patente_label_type_revisioni) + ")"
                "CQCMR" -> context.getString(R.string.patente_label_type_revisioni_cqcm) + " (" + context.getString(R.string.patente_label_type_revisioni) + ")"
                "CQCPR" -> context.getString(R.string.patente_label_type_revisioni_cqcp) + " (" + context.getString(R.string.patente_label_type_revisioni) + ")"
                "CQC" -> when(courseDetail) {
                    "CQCC" -> context.getString(R.string.patente_label_type_cqc) + " " + context.getString(R.string.patente_label_coursedetail_cqc_comuni)
                    "CQCM" -> context.getString(R.string.patente_label_type_cqc) + " " + context.getString(R.string.patente_label_coursedetail_cqc_merci)
                    "CQCP" -> context.getString(R.string.patente_label_type_cqc) + " " + context.getString(R.string.patente_label_coursedetail_cqc_persone)
                    "CQCCM" -> context.getString(R.string.patente_label_type_cqc) + " " + context.getString(R.string.patente_label_coursedetail_cqc_com_merci)
                    "CQCCP" -> context.getString(R.string.patente_label_type_cqc) + " " + context.getString(R.string.patente_label_coursedetail_cqc_com_persone)
                    else -> ""
                }
                "SUP" -> when (courseDetail) {
                    "CCE" -> context.getString(R.string.patente_label_type_superiori) + " " + context.getString(R.string.patente_label_coursedetail_sup_cce)
                    "DDE" -> context.getString(R.string.patente_label_type_superiori) + " " + context.getString(R.string.patente_label_coursedetail_sup_dde)
                    "CEXT" -> context.getString(R.string.patente_label_type_superiori) + " " + context.getString(R.string.patente_label_coursedetail_sup_cext)
                    "C1C1E" -> context.getString(R.string.patente_label_type_superiori) + " " + context.getString(R.string.patente_label_coursedetail_sup_c1c1e)
                    "D1D1E" -> context.getString(R.string.patente_label_type_superiori) + " " + context.getString(R.string.patente_label_coursedetail_sup_d1d1e)
                    "D1EXT" -> context.getString(R.string.patente_label_type_superiori) + " " + context.getString(R.string.patente_label_coursedetail_sup_d1ext)
                    "C1NOPRO" -> context.getString(R.string.patente_label_type_superiori) + " " + context.getString(R.string.patente_label_coursedetail_sup_c1nopro)
                    else -> ""
                }
                "C1NOPROR" -> context.getString(R.string.patente_label_type_superiori) + " " + context.getString(R.string.patente_label_type_revisioni_c1nopro) + " (" + context.getString(R.string.patente_label_type_revisioni) + ")"
                else -> ""
            }).append(" ")
                    .append(when (language) {
                        "IT" -> "🇮🇹"
                        "FR" -> "🇫🇷"
                        "DE" -> "🇩🇪"
                        else -> ""
                    })
            sb.toString()
        }
    }
}
