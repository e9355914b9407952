/*
 * Saves, loads and clears an Onboarding object stored as JSON in a private SharedPreferences file.
 * The single instance is built lazily on first access to instance, and getInstance simply returns
 * it; each operation takes the Context it needs.
 */
package com.calrolin.quizpatente.utils.managers

import android.content.Context
import android.content.SharedPreferences
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.google.gson.Gson

class OnboardingManager {
    private val sharedPreferencesOnboarding: String = "sharedPreferencesOnboarding"
    private val onboardingObject:String = "OnboardingObject"

    companion object {
        /**
         * The JVM name change is needed because the property's default getter would be named
         * getInstance, clashing with the getInstance function below.
         */
        @get:JvmName("instanceValue")
        val instance: OnboardingManager by lazy { OnboardingManager() }

        @Synchronized
        fun getInstance(): OnboardingManager {
            return instance
        }
    }

    fun saveOnboarding(context: Context, onboarding: Onboarding) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesOnboarding, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        val gson = Gson()
        val json = gson.toJson(onboarding)
        editor.putString(onboardingObject, json)
        editor.apply()
    }

    fun loadOnboarding(context: Context): Onboarding? {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesOnboarding, Context.MODE_PRIVATE)
        val gson = Gson()
        // Yields null when nothing has been saved or after deleteOnboarding has cleared the file.
        return gson.fromJson(sharedPreferences.getString(onboardingObject, null), Onboarding::class.java)
    }

    fun deleteOnboarding(context: Context) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(sharedPreferencesOnboarding, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }
}
