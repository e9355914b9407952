/*
 * Persists a single LinkResponse as JSON in a private SharedPreferences file and can read it back
 * or erase it. A synchronized getInstance creates the one shared instance on first use; every
 * method opens the same file by name, so each sees the others' writes.
 */
package com.calrolin.quizpatente.utils.managers

import android.content.Context
import android.content.SharedPreferences
import com.calrolin.quizpatente.models.school.LinkResponse
import com.google.gson.Gson

class LinkResponseManager {
    private val sharedPreferencesLinkResponse: String = "sharedPreferencesLinkResponse"
    private val linkResponseObject:String = "linkResponseObject"

    companion object {
        private var instance: LinkResponseManager? = null

        @Synchronized
        fun getInstance(): LinkResponseManager {
            if (instance == null) {
                instance = LinkResponseManager()
            }
            return instance!!
        }
    }

    fun saveLinkResponse(context: Context, linkResponse: LinkResponse) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesLinkResponse, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        val gson = Gson()
        val json = gson.toJson(linkResponse)
        // Saving again overwrites the earlier JSON under the same key.
        editor.putString(linkResponseObject, json)
        editor.apply()
    }

    fun loadLinkResponse(context: Context): LinkResponse? {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesLinkResponse, Context.MODE_PRIVATE)
        val gson = Gson()
        // Returns null when no JSON is stored; text that does not parse as a LinkResponse makes
        // Gson throw instead.
        return gson.fromJson(sharedPreferences.getString(linkResponseObject, null), LinkResponse::class.java)
    }

    fun deleteLinkResponse(context: Context) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesLinkResponse, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }
}
