package eu.brilavel.quizpatente.models.interfaces

/**
 * Common interface for Argument
 * Use the Argument object when sure you are dealing with argument object from api
 * whereas use this in write case, like in Cache.
 */
interface IArgument {
    /**
     * aid is a Long and cid an Int here, while IChapterUnlocked stores cid as a Long.
     */
    var aid: Long?
    var cid: Int?
    var verifiedAt: Long
    var wrongs: String?
    var id: String
    var course: String
    var courseDetail: String?
}
