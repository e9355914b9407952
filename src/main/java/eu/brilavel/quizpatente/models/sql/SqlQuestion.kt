/*
 * Models one row of the Quiz table, plus the user's answer, which lives only in memory and in the
 * Parcel, and builds the question lists that quizzes use. Most list methods in the companion go
 * through the private select, which runs baseQuery plus a where lambda and can top up short
 * results with unfiltered rows. listMinisteriali instead builds one raw UNION ALL query from
 * SqlDistribution's per-chapter counts. The view helpers fill list items. The global
 * quizHelpModeEnabled, which attemptEnablingQuizHelpMode sets, changes the quiz text and logging
 * of every question. writeToParcel and the Parcel constructor must keep the same field order.
 */
package eu.brilavel.quizpatente.models.sql

import android.content.Context
import android.widget.Toast
import android.database.sqlite.SQLiteDatabase
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.getAs1or0
import eu.brilavel.quizpatente.extensions.getAsBool
import eu.brilavel.quizpatente.extensions.getAsBoolStrict
import eu.brilavel.quizpatente.extensions.getDrawableId
import eu.brilavel.quizpatente.manager.DbManager
import eu.brilavel.quizpatente.models.local.QuizParams
import eu.brilavel.quizpatente.models.local.Stats
import eu.brilavel.quizpatente.models.realm.RealmQuestionDetails
import org.jetbrains.anko.db.RowParser
import org.jetbrains.anko.db.SelectQueryBuilder
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.parseOpt
import org.jetbrains.anko.db.rowParser
import org.jetbrains.anko.db.select

const val QUIZ_HELP_MODE_DISABLED = 0
const val QUIZ_HELP_MODE_VISUAL_TOO = 1
const val QUIZ_HELP_MODE_JUST_LOG = 2
/**
 * Process-wide state shared by every SqlQuestion; getQuestionTextForQuiz reads it on each call.
 */
var quizHelpModeEnabled: Int = QUIZ_HELP_MODE_DISABLED

/**
 * Accepts inputs of the form "help:disable", "help:visual" or "help:log";
 * returns true if the quiz help mode was changed.
 */
