/*
 * Stores one Consensus object as JSON under a fixed key in a private SharedPreferences file, loads
 * it back and clears that file. Callers reach one lazily created instance through getInstance and
 * pass a Context on every call; the instance itself holds only the file and key names.
 */
package com.calrolin.quizpatente.utils.managers

import android.content.Context
import android.content.SharedPreferences
import com.calrolin.quizpatente.models.home.Consensus
import com.google.gson.Gson

class ConsensusSkipManager {
    private val sharedPreferencesConsensusSkip:String = "sharedPreferencesConsensusSkip"
    private val consensusSkipObject:String = "consensusSkipObject"

    companion object {
        private var instance: ConsensusSkipManager? = null

        @Synchronized
        fun getInstance(): ConsensusSkipManager {
            if (instance == null) {
                instance = ConsensusSkipManager()
            }
            return instance!!
        }
    }

    fun saveConsensusSkip(context: Context, consensusSkip: Consensus) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesConsensusSkip, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        val gson = Gson()
        val json = gson.toJson(consensusSkip)
        editor.putString(consensusSkipObject, json)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after this in the same process already sees the new JSON.
        editor.apply()
    }

    fun loadConsensusSkip(context: Context): Consensus? {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesConsensusSkip, Context.MODE_PRIVATE)
        val gson = Gson()
        // With no saved string Gson receives null and returns null, which is how callers can tell
        // that nothing was saved.
        return gson.fromJson(sharedPreferences.getString(consensusSkipObject, null), Consensus::class.java)
    }

    fun deleteConsensusSkip(context: Context) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesConsensusSkip, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }
}
