/*
 * Saves, loads and clears one MigrationCheck object, stored as Gson JSON under a single key in its
 * own private SharedPreferences file. All three methods open the same file by name, so whatever
 * saveMigrationCheck writes is what loadMigrationCheck reads back. Callers reach the manager
 * through the lazily created singleton returned by getInstance.
 */
package com.calrolin.quizpatente.utils.managers

import android.content.Context
import com.calrolin.quizpatente.models.home.MigrationCheck
import com.google.gson.Gson

class MigrationCheckManager {

    private val sharedPreferencesMigrationCheck: String = "sharedPreferencesMigrationCheck"
    private val migrationCheckObject: String = "migrationCheckObject"

    fun saveMigrationCheck(context: Context, migrationCheck: MigrationCheck) {

        val sharedPreferencesEditor = context.getSharedPreferences(sharedPreferencesMigrationCheck, Context.MODE_PRIVATE).edit()

        val gson: Gson = Gson()
        val migrationCheckJson: String = gson.toJson(migrationCheck)
        sharedPreferencesEditor.putString(migrationCheckObject, migrationCheckJson)
        sharedPreferencesEditor.apply()
    }

    fun loadMigrationCheck(context: Context): MigrationCheck? {

        val sharedPreferences = context.getSharedPreferences(sharedPreferencesMigrationCheck, Context.MODE_PRIVATE)

        val gson: Gson = Gson()
        val migrationObjectJson = sharedPreferences.getString(migrationCheckObject, null)

        // When nothing has been saved, getString returns null, and Gson's fromJson returns null
        // for a null string, so callers get null instead of an exception.
        return gson.fromJson(migrationObjectJson, MigrationCheck::class.java)
    }

    fun deleteMigrationCheck(context: Context) {

        val sharedPreferencesEditor = context.getSharedPreferences(sharedPreferencesMigrationCheck, Context.MODE_PRIVATE).edit()
        // clear() empties the whole preferences file, not just the one key, because this file
        // holds only that key.
        sharedPreferencesEditor.clear()
        sharedPreferencesEditor.apply()
    }

    companion object {

        private var instance: MigrationCheckManager? = null

        @Synchronized
        fun getInstance(): MigrationCheckManager {

            if (instance == null) {
                instance = MigrationCheckManager()
            }
            return instance!!
        }
    }
}
