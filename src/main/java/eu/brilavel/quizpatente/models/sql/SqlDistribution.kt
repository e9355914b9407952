/*
 * Reads per-chapter question counts from the Distribution table for one course type, which the
 * ministerial quiz builder uses to decide how many questions to draw from each chapter. getBy
 * turns QuizParams into a type string, filters on it and parses each row with the lazily built
 * parser; with no database instance it returns an empty array.
 */
package eu.brilavel.quizpatente.models.sql

import eu.brilavel.quizpatente.manager.DbManager
import eu.brilavel.quizpatente.models.local.QuizParams
import org.jetbrains.anko.db.RowParser
import org.jetbrains.anko.db.rowParser
import org.jetbrains.anko.db.select

data class SqlDistribution (
        val cid: Long,              // chapterID
        val count: Int
) {
        companion object {
                const val TABLE = "Distribution"
                const val F_CHAPTER_ID = "$TABLE.cid"
                const val F_COUNT = "$TABLE.count"
                const val F_TYPE = "$TABLE.type"

                /**
                 * The lambda's parameter order (cid, then count) must match the column order
                 * passed to columns() in getBy.
                 */
                private val parser: RowParser<SqlDistribution> by lazy {
                        rowParser { cid: Long, count: Int -> SqlDistribution(cid, count) }
                }

                /**
                 * For example, course "CQC" with detail "CQCCM" queries type "CQC", while detail
                 * "CQCM" queries "CQCM". Course "SUP" queries its detail, and any other course
                 * queries the course itself.
                 */
                fun getBy(quizParams: QuizParams): Array<SqlDistribution> {
                        return DbManager.instance?.use {
                                select(TABLE)
                                        .columns(F_CHAPTER_ID, F_COUNT)
                                        .whereSimple(
                                                "$F_TYPE == '" + when (quizParams.course) {
                                                        // the CQC sub-courses share the CQC distribution
                                                        "CQC" -> when (quizParams.courseDetail) {
                                                                "CQCC", "CQCCM", "CQCCP" -> "CQC"
                                                                else -> quizParams.courseDetail      // may be NULL!
                                                        }
                                                        "SUP" -> quizParams.courseDetail
                                                        else -> quizParams.course
                                                } + '\'')
                                        .parseList(parser)
                                        .toTypedArray()
                        } ?: arrayOf()
                }
        }
}
