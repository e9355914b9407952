/*
 * Models a sign as an image number plus a description, and makes it Parcelable by writing and
 * reading those two values in a fixed order. The companion's shared parser turns database rows
 * into signs. Both loaders use it to fetch four random rows, then replace any entry whose image
 * number maps to no drawable. A Context is needed so image numbers can be resolved to drawable
 * ids.
 */
package eu.brilavel.quizpatente.models.sql

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import eu.brilavel.quizpatente.extensions.getDrawableId
import eu.brilavel.quizpatente.manager.DbManager

import org.jetbrains.anko.db.RowParser
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.parseSingle
import org.jetbrains.anko.db.rowParser
import org.jetbrains.anko.db.select

/**
 * image stays private; callers reach it only through getImageDrawableId.
 */
data class SqlSignal(private val image: Int, val description: String) : Parcelable {

    /**
     * Zero means no image and returns 0 without any lookup; otherwise the resource name is built
     * from the number, e.g. image 42 looks up "sign_42". Both loaders treat a 0 result as a
     * missing drawable.
     */
    fun getImageDrawableId( context: Context ): Int {
        if (image == 0) return 0
        return context.getDrawableId("sign_$image")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads the int first and then the string, so this write order must not
        // change.
        parcel.writeInt(image)
        parcel.writeString(description)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SqlSignal> = object : Parcelable.Creator<SqlSignal> {

            override fun createFromParcel(source: Parcel): SqlSignal {

                // The !! throws if the parcel held a null string in this position.
                return source.run{SqlSignal(readInt(), readString()!!)}
            }

            override fun newArray(size: Int): Array<SqlSignal?> {
               return arrayOfNulls(size)
            }
        }

        internal val parser: RowParser<SqlSignal> by lazy {
            // Takes exactly three columns in this order and ignores the first, so every query must
            // select an id-like column, then a text, then the image number.
            rowParser { id: Int, description: String, image: Int ->
                var desc = description
                // Keep the first non-empty part of a ';'-separated description
                if (desc.contains(';')){
                    // Example: "a;;b" splits into "a", "", "b" and keeps "a"; ";;" has only empty
                    // parts, so first throws and desc becomes an empty string.
                    val list = desc.split(";")
                    try {
                        desc = list.first {
                                it.isNotEmpty()
                            }

                    } catch  (e: NoSuchElementException){
                        desc = ""
                    }

                }

                SqlSignal(image, desc)
            }
        }


        fun get4signs(context: Context): Array<SqlSignal> {
            // Without a DbManager instance the elvis branch returns an empty array.
            return DbManager.instance?.use {

                // Selects questions that have an image in chapters 2 to 10, groups them by chapter
                // so each chapter gives one row, then keeps four random chapters.
                val query = "SELECT * FROM" +
                        " (SELECT ${SqlQuestion.F_CHAPTER_ID} as cid, ${SqlChapter.F_DESCRIPTION}, ${SqlQuestion.F_IMAGE} FROM ${SqlQuestion.TABLE}" +
                        " JOIN ${SqlChapter.TABLE} ON ${SqlChapter.F_ID} = ${SqlQuestion.F_CHAPTER_ID}" +
                        " WHERE ${SqlQuestion.F_CHAPTER_ID} >= 2 AND ${SqlQuestion.F_CHAPTER_ID} <= 10" +
                        " AND ${SqlQuestion.F_IMAGE} > 0" +
                        " ORDER BY random()) as c GROUP by cid ORDER BY random() LIMIT 4"

                val signals = rawQuery(query, null).parseList(parser).toTypedArray()
                // The fixed range 0 to 3 assumes the query returned four rows.
                for (i in 0..3){
                    // No drawable for this sign: pick another one
                    if (signals[i].getImageDrawableId(context) == 0){
                        // The replacement uses the same filter limited to one row and is not
                        // checked for a drawable again.
                        val query = "SELECT * FROM" +
                                " (SELECT ${SqlQuestion.F_CHAPTER_ID} as cid, ${SqlChapter.F_DESCRIPTION}, ${SqlQuestion.F_IMAGE} FROM ${SqlQuestion.TABLE}" +
                                " JOIN ${SqlChapter.TABLE} ON ${SqlChapter.F_ID} = ${SqlQuestion.F_CHAPTER_ID}" +
                                " WHERE ${SqlQuestion.F_CHAPTER_ID} >= 2 AND ${SqlQuestion.F_CHAPTER_ID} <= 10" +
                                " AND ${SqlQuestion.F_IMAGE} > 0" +
                                " ORDER BY random()) as c GROUP by cid ORDER BY random() LIMIT 1"
                        signals[i] = rawQuery(query, null).parseSingle(parser)
                    }
                }
                signals

            } ?: emptyArray()

        }


        fun get4images(context: Context): Array<SqlSignal> {
            return DbManager.instance?.use {

                // Selects id, title and image so the column order matches parser; title becomes
                // the description.
                val signals = select("Theory")
                    .columns("Theory.id", "Theory.title", "Theory.image")
                    .whereSimple("Theory.image > 0")
                    .orderBy("random()")
                    .limit(4)
                    .parseList(parser).toTypedArray()
                // This loop follows the actual result size, so fewer than four rows still work
                // here.
                for (i in signals.indices){
                    if (signals[i].getImageDrawableId(context) == 0){
                        // Replaces a sign lacking a drawable with one random Theory row;
                        // parseSingle expects exactly one row.
                        signals[i] = select("Theory")
                            .columns("Theory.id", "Theory.title", "Theory.image")
                            .whereSimple("Theory.image > 0")
                            .orderBy("random()")
                            .limit(1)
                            .parseSingle(parser)
                    }
                }

                signals

            } ?: emptyArray()

        }

    }

}
