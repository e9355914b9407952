/*
 * Moshi decodes a school search result into this record of info, optional images, chart,
 * connectivity and services, plus a result string, and it shows in the found-school list as item
 * type 0. Because a data class compares array properties by reference, equals and hashCode are
 * written out so that chart and services count by their elements.
 */
package eu.brilavel.quizpatente.models.http.school

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.activity.school.SchoolFoundActivity
import eu.brilavel.quizpatente.models.http.chart.HttpChart

data class HttpSchoolSearchFound(
    @Json(name = "info") val info:HttpSchoolSearchFoundInfo,
    @Json(name = "images") val images:HttpSchoolImages?,
    @Json(name = "chart") val chart:Array<HttpChart>?,
    @Json(name = "connectivity") val connectivity:HttpSchoolSearchFoundConnectivity?,
    @Json(name = "services") val services:Array<HttpSchoolSearchFoundService>?,
    @Json(name = "result") val result:String

):SchoolFoundActivity.SchoolFoundItem {

    /**
     * It is transient and its setter is private, so it stays null inside this class.
     */
    @Deprecated("Call this.info.name instead", ReplaceWith("this.info.name"))
    @Transient
    override var name: String? = null
        private set

    override val schoolFoundItemType: Int get() = 0

    // Arrays are compared and hashed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HttpSchoolSearchFound

        if (info != other.info) return false
        if (images != other.images) return false
        // contentEquals treats two null arrays as equal, but a null array and an empty one as
        // different.
        if (!chart.contentEquals(other.chart)) return false
        if (connectivity != other.connectivity) return false
        if (!services.contentEquals(other.services)) return false
        if (result != other.result) return false

        return true
    }

    /**
     * It hashes the same six fields equals compares; a null chart or services gives 0 through
     * contentHashCode.
     */
    override fun hashCode(): Int {
        var hash = info.hashCode()
        hash = 31 * hash + (images?.hashCode() ?: 0)
        hash = 31 * hash + chart.contentHashCode()
        hash = 31 * hash + (connectivity?.hashCode() ?: 0)
        hash = 31 * hash + services.contentHashCode()
        hash = 31 * hash + result.hashCode()
        return hash
    }

}
