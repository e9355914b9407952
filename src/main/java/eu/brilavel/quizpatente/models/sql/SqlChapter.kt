/*
 * Models one row of the Chapters table and adds argument counts and unlock state, which come from
 * other stores when the object is built. list() runs the companion's select builder through
 * DbManager, and Parser maps each row's four columns onto the primary constructor, whose default
 * arguments then fetch the remaining values. Unlock state combines a stored flag, pro status and
 * kilometres travelled, and the same rule decides whether applyTo shows verified-argument progress
 * or kilometre progress. Instances cross Parcel with all seven values, and the parcel constructor
 * reads them back in the order writeToParcel writes them.
 */
package eu.brilavel.quizpatente.models.sql

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.as1or0
import eu.brilavel.quizpatente.extensions.asBool
import eu.brilavel.quizpatente.manager.DbManager
import eu.brilavel.quizpatente.models.local.ChapterUnlockedWrapper
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.VerifiedArgumentWrapper
import eu.brilavel.quizpatente.models.realm.RealmKilometers
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.AllClickableLinearLayout

import kotlin.math.max

import org.jetbrains.anko.db.SelectQueryBuilder
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.rowParser
import org.jetbrains.anko.db.select

/**
 * The defaults for totalArguments, verifiedArgumentsCount and _isUnlocked each run a lookup
 * whenever they are omitted, as they are for every Parser row; the Parcel constructor passes all
 * seven values, so it skips those lookups.
 */
data class SqlChapter(
    val id: Int,
    val image: String,
    val description: String,
    val kmToUnlock: Int,
    val totalArguments: Int = SqlArgument.countByChapter(id),
    var verifiedArgumentsCount: Int = VerifiedArgumentWrapper.countByCid(id),
    private var _isUnlocked: Boolean = CurrentPlayerWrapper.get().isProBoolean || ChapterUnlockedWrapper.isChapterUnlocked(cid = id.toLong())
) : Parcelable {

    /**
     * The companion is named CREATOR so that it also serves as the Parcelable.Creator for this
     * class.
     */
    companion object CREATOR : Parcelable.Creator<SqlChapter> {
        val TABLE = "Chapters"
        val F_ID = "$TABLE.id"
        private val F_IMAGE = "$TABLE.image"
        val F_DESCRIPTION = "$TABLE.title"
        private val F_KM2UNLOCK = "$TABLE.kmToUnlock"

        /**
         * The column order must match the Parser lambda's parameters (id, image, description,
         * kmToUnlock); note that description is read from the title column.
         */
        internal fun SQLiteDatabase.select(): SelectQueryBuilder = select(TABLE).orderBy(F_ID)
            .columns(F_ID, F_IMAGE, F_DESCRIPTION, F_KM2UNLOCK)


        /**
         * Builds each instance with only the four selected columns, so the constructor's default
         * arguments supply the counts and the unlock flag.
         */
        internal val Parser = rowParser { id: Int, image: String, description: String, kmToUnlock: Int ->
            SqlChapter(id, image, description, kmToUnlock)
        }

        /**
         * Returns an empty list when DbManager.instance is null.
         */
        fun list(): List<SqlChapter> = DbManager.instance?.use {
            select().parseList(Parser)
        } ?: arrayListOf()

        override fun createFromParcel(parcel: Parcel): SqlChapter {
            return SqlChapter(parcel)
        }

        override fun newArray(size: Int): Array<SqlChapter?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Reads in exactly the order writeToParcel writes, and the !! makes a null string in the
     * parcel throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().asBool
    )


    /**
     * The title is built from the chapter number, not from description.
     */
    fun title(context: Context): CharSequence = context.getString(R.string.capitolo_x, id)


    // One coin for every 5 km still missing
    fun coinsToUnlock(): Int = max(0, (kmToUnlock - (RealmKilometers.get()?.toInt() ?: 0)) / 5)

    /**
     * A stored true flag always wins; otherwise pro status or enough kilometres unlock the
     * chapter, e.g. 120 km against kmToUnlock 100 gives true, and missing kilometres count as 0.
     * Setting false does not relock the chapter while either of those conditions holds.
     */
    var isUnlocked: Boolean
        get() = if (_isUnlocked) true else CurrentPlayerWrapper.get().isProBoolean || (RealmKilometers.get() ?: 0L) >= kmToUnlock
        set(value) {
            _isUnlocked = value
        }

    /**
     * Looks up the six list-item views by id and hands them to applyTo; the image, verified text
     * and progress bar must exist, because those parameters are non-null.
     */
    fun applyToLiChapter(li_chapter: View) {
        val chapter_image = li_chapter.findViewById<ImageView>(R.id.chapter_image)
        val chapter_title = li_chapter.findViewById<ComfortaaTextView>(R.id.chapter_title)
        val chapter_card = li_chapter.findViewById<AllClickableLinearLayout>(R.id.chapter_card)
        val chapter_verified = li_chapter.findViewById<ComfortaaTextView>(R.id.chapter_verified)
        val chapter_verified_progress = li_chapter.findViewById<ProgressBar>(R.id.chapter_verified_progress)
        val chapter_description = li_chapter.findViewById<ComfortaaTextView>(R.id.chapter_description)
        applyTo(chapter_image, chapter_title, chapter_card, chapter_verified, chapter_verified_progress, chapter_description)
    }

    /**
     * When unlocked, the bar shows verified arguments out of totalArguments in blue; when locked,
     * it shows kilometres travelled out of kmToUnlock in red, e.g. 40 of 100. The title, card and
     * description views are optional and are skipped when null.
     */
    fun applyTo(chapter_image: ImageView, chapter_title: TextView? = null, chapter_card: View? = null, chapter_verified: TextView, chapter_verified_progress: ProgressBar, chapter_description: TextView? = null) {
        displayChapterImage(chapter_image, image)
        chapter_title?.text = title(chapter_image.context)
        val resources = chapter_image.resources
        if (isUnlocked) {
            chapter_card?.setBackgroundColor(Color.WHITE)
            chapter_verified.text = resources.getQuantityString(R.plurals.x_verified, verifiedArgumentsCount, verifiedArgumentsCount)
            // max is set before progress because ProgressBar clamps progress to the current max.
            chapter_verified_progress.max = totalArguments
            chapter_verified_progress.progressDrawable = ContextCompat.getDrawable(chapter_image.context, R.drawable.verified_progressdrawable_blue)
            chapter_verified_progress.progress = verifiedArgumentsCount
        } else {
            chapter_card?.setBackgroundColor(Colors.lightGrey)
            chapter_verified.text = resources.getString(R.string.xxxKm, kmToUnlock)
            chapter_verified_progress.max = kmToUnlock
            chapter_verified_progress.progressDrawable = ContextCompat.getDrawable(chapter_image.context, R.drawable.verified_progressdrawable_red)
            chapter_verified_progress.progress = RealmKilometers.get()?.toInt() ?: 0
        }
        chapter_description?.text = description
    }

    /**
     * Writes the isUnlocked getter rather than _isUnlocked, so the unlock state derived at this
     * moment is frozen into the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(image)
        parcel.writeString(description)
        parcel.writeInt(kmToUnlock)
        parcel.writeInt(totalArguments)
        parcel.writeInt(verifiedArgumentsCount)
        parcel.writeInt(isUnlocked.as1or0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