fun attemptEnablingQuizHelpMode(context: Context, input: String): Boolean {
    var value: Boolean = false
    // "help:visual" splits into two parts and sets mode 1, while "help:visual:x" has three parts
    // and returns false without changing the mode.
    input.split(":").let {
        if (it.size == 2) {
            if (it[0] == "help") {
                value = true
                when (it[1]) {
                    "disable" -> {
                        quizHelpModeEnabled = QUIZ_HELP_MODE_DISABLED
                        Toast.makeText(context.applicationContext, "Quiz help mode: disabled", Toast.LENGTH_SHORT).show()
                    }
                    "visual" -> {
                        quizHelpModeEnabled = QUIZ_HELP_MODE_VISUAL_TOO
                        Toast.makeText(context.applicationContext, "Quiz help mode: visual", Toast.LENGTH_SHORT).show()
                    }
                    "log" -> {
                        quizHelpModeEnabled = QUIZ_HELP_MODE_JUST_LOG
                        Toast.makeText(context.applicationContext, "Quiz help mode: log", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        // A "help:" prefix with an unknown second part reports no change and
                        // leaves the current mode as it was.
                        value = false
                    }
                }
            }
        }
    }
    return value
}

/**
 * Model of one row of {@link #TABLE}.
 * It also adds user answer boolean (if defined).
 * This in listings is saved to/restored from parcelable.
 */
data class SqlQuestion(val id: Int,
                       val cid: Int, val question: String, val correct_answer: Boolean,
                       val image: Int, val aid: String,
                       val theory: Int, val comment: String?,
                       val image_comment: String?,

                       /** user's answer (handled outside of DB) */
                       var user_answer: Boolean? = null): Parcelable {

    /**
     * Get drawable id of the question's sign image, 0 if there is none
     */
    fun getImageDrawableId(context: Context) = if (image == 0) 0 else
        context.getDrawableId("sign_$image")

    /**
     * Get user answer localized string resource id
     */
    fun getShortUserAnswerResId() = when (user_answer) {
            true -> R.string.answer_true_short
            false -> R.string.answer_false_short
            else -> R.string.answer_notanswered_short
    }

    /**
     * Whether the user answered this question
     */
    fun isAnswered() = user_answer != null

    /**
     * Whether the user has not answered this question
     */
    fun isNotAnswered() = user_answer == null

    /**
     * An unanswered question (null) never equals correct_answer, so isCorrectAnswer is false and
     * isWrongAnswer is true for it.
     */
    fun isCorrectAnswer() = user_answer == correct_answer
    fun isWrongAnswer() = user_answer != correct_answer

    /**
     * Equality and hashCode use only id, so copies that differ in user_answer or any other field
     * still compare equal in sets and list lookups.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SqlQuestion) return false

        return id == other.id
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; question and aid must be
     * non-null. The final int holds the answer code from writeToParcel, where 2 stands for
     * unanswered.
     */
    constructor(parcel: Parcel): this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt().getAsBool(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().getAsBoolStrict()
    )

    override fun hashCode(): Int {
        return id
    }

    /**
     * comment and image_comment are left out of this text, which help mode logs.
     */
    override fun toString(): String {
        return "SqlQuestion(id=$id, cid=$cid, question='$question', correct_answer=$correct_answer, " +
                "image=$image, aid='$aid', theory=$theory, user_answer=$user_answer)"
    }

    /**
     * Any change to this write order needs the same change in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(cid)
        parcel.writeString(question)
        parcel.writeInt(correct_answer.getAs1or0())
        parcel.writeInt(image)
        parcel.writeString(aid)
        parcel.writeInt(theory)
        parcel.writeString(comment)
        parcel.writeString(image_comment)
        // A null answer is written as 2 so that it stays distinct from the 1/0 of a real answer.
        user_answer?.let {
            parcel.writeInt(it.getAs1or0())
        } ?: parcel.writeInt(2) // null bool
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * UI methods
     */
    fun applyToTheoryQuestionLi(icon: ImageView, question: TextView, answer_tv: TextView? = null) {
        // trimEnd drops trailing whitespace from the stored question before it is shown.
        question.text = this.question.trimEnd()
        applyToQuestionLi(icon, answer_tv)
    }

    fun applyToGameCardQuestionLi(icon: ImageView, question: TextView, answer_tv: TextView? = null) {
        question.text = getQuestionTextForQuiz()
        applyToQuestionLi(icon, answer_tv)
    }

    /**
     * The icon is hidden with GONE when there is no image, so it takes no space. answer_tv shows
     * the correct answer and is selected only when that answer is true.
     */
    fun applyToQuestionLi(icon: ImageView, answer_tv: TextView? = null) {
        // Image
        icon.context.let { context ->
            getImageDrawableId(context).takeIf { it != 0 }?.let {
                icon.setImageResource(it)
                icon.visibility = View.VISIBLE
            } ?: run {
                icon.visibility = View.GONE
            }
        }
        answer_tv?.run {
            if (correct_answer) {
                isSelected = true
                text = resources.getString(R.string.answer_true_short)
            } else {
                isSelected = false
                text = resources.getString(R.string.answer_false_short)
            }
        }
    }

    /**
     * Mode 1 prefixes the key, e.g. "[V] text" for a true answer, and mode 2 keeps the text
     * unchanged. Both modes log the full toString at error level. Any other value returns the
     * plain text.
     */
    fun getQuestionTextForQuiz() = when (quizHelpModeEnabled) {
        1 -> "[${if (correct_answer) 'V' else 'F'}] $question".also {
            Log.e("Quiz Help Mode", toString())
        }

        2 -> question.also {
            Log.e("Quiz Help Mode", toString())
        }

        else -> question
    }

    /**
     * For correction lists, answer_tv shows the user's answer (or not answered). The error
     * indicator appears for wrong and unanswered questions; otherwise it takes
     * not_error_visibility.
     */
    fun applyToQuizCorrectionQuestionLi(icon: ImageView, question: TextView,
                                        answer_tv: TextView? = null, error_indicator: View? = null,
                                        not_error_visibility: Int = View.INVISIBLE) {
        // Question
        question.text = this.question

        // Image
        icon.context.let { context ->
            getImageDrawableId(context).takeIf { it != 0 }?.let {
                icon.setImageResource(it)
                icon.visibility = View.VISIBLE
            } ?: run {
                icon.visibility = View.GONE
            }
        }

        // Info
        answer_tv?.run {
            text = resources?.getString(getShortUserAnswerResId())
        }

        error_indicator?.visibility = if (isWrongAnswer()) View.VISIBLE else not_error_visibility
    }

    /**
     * User answers question
     * @param answer answered true or false
     * @return true if the question was not answered before
     */
    fun answer(answer: Boolean) = try {
        user_answer == null
    } finally {
        user_answer = answer
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<SqlQuestion> {

        /**
         * Field names are qualified with the table name, as in "Quiz.cid", so they can be used
         * directly in where clauses.
         */
        val TABLE = "Quiz"

        internal val F_ID = "$TABLE.id"
        val F_CHAPTER_ID = "$TABLE.cid"
        internal val F_QUESTION = "$TABLE.question"
        internal val F_ANSWER = "$TABLE.answer"
        val F_IMAGE = "$TABLE.image"
        internal val F_ARGUMENT_ID = "$TABLE.aid"
        internal val F_THEORY = "$TABLE.t"
        internal val F_COMMENT = "$TABLE.comment"
        internal val F_IMAGE_COMMENT = "$TABLE.image_comment"

        /** no image */
        internal val NO_NO_IMAGE = -1

        /** parses the query row as the question */
        private val parser: RowParser<SqlQuestion> by lazy {
            // The lambda parameters must follow baseQuery's column order. The integer answer
            // column is turned into correct_answer through getAsBool.
            rowParser { id: Int, cid: Int, question: String, correctAnswer: Int,
                        image: Int, aid: String, theory: Int,
                        comment: String?, imageComment: String? ->
                SqlQuestion(id, cid, question, correctAnswer.getAsBool(), image, aid, theory,
                        comment, imageComment)
            }
        }

        /**
         * Matches questions whose aid, cast to a number, equals the argument's aid, or whose image
         * equals the argument's image. An argument image of 0 is replaced by -1, so image-less
         * questions are not matched by image.
         */
        internal val whereByArgument: SelectQueryBuilder.(SqlArgument) -> SelectQueryBuilder = {
            whereSimple("CAST($F_ARGUMENT_ID as decimal) = ${it.aid} OR $F_IMAGE = ${it.image.takeIf {
                it != 0 } ?: NO_NO_IMAGE }")
        }
        /**
         * The string is inserted verbatim after IN, so it must already be a parenthesized list
         * such as "(1, 2, 5)"; whereByIds expects the same form.
         */
        internal val whereByChapters: SelectQueryBuilder.(String) -> SelectQueryBuilder = {
            whereSimple("$F_CHAPTER_ID IN $it")
        }
        internal val whereByIds: SelectQueryBuilder.(String) -> SelectQueryBuilder = {
            whereSimple("$F_ID IN $it")
        }

        /**
         * Select query builder to fill directly with "where"
         *
         * @param wheres applies the "WHERE" part to the base query
         */
        private fun select(randomOrder: Boolean? = false, count: Int = 0,
                           fillWithRandom: Boolean,
                           wheres: SelectQueryBuilder.() -> SelectQueryBuilder) =
                DbManager.instance?.use {
                    // With no database instance the whole select yields an empty list.
                    val query = baseQuery(randomOrder, count).wheres()

                    (query.exec { parseList(parser) } as ArrayList<SqlQuestion>).also { result ->
                        // if insufficient, fill with random
                        if (fillWithRandom && count > result.size) {
                            // The top-up query has no where clause and asks for only the
                            // shortfall. For example, count 40 with 25 matches fetches 15 more
                            // from the whole table, and these may repeat rows already in the
                            // result.
                            result.addAll(baseQuery(null, count - result.size).exec { parseList(parser) })
                            // Reshuffling mixes the filler rows in, so they are not grouped at the
                            // end.
                            if (randomOrder == true) result.shuffle()
                        }
                    }
                } ?: arrayListOf()

        /**
         * A new base query builder with [TABLE] selected from the table and the [randomOrder] and
         * the [count] for limit if provided
         */
        internal fun SQLiteDatabase.baseQuery(randomOrder: Boolean?,
                      count: Int) = select(TABLE).columns(
                F_ID,
                F_CHAPTER_ID,
                F_QUESTION,
                F_ANSWER,
                F_IMAGE,
                F_ARGUMENT_ID,
                F_THEORY,
                F_COMMENT,
                F_IMAGE_COMMENT
        ).also {
            // true orders randomly and false puts rows with a true answer first; null adds no
            // ORDER BY. A count of 0 adds no LIMIT.
            if (randomOrder == true) it.orderBy("random()")
            else if (randomOrder == false) it.orderBy("$F_ANSWER DESC")
            if (count != 0) it.limit(count)
        }

        /**
         * gets the [SqlQuestion] by its id [questionId]
         */
        fun getById(questionId: Int) = DbManager.instance?.use {
            // Yields null when no row has that id or there is no database instance.
            baseQuery(null, 1).whereSimple("$F_ID = $questionId").exec {
                parseOpt(parser)
            }
        }

        /**
         * @return questions distributed like the ministerial exam
         */
        fun listMinisteriali(quizParams: QuizParams): ArrayList<SqlQuestion> {

            // select questions
            var filePart = ""
            // Maps some course details to a code that is matched against the file column. For
            // example, "CCE" gives 3, which becomes file LIKE '%3,%' OR file LIKE '%,3%' OR file =
            // '3'. Other details add no file filter.
            val fileCheckParams = when (quizParams.courseDetail) {
                "CEXT" -> 4
                "C1C1E" -> 1
                "C1NOPRO" -> 2
                "CCE" -> 3
                "DDE" -> 6
                "D1D1E" -> 5
                "D1EXT" -> 7
                else -> null
            }

            if (fileCheckParams != null) {
                filePart = " AND ( file LIKE '%$fileCheckParams,%' OR file LIKE '%,$fileCheckParams%' OR file = '$fileCheckParams') "
            }

            // Details "CQCCM" and "CQCCP" add a second distribution. With course "CQC" and detail
            // "CQCCM", the base counts come from type "CQC" and the extra counts from type "CQCM".
            val extraQuizParamsByDetail: QuizParams? = when (quizParams.courseDetail) {

                "CQCCM" -> QuizParams.from(quizParams.course, "CQCM")

                "CQCCP" -> QuizParams.from(quizParams.course, "CQCP")

                else -> null
            }

            var extraQuery: String? = null

            if (extraQuizParamsByDetail != null) {
                val countsExtra = SqlDistribution.getBy(extraQuizParamsByDetail)

                // Each chapter becomes a subquery with its own random order and LIMIT. Wrapping it
                // in SELECT * FROM (...) is needed because SQLite allows ORDER BY and LIMIT only
                // at the end of a compound UNION ALL select.
                extraQuery = countsExtra.asSequence().joinToString(" UNION ALL ") {
                    (cid, count) ->

                    // Common query part
                    val commonQuery = "SELECT * FROM (SELECT $F_ID, $F_CHAPTER_ID, $F_QUESTION, " +
                            "$F_ANSWER, $F_IMAGE, $F_ARGUMENT_ID, $F_THEORY, $F_COMMENT, " +
                            "$F_IMAGE_COMMENT FROM $TABLE " +
                            "WHERE cid = $cid $filePart " +
                            "ORDER BY random() " +
                            "LIMIT $count )"

                    commonQuery
                }
            }

            var updatedExtraQuery = extraQuery

            if (updatedExtraQuery != null) {
                // The leading UNION ALL lets the extra part be appended straight onto the main
                // query.
                updatedExtraQuery = " UNION ALL $updatedExtraQuery"
            }

            val counts = SqlDistribution.getBy(quizParams)
            // Counts [(1, 3), (2, 2)] give two subqueries joined by UNION ALL: 3 random questions
            // from chapter 1, then 2 from chapter 2. The same file filter applies to both the base
            // and the extra parts.
            var query = counts.asSequence().joinToString(" UNION ALL ") { (cid, count) ->

                // Common query part
                val commonQuery = "SELECT * FROM (SELECT $F_ID, $F_CHAPTER_ID, $F_QUESTION, " +
                        "$F_ANSWER, $F_IMAGE, $F_ARGUMENT_ID, $F_THEORY, $F_COMMENT, " +
                        "$F_IMAGE_COMMENT FROM $TABLE " +
                        "WHERE cid = $cid $filePart " +
                        "ORDER BY random() " +
                        "LIMIT $count )"

                "$commonQuery"
            }

            query += updatedExtraQuery ?: ""
            // Rows come back chapter by chapter in union order, not shuffled, and their columns
            // match the parser's order.
            return DbManager.instance?.use {
                rawQuery(query, null).use {
                    it.parseList(parser) as ArrayList<SqlQuestion>
                }

            } ?: arrayListOf()
        }

        /**
         * fillWithRandom decides whether a short result is topped up with unfiltered rows.
         */
        fun listByArgument(argument: SqlArgument, randomOrder: Boolean = false,
                           count: Int = 0, fillWithRandom: Boolean) =
                select(randomOrder, count, fillWithRandom) { whereByArgument(argument) }

        /**
         * Make [count] questions or if insufficient fallback with random questions
         *
         * @param chapterIDsSqlList e.g. (1, 2, 5)
         */
        fun listByChapters(chapterIDsSqlList: String, count: Int) =
                select(true, count, true) { whereByChapters(chapterIDsSqlList) }

        /**
         * Make [count] questions or if insufficient fallback with random questions
         *
         * @param chapterIDsSqlList e.g. (1, 2, 5)
         */
        fun listByIds(chapterIDsSqlList: String, count: Int) =
                select(true, count, true) { whereByIds(chapterIDsSqlList) }

        /**
         * No filter and no top-up; a count of 0 returns the whole table.
         */
        fun listAny(randomOrder: Boolean = false,
                    count: Int) = select(randomOrder, count, false) { this }

        /**
         * a list of questions that has most wrong errors in quizzes
         */
        fun listMostErrors(count: Int):
                ArrayList<SqlQuestion> = RealmQuestionDetails.wrongsIds?.let {
            // wrongsIds is passed to IN as is, so it must be a parenthesized id list. When it is
            // null, random questions from the whole table are returned.
            select(true, count, true) { whereByIds(it) }
        } ?: // return furthermore random
            listAny(true, count)

        /**
         * @return question count from each chapter
         */
        fun listQuestionCountByChapter(): List<Stats.ChapterStat> = DbManager.instance?.use {
            // Note counts must be the first to be placed in alias
            select(TABLE).columns("count(*) as COUNT", F_CHAPTER_ID).groupBy(F_CHAPTER_ID).exec {
                // count(*) comes first in the column list, so the parser gets it as its first
                // value before building ChapterStat(cid, count).
                parseList(rowParser { count: Int, cid: Int -> Stats.ChapterStat(cid, count) })
            }
        } ?: emptyList()

        /**
         * Gets all available image indexes from [SqlQuestion.TABLE] in db
         *
         * @return sequence of [SqlQuestion.F_IMAGE]
         */
        fun getDistinctImagesSequence(): Sequence<Int> = DbManager.instance?.use {
            // Returns each distinct image value once; 0 is included if any question has no image.
            select(TABLE).distinct().columns(F_IMAGE).exec {
                parseList(rowParser { image: Int -> image })
            }.asSequence()
        } ?: emptySequence()

        override fun createFromParcel(parcel: Parcel) = SqlQuestion(parcel)

        /**
         * The array is filled with nulls, and the Parcel machinery fills in the entries.
         */
        override fun newArray(size: Int) = arrayOfNulls<SqlQuestion>(size)
    }
}
