/*
 * Persists a list of integers as one JSON string in a private SharedPreferences file, reads it
 * back and wipes that file. One shared instance comes from getInstance, and each method takes the
 * Context it needs, so the object keeps no state beyond its two name constants. saveChapters and
 * loadChapters meet only through the same file and key names, and deleteChapters clears the whole
 * file.
 */
package com.calrolin.quizpatente.utils.managers

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ChaptersManager {
    private val sharedPreferencesChapters: String = "sharedPreferencesChapters"
    private val chaptersObject:String = "chaptersObject"

    companion object {
        private var instance: ChaptersManager? = null

        @Synchronized
        fun getInstance(): ChaptersManager {
            if (instance == null) {
                instance = ChaptersManager()
            }
            return instance!!
        }
    }

    fun saveChapters(context: Context, chapters: ArrayList<Int>) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesChapters, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        val gson = Gson()
        val json = gson.toJson(chapters)
        editor.putString(chaptersObject, json)
        editor.apply()
    }

    fun loadChapters(context: Context): ArrayList<Int>? {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesChapters, Context.MODE_PRIVATE)
        val gson = Gson()
        // The TypeToken keeps the Int element type at runtime, which a plain class literal would
        // lose; when nothing is stored, Gson returns null.
        val lessonsType = object : TypeToken<ArrayList<Int>?>() {}.type
        return gson.fromJson(sharedPreferences.getString(chaptersObject, null), lessonsType)
    }

    fun deleteChapters(context: Context) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesChapters, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }
}
