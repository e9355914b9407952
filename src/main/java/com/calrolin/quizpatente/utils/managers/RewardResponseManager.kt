/*
 * Stores a single RewardResponse as Gson JSON in its own private SharedPreferences file through a
 * lazily created singleton; saving replaces the previous value and deleting empties the file.
 */
package com.calrolin.quizpatente.utils.managers

import android.content.Context
import com.calrolin.quizpatente.models.reward.RewardResponse
import com.google.gson.Gson

class RewardResponseManager {
    private val sharedPreferencesRewardResponse = "sharedPreferencesRewardResponse"
    private val rewardResponseObject = "rewardResponseObject"

    companion object {
        private var instance: RewardResponseManager? = null

        @Synchronized
        fun getInstance(): RewardResponseManager {
            if (instance == null) {
                instance = RewardResponseManager()
            }
            return instance!!
        }
    }

    fun saveRewardResponse(context: Context, rewardResponse: RewardResponse) {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesRewardResponse, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        val jsonRewardResponse = gson.toJson(rewardResponse)
        editor.putString(rewardResponseObject, jsonRewardResponse)
        // apply updates the in-memory copy at once and writes the file in the background, so a
        // load straight after returns this response.
        editor.apply()
    }

    fun loadRewardResponse(context: Context): RewardResponse? {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesRewardResponse, Context.MODE_PRIVATE)
        val gson = Gson()
        val jsonRewardResponse = sharedPreferences.getString(rewardResponseObject, null)
        // Null when nothing was saved or after delete, because Gson returns null for a null input
        // string.
        return gson.fromJson(jsonRewardResponse, RewardResponse::class.java)
    }

    fun deleteRewardResponse(context: Context) {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesRewardResponse, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // clear wipes the whole file; this class writes only the one key, so nothing else it
        // stores is lost.
        editor.clear()
        editor.apply()
    }
}
