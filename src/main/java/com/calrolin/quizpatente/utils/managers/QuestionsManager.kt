/*
 * Persists a list of Question objects as one JSON array in the shared "sharedPreferencesQuestion"
 * file, and mirrors each save or delete into a LiveData held by the singleton. Loading reads only
 * from disk and does not update the LiveData. Because keys are case-sensitive, "QuestionObject"
 * here and "questionObject" in QuestionManager are separate entries.
 */
package com.calrolin.quizpatente.utils.managers

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.calrolin.quizpatente.models.quiz.Question
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class QuestionsManager {
    private val sharedPreferencesQuestion = "sharedPreferencesQuestion"
    private val questionObject = "QuestionObject"

    /**
     * There is one LiveData per process, because the class is reached through getInstance;
     * postValue lets save and delete run on any thread and delivers the value on the main thread.
     */
    private val _questionLiveData = MutableLiveData<ArrayList<Question>>()

    companion object {
        private var instance: QuestionsManager? = null

        @Synchronized
        fun getInstance(): QuestionsManager {
            if (instance == null) {
                instance = QuestionsManager()
            }
            return instance!!
        }
    }

    fun saveQuestion(context: Context, question: ArrayList<Question>) {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesQuestion, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        val jsonQuestion = gson.toJson(question)
        editor.putString(questionObject, jsonQuestion)
        editor.apply()
        _questionLiveData.postValue(question)
    }

    fun loadQuestion(context: Context): ArrayList<Question>? {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesQuestion, Context.MODE_PRIVATE)
        val gson = Gson()
        val jsonQuestion = sharedPreferences.getString(questionObject, null)
        return if (jsonQuestion != null) {
            // The TypeToken keeps the list's element type, which erasure would drop; without it
            // Gson would build generic maps instead of Question objects.
            val listType = object : TypeToken<ArrayList<Question>>() {}.type
            gson.fromJson(jsonQuestion, listType)
        } else {
            null
        }
    }

    fun deleteQuestion(context: Context) {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesQuestion, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.remove(questionObject)
        // Leaves the single question saved by QuestionManager, although both share this file.
        editor.apply()
        _questionLiveData.postValue(null)
    }
}
