/*
 * Holds one quiz run's settings: course and detail codes, maximum time, number of questions and
 * allowed errors. It passes them between Android components as a Parcelable. The companion's
 * from() maps a course and optional detail to fixed limits, and unknown codes fall back to the
 * constructor defaults. writeToParcel and Creator must handle the five fields in the same order.
 */
package eu.brilavel.quizpatente.models.local

import android.os.Parcel
import android.os.Parcelable
import eu.brilavel.quizpatente.extensions.getMinutes_s
import eu.brilavel.quizpatente.models.realm.RealmPlayer

/**
 * @param course course code; [Companion.from] maps it to the quiz time and limits
 * @param courseDetail optional course detail code, used by some courses in [Companion.from]
 */
data class QuizParams @Deprecated("Call QuizParams.from(@DbCourse,@DbCourseDetails) instead") constructor(
        val course: String,
        val courseDetail: String? = null,
        val maxTime: Long = 30.getMinutes_s(),
        val totalQuestions: Int = 40,
        val maxErrors: Int = 4
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = QuizParams.Creator()

        /**
         * Calls the constructor directly, so the time and counts are the constructor defaults
         * rather than the ones from() picks for the course; "AB" is used when the current player
         * has no course.
         */
        fun default(): QuizParams = QuizParams(CurrentPlayerWrapper.get().course
                ?: "AB", CurrentPlayerWrapper.get().courseDetail)

        /**
         * In every branch maxErrors is one tenth of totalQuestions. For example, from("CQC",
         * "CQCCM") gives 90.getMinutes_s(), 70 questions and 7 errors, while an unlisted course
         * gets 30.getMinutes_s(), 40 and 4.
         */
        fun from(course: String, courseDetail: String? = null): QuizParams = when (course) {
            "AB" -> QuizParams(course, courseDetail, 30.getMinutes_s(), 40, 4)
            "AM" -> QuizParams(course, courseDetail, 25.getMinutes_s(), 30, 3)
            "ABR",
            "C1NOPROR",
            "CCER",
            "DDER" -> QuizParams(course, courseDetail, 30.getMinutes_s(), 30, 3)
            "AMR" -> QuizParams(course, courseDetail, 20.getMinutes_s(), 20, 2)
            "SUP" -> when (courseDetail) {
                "CCE",
                "DDE" -> QuizParams(course, courseDetail, 40.getMinutes_s(), 40, 4)
                "CEXT",
                "C1C1E",
                "D1D1E",
                "D1EXT" -> QuizParams(course, courseDetail, 20.getMinutes_s(), 20, 2)
                "C1NOPRO" -> QuizParams(course, courseDetail, 10.getMinutes_s(), 10, 1)
                else -> QuizParams(course, courseDetail)
            }
            "CQCMR",
            "CQCPR" -> QuizParams(course, courseDetail, 40.getMinutes_s(), 40, 4)
            "CQC" -> when (courseDetail) {
                "CQCC" -> QuizParams(course, courseDetail, 50.getMinutes_s(), 40, 4)
                "CQCM",
                "CQCP" -> QuizParams(course, courseDetail, 40.getMinutes_s(), 30, 3)
                "CQCCM",
                "CQCCP" -> QuizParams(course, courseDetail, 90.getMinutes_s(), 70, 7)
                else -> QuizParams(course, courseDetail)
            }
            else -> QuizParams(course, courseDetail)
        }

        fun from(player: RealmPlayer): QuizParams {
            val course = player.course
            // When the player has no course this goes through default(), which reads
            // CurrentPlayerWrapper rather than the given player.
            return if (course != null) from(course, player.courseDetail) else QuizParams.default()
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order course, courseDetail, maxTime, totalQuestions, maxErrors must match the
     * reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.course)
        dest.writeString(this.courseDetail)
        dest.writeLong(this.maxTime)
        dest.writeInt(this.totalQuestions)
        dest.writeInt(this.maxErrors)
    }

    class Creator : Parcelable.Creator<QuizParams> {
        /**
         * course is non-null, so the first string written is never null and the !! holds for
         * parcels written by writeToParcel.
         */
        override fun createFromParcel(source: Parcel): QuizParams = QuizParams(
                source.readString()!!,
                source.readString(),
                source.readLong(),
                source.readInt(),
                source.readInt()
        )

        override fun newArray(size: Int): Array<QuizParams?> = arrayOfNulls(size)
    }
}
