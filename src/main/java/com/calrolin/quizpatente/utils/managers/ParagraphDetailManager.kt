/*
 * Keeps at most one ParagraphDetail as a Gson JSON string in its own private SharedPreferences
 * file, reached through a lazily created process-wide singleton. Saving overwrites the previous
 * value, loading parses it back, and deleting empties the file.
 */
package com.calrolin.quizpatente.utils.managers

import android.content.Context
import com.calrolin.quizpatente.models.theory.ParagraphDetail
import com.google.gson.Gson

class ParagraphDetailManager {
    private val sharedPreferencesParagraphDetail = "sharedPreferencesParagraphDetail"
    private val paragraphDetailObject = "paragraphDetailObject"

    companion object {
        private var instance: ParagraphDetailManager? = null

        /**
         * Synchronized, so threads calling at once share one instance; the non-null assertion
         * holds because the field is set just above under the same lock.
         */
        @Synchronized
        fun getInstance(): ParagraphDetailManager {
            if (instance == null) {
                instance = ParagraphDetailManager()
            }
            return instance!!
        }
    }

    fun saveParagraphDetail(context: Context, paragraphDetail: ParagraphDetail) {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesParagraphDetail, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        val jsonParagraphDetail = gson.toJson(paragraphDetail)
        editor.putString(paragraphDetailObject, jsonParagraphDetail)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after sees the new value.
        editor.apply()
    }

    fun loadParagraphDetail(context: Context): ParagraphDetail? {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesParagraphDetail, Context.MODE_PRIVATE)
        val gson = Gson()
        val jsonParagraphDetail = sharedPreferences.getString(paragraphDetailObject, null)
        // When nothing is saved the string is null and Gson returns null, so callers get null
        // rather than an exception.
        return gson.fromJson(jsonParagraphDetail, ParagraphDetail::class.java)
    }

    fun deleteParagraphDetail(context: Context) {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesParagraphDetail, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }
}
