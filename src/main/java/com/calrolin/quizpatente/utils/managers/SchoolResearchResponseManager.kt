/*
 * Caches a list of SchoolResearchResponse items as one JSON array in a dedicated SharedPreferences
 * file, reached through a lazily created singleton. Each save replaces the entire stored list,
 * each load parses it back whole, and delete clears the file.
 */
package com.calrolin.quizpatente.utils.managers

import android.content.Context
import com.calrolin.quizpatente.models.school.SchoolResearchResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SchoolResearchResponseManager {
    private val sharedPreferencesSchoolResearchResponse = "sharedPreferencesSchoolResearchResponse"
    private val schoolResearchResponseObject = "schoolResearchResponseObject"

    companion object {
        private var instance: SchoolResearchResponseManager? = null

        @Synchronized
        fun getInstance(): SchoolResearchResponseManager {
            if (instance == null) {
                instance = SchoolResearchResponseManager()
            }
            return instance!!
        }
    }

    fun saveSchoolResearchResponse(context: Context, schoolResearchResponse: ArrayList<SchoolResearchResponse>) {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesSchoolResearchResponse, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        val jsonResponse = gson.toJson(schoolResearchResponse)
        editor.putString(schoolResearchResponseObject, jsonResponse)
        editor.apply()
    }

    fun loadSchoolResearchResponse(context: Context): ArrayList<SchoolResearchResponse>? {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesSchoolResearchResponse, Context.MODE_PRIVATE)
        val gson = Gson()
        val jsonResponse = sharedPreferences.getString(schoolResearchResponseObject, null)
        // The TypeToken carries the ArrayList element type past erasure, so Gson builds
        // SchoolResearchResponse objects rather than generic maps.
        val type = object : TypeToken<ArrayList<SchoolResearchResponse>>() {}.type
        // A null string, when nothing is saved, makes Gson return null, while a saved empty list
        // comes back as an empty list, so callers can tell the two cases apart.
        return gson.fromJson(jsonResponse, type)
    }

    fun deleteSchoolResearchResponse(context: Context) {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesSchoolResearchResponse, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }
}
