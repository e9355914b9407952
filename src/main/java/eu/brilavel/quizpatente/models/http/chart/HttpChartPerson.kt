/*
 * Moshi-mapped person row in a chart that exposes IPerson fields and draws its vehicle icon,
 * keeping the raw image_url, vicon and vcolor private behind accessors.
 */
package eu.brilavel.quizpatente.models.http.chart

import android.widget.ImageView
import com.squareup.moshi.Json
import eu.brilavel.quizpatente.activity.school.SchoolFoundActivity
import eu.brilavel.quizpatente.fragment.BnvRankingFragment
import eu.brilavel.quizpatente.models.interfaces.IPerson
import eu.brilavel.quizpatente.models.interfaces.displayVehicleImage

data class HttpChartPerson(
    @field:Json(name = "uid")
    var uid: Long?,

    @field:Json(name = "fbid")
    override var fbid: String?,

    @field:Json(name = "name")
    override var name: String?,

    @field:Json(name = "km")
    var km: Int?,

    @field:Json(name = "image_url")
    private val image_url: String?, // not to be used directly, let `imageUrl` be

    @field:Json(name = "position")
    var position: Int?,

    @field:Json(name = "vicon")
    private val vicon: String?,

    @field:Json(name = "vcolor")
    private val vcolor: Int?,

    @field:Json(name = "isPro")
    override var isPro: Int?,

    @field:Json(name = "gender")
    override var gender: String?
) : BnvRankingFragment.RankingItem, SchoolFoundActivity.SchoolFoundItem,
    IPerson {

    /**
     * The image url as sent by the server
     */
    override val imageUrl: String?
        get() = image_url

    /**
     * Declared in the body, so the data class equals, hashCode and copy ignore it; it stays false
     * until a caller sets it.
     */
    var lastPersonOfSection: Boolean = false

    /**
     * Both vicon and vcolor must be non-null here; a person sent without them throws
     * NullPointerException.
     */
    fun loadVehicleImage(imageView: ImageView) {
        imageView.displayVehicleImage(vicon!!, vcolor!!)
    }

    /**
     * Person rows report 1 to rankings and 3 to school-found, setting them apart from chart
     * entries.
     */
    override fun getRankingItemType(): Int {
        return 1
    }

    override val schoolFoundItemType: Int get() {
        return 3
    }
}
