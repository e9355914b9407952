/*
 * Keeps one Stats object as Gson JSON in a private SharedPreferences file through a lazily created
 * singleton; saving overwrites, loading parses it back, and deleting clears the file.
 */
package com.calrolin.quizpatente.utils.managers

import android.content.Context
import android.content.SharedPreferences
import com.calrolin.quizpatente.models.stats.Stats
import com.google.gson.Gson

class StatsManager {
    private val sharedPreferencesStats = "sharedPreferencesStats"
    private val statsObject = "statsObject"

    companion object {
        private var instance: StatsManager? = null

        @Synchronized
        fun getInstance(): StatsManager {
            if (instance == null) {
                instance = StatsManager()
            }
            return instance!!
        }
    }

    fun saveStats(context: Context, stats: Stats) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesStats, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        val gson = Gson()
        val jsonStats = gson.toJson(stats)
        editor.putString(statsObject, jsonStats)
        // apply changes the in-memory preferences at once and writes to disk later, so loadStats
        // right afterwards sees the new stats.
        editor.apply()
    }

    fun loadStats(context: Context): Stats? {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesStats, Context.MODE_PRIVATE)
        val gson = Gson()
        val jsonStats = sharedPreferences.getString(statsObject, null)
        // Returns null if no stats were saved, since Gson maps a null string to null.
        return gson.fromJson(jsonStats, Stats::class.java)
    }

    fun deleteStats(context: Context) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesStats, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        // clear removes every entry in this file, and this class writes only the stats key there.
        editor.clear()
        editor.apply()
    }
}
