/*
 * Models one theory argument, read from the Theory table joined with the SqlTheoryRealAID table,
 * and binds it to list rows and headers. The companion builds Anko select queries and maps each
 * row into an instance through rowParser, which also attaches courseDetail from DbManager's
 * quizParams. When isVerified is not passed in, it comes from VerifiedArgumentWrapper at
 * construction. Instances also cross Parcel boundaries, so the field order in writeToParcel and in
 * the Parcel constructor must match. Both view binders set the title, description and icon through
 * applyToViews and then show the verified state.
 */
package eu.brilavel.quizpatente.models.sql

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.getAs1or0
import eu.brilavel.quizpatente.extensions.getAsBool
import eu.brilavel.quizpatente.extensions.getDrawableId
import eu.brilavel.quizpatente.manager.DbManager
import eu.brilavel.quizpatente.models.local.VerifiedArgumentWrapper
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView

import org.jetbrains.anko.db.RowParser
import org.jetbrains.anko.db.SelectQueryBuilder
import org.jetbrains.anko.db.rowParser
import org.jetbrains.anko.db.select

/**
 * The isVerified default runs at construction with this cid and aid, so rows built by rowParser
 * take the wrapper's value, while the Parcel constructor restores the stored flag.
 */
data class SqlArgument (val id: Int, val cid: Int, val title: String, val description: String,
                        val image: Int, val aid: Long, var isVerified : Boolean = VerifiedArgumentWrapper.isVerifiedArgument(cid, aid), val course: String,
                        val courseDetail: String?) : Parcelable {


    /**
     * An image of 0 means no image and yields 0; otherwise the drawable is looked up by name, e.g.
     * image 12 looks up "sign_12".
     */
    private fun getImageDrawableId(context: Context): Int =
            if (image == 0) 0 else context.getDrawableId("sign_$image")

    /**
     * Reads fields in exactly the order writeToParcel writes them; isVerified travels as an int,
     * and courseDetail is the only string read without !! because it is nullable.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readLong(),
            source.readInt().getAsBool(),
            source.readString()!!,
            source.readString()
    )

    override fun describeContents() = 0

    /**
     * Keep this order in step with the Parcel constructor, or every later field is read into the
     * wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeInt(cid)
            writeString(title)
            writeString(description)
            writeInt(image)
            writeLong(aid)
            writeInt(isVerified.getAs1or0())
            writeString(course)
            writeString(courseDetail)
        }
    }

   companion object CREATOR : Parcelable.Creator<SqlArgument> {

       const val TABLE = "Theory"

       const val F_ID = "$TABLE.id"
       private const val F_CHAPTER_ID = "$TABLE.cid"
       const val F_TITLE = "$TABLE.title"
       private const val F_DESCRIPTION = "$TABLE.description"
       const val F_IMAGE = "$TABLE.image"
       private const val F_COURSE = "$TABLE.course"

       /**
        * The inner join leaves out any argument that has no matching SqlTheoryRealAID row, so none
        * of the queries here return it.
        */
       private fun select(sql: SQLiteDatabase) : SelectQueryBuilder =
               sql.select("$TABLE INNER JOIN ${SqlTheoryRealAID.TABLE} ON ${F_ID} = ${SqlTheoryRealAID.F_THEORY_ID}")

       /**
        * Column order must match the rowParser lambda's parameter order, with the argument id last
        * and read as a String.
        */
       internal fun selectFields(sql: SQLiteDatabase) : SelectQueryBuilder
               = select(sql).columns(F_ID, F_CHAPTER_ID, F_TITLE, F_DESCRIPTION, F_IMAGE, F_COURSE,
               SqlTheoryRealAID.F_ARGUMENT_ID)

       private fun selectCount(sql: SQLiteDatabase) : SelectQueryBuilder
               = select(sql).columns("COUNT(*) as count")

       /**
        * A limit of 0 means no LIMIT clause; results are ordered by id.
        */
       private fun selectByChapter(sql: SQLiteDatabase, chapterID: Int, limit: Int = 0) : SelectQueryBuilder {
           return selectFields(sql).whereSimple("$F_CHAPTER_ID = ${chapterID}").orderBy(F_ID).apply {
               if (limit != 0) { limit(limit) }
           }
       }

       internal fun selectCountByChapter(sql: SQLiteDatabase, cid: Int) : SelectQueryBuilder
               = selectCount(sql).whereSimple("${F_CHAPTER_ID} = $cid")

       /**
        * Returns null when there is no DbManager instance or when no row has this id.
        */
       fun getById(argumentId: Int): SqlArgument? {

           return DbManager.instance?.let { dbManager ->

               dbManager.use {

                   selectFields(this).whereSimple("${F_ID} = ${argumentId}").limit(1).parseOpt(rowParser(dbManager))

               }

           }

       }

       /**
        * ORDER BY RANDOM() with LIMIT 1 picks one argument at random, or returns null if the join
        * yields nothing.
        */
       fun getRandom(): SqlArgument? {

           return DbManager.instance?.let { dbManager ->

               dbManager.use {

                   selectFields(this).orderBy("RANDOM()").limit(1).parseOpt(rowParser(dbManager))

               }

           }

       }

       /**
        * Returns 0 when there is no DbManager instance or when the count row parses to null.
        */
       fun countByChapter(cid: Int): Int {

           return DbManager.instance?.let {

               val parser = rowParser { count: Int -> count }

               it.use {

                   selectCountByChapter(this, cid).parseOpt(parser)

               }

           } ?: 0

       }

       /**
        * The argument id arrives as text and falls back to 0 when it is not numeric, e.g. "42"
        * gives 42L and "x" gives 0L; isVerified is left to its default.
        */
       internal fun rowParser(dbManager: DbManager): RowParser<SqlArgument> = rowParser { id: Int, cid: Int, title: String, description: String, image: Int, course: String, aid: String -> SqlArgument(id, cid, title, description, image, aid.toLongOrNull() ?: 0L, course = course, courseDetail = dbManager.quizParams.courseDetail) }

       fun list(chapter: SqlChapter) : List<SqlArgument> = list(chapter.id)

       /**
        * Returns an empty list when there is no DbManager instance.
        */
       fun list(chapterID: Int) : List<SqlArgument> {
           return DbManager.instance?.let { dbManager ->
               dbManager.use {
                   selectByChapter(this, chapterID).parseList(rowParser(dbManager))
               }
           } ?: mutableListOf()
       }

        override fun createFromParcel(source: Parcel): SqlArgument = SqlArgument(source)

        override fun newArray(size: Int): Array<SqlArgument?> = arrayOfNulls(size)
    }

    fun applyToArgumentHeader(header: View) {

        applyToViews(header.findViewById<ZoomableImageView>(R.id.argument_header_icon), header.findViewById<ComfortaaTextView>(R.id.argument_header_title), header.findViewById<ComfortaaTextView>(R.id.argument_header_description))

        // The verified label's selected state and text both follow isVerified.
        if(isVerified) {
            header.findViewById<ComfortaaTextView>(R.id.argument_header_verified).run {
                isSelected = true
                text = header.resources.getString(R.string.argomento_verificato)
            }
        } else {
            header.findViewById<ComfortaaTextView>(R.id.argument_header_verified).run {
                isSelected = false
                text = header.resources.getString(R.string.da_verificare)
            }
        }
    }

    fun applyToArgumentLi(li: View) {
        applyToViews(li.findViewById<ImageView>(R.id.argument_icon), li.findViewById<ComfortaaTextView>(R.id.argument_title), li.findViewById<ComfortaaTextView>(R.id.argument_description))

        // The arrow's selected state mirrors isVerified.
        li.findViewById<ImageView>(R.id.argument_arrow).isSelected = isVerified
    }

    fun applyToViews(icon: ImageView, title: TextView, description: TextView) {

        title.text = this.title
        description.text = this.description

        val context = icon.context

        //Icon
        val icd = getImageDrawableId(context)
        // An id of 0 sets the icon to GONE, so it takes no layout space.
        if (icd != 0) {
            icon.setImageResource(icd)
            icon.visibility = View.VISIBLE

        } else {
            icon.visibility = View.GONE
        }

    }
}
