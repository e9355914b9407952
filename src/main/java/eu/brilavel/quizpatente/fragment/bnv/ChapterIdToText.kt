/*
 * Maps a chapter to its id written as decimal text, the form that toSqlList joins.
 */
package eu.brilavel.quizpatente.fragment.bnv

import eu.brilavel.quizpatente.models.sql.SqlChapter

internal object ChapterIdToText : Function1<SqlChapter, String> {
    override fun invoke(it: SqlChapter): String {
        return "${it.id}"
    }
}
