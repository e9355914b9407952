/*
 * Keeps a list of Lesson objects as one JSON array string in a private SharedPreferences file,
 * with save, load and wipe operations. One instance is created on the first getInstance call and
 * shared afterwards; all data lives in the preferences file, not in the object.
 */
package com.calrolin.quizpatente.utils.managers

import android.content.Context
import android.content.SharedPreferences
import com.calrolin.quizpatente.models.school.Lesson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LessonsManager {
    private val sharedPreferencesLessons: String = "sharedPreferencesLessons"
    private val lessonsObject:String = "lessonsObject"

    companion object {
        private var instance: LessonsManager? = null

        @Synchronized
        fun getInstance(): LessonsManager {
            if (instance == null) {
                instance = LessonsManager()
            }
            return instance!!
        }
    }

    fun saveLessons(context: Context, lessons: ArrayList<Lesson>) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesLessons, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        val gson = Gson()
        // Each save replaces the whole stored list; an empty list is written as an empty JSON
        // array, which loads back as an empty list rather than null.
        val json = gson.toJson(lessons)
        editor.putString(lessonsObject, json)
        editor.apply()
    }

    fun loadLessons(context: Context): ArrayList<Lesson>? {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesLessons, Context.MODE_PRIVATE)
        val gson = Gson()
        // The TypeToken keeps the Lesson element type at runtime so Gson can build Lesson objects.
        val lessonsType = object : TypeToken<ArrayList<Lesson>?>() {}.type
        return gson.fromJson(sharedPreferences.getString(lessonsObject, null), lessonsType)
    }

    fun deleteLessons(context: Context) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesLessons, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }
}
