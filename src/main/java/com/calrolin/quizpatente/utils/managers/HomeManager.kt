/*
 * Saves a Home object as JSON in a private SharedPreferences file, restores it and deletes it.
 * getInstance hands out one lazily built instance under a lock; the instance keeps only the file
 * and key names and needs a Context on each call.
 */
package com.calrolin.quizpatente.utils.managers

import android.content.Context
import android.content.SharedPreferences
import com.calrolin.quizpatente.models.home.Home
import com.google.gson.Gson

class HomeManager {
    private val sharedPreferencesHome: String = "sharedPreferencesHome"
    private val homeObject:String = "HomeObject"

    companion object {
        private var instance: HomeManager? = null

        @Synchronized
        fun getInstance(): HomeManager {
            if (instance == null) {
                instance = HomeManager()
            }
            return instance!!
        }
    }

    fun saveHome(context: Context, home: Home) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesHome, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        val gson = Gson()
        val json = gson.toJson(home)
        editor.putString(homeObject, json)
        editor.apply()
    }

    fun loadHome(context: Context): Home? {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesHome, Context.MODE_PRIVATE)
        val gson = Gson()
        return gson.fromJson(sharedPreferences.getString(homeObject, null), Home::class.java)
    }

    fun deleteHome(context: Context) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesHome, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        // clear removes every key in this preferences file, not only the Home entry, so any other
        // value written to the same file would be lost too.
        editor.clear()
        editor.apply()
    }
}
