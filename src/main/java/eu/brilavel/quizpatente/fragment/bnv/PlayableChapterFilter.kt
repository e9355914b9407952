/*
 * Keeps a chapter when it is unlocked and has at least one verified argument; chapter 1 always
 * passes, and the index is ignored.
 */
package eu.brilavel.quizpatente.fragment.bnv

import eu.brilavel.quizpatente.models.sql.SqlChapter

internal object PlayableChapterFilter : Function2<Int, SqlChapter, Boolean> {
    override fun invoke(chapterIndex: Int, chapter: SqlChapter): Boolean {
        return (chapter.isUnlocked && chapter.verifiedArgumentsCount > 0) || chapter.id == 1
    }
}
