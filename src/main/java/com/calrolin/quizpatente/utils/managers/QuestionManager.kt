/*
 * Persists one Question as JSON in the "sharedPreferencesQuestion" file under its own key, through
 * a lazily created singleton. QuestionsManager stores a list in the same file under a key that
 * differs only in letter case, and SharedPreferences keys are case-sensitive, so the two entries
 * never overwrite each other.
 */
package com.calrolin.quizpatente.utils.managers

import android.content.Context
import com.calrolin.quizpatente.models.quiz.Question
import com.google.gson.Gson

class QuestionManager {
    private val sharedPreferencesQuestion = "sharedPreferencesQuestion"
    private val questionObject = "questionObject"

    companion object {
        private var instance: QuestionManager? = null

        @Synchronized
        fun getInstance(): QuestionManager {
            if (instance == null) {
                instance = QuestionManager()
            }
            return instance!!
        }
    }

    fun saveQuestion(context: Context, question: Question) {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesQuestion, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        val jsonQuestion = gson.toJson(question)
        editor.putString(questionObject, jsonQuestion)
        // apply updates memory at once and writes to disk in the background, so a following
        // loadQuestion already sees the new JSON.
        editor.apply()
    }

    fun loadQuestion(context: Context): Question? {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesQuestion, Context.MODE_PRIVATE)
        val gson = Gson()
        val jsonQuestion = sharedPreferences.getString(questionObject, null)
        // Returns null when no question is saved, since Gson gives null for a null string.
        return gson.fromJson(jsonQuestion, Question::class.java)
    }

    fun deleteQuestion(context: Context) {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesQuestion, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // Only this key is removed, so the list saved by QuestionsManager in the same file
        // stays.
        editor.remove(questionObject)
        editor.apply()
    }
}
