/*
 * Keeps the current user as Gson JSON in a private SharedPreferences file and publishes changes
 * through LiveData, through one lazily created instance. saveUser and deleteUser write storage and
 * post the new value, while loadUser only reads storage. isDyslexiaFontEnabled prefers the flag on
 * the stored user and otherwise falls back to an older local preference, which it sends to the
 * server.
 */
package com.calrolin.quizpatente.utils.managers

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.models.user.User
import com.google.gson.Gson

class UserManager {

    private val sharedPreferencesUser = "sharedPreferencesUser"
    private val userObject = "UserObject"

    /**
     * This holds no value until saveUser or deleteUser runs, because loadUser does not update it.
     */
    private val _userLiveData = MutableLiveData<User?>()
    val userLiveData: LiveData<User?>
        get() = _userLiveData

    fun saveUser(context: Context, user: User) {
        val editor = context.getSharedPreferences(sharedPreferencesUser, Context.MODE_PRIVATE).edit()
        val json = Gson().toJson(user)
        editor.putString(userObject, json).apply()
        // postValue can be called from any thread, and observers get the value later on the main
        // thread.
        _userLiveData.postValue(user)
    }

    fun loadUser(context: Context): User? {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesUser, Context.MODE_PRIVATE)
        val json = sharedPreferences.getString(userObject, null)
        // Gson returns null for null JSON, so with no stored user this returns null.
        return Gson().fromJson(json, User::class.java)
    }

    fun deleteUser(context: Context) {
        val editor = context.getSharedPreferences(sharedPreferencesUser, Context.MODE_PRIVATE).edit()
        // clear() removes every key in this preferences file, not only the user entry.
        editor.clear().apply()
        _userLiveData.postValue(null)
    }

    companion object {
        @get:JvmName("instanceValue")
        val instance: UserManager by lazy { UserManager() }
        @Synchronized
        fun getInstance(): UserManager {
            return instance
        }
    }

    fun isDyslexiaFontEnabled(context: Context): Boolean {
        val sharedPreferencesFont = context.getSharedPreferences("sharedPrefsFont", Context.MODE_PRIVATE)
        var isDyslexiaFontEnabled: Boolean
        val user = loadUser(context)
        val quizPatente = RetrofitQuizPatente()
        // The user the server returns replaces the stored one and is posted to observers.
        quizPatente.setOnPutUpdateListener(object: RetrofitQuizPatente.OnPutUpdate {
            override fun onError(error: Throwable) {
            }
            override fun onPutUpdate(responseUser: User) {
                saveUser(context, responseUser)
            }})

        // Once the account has the flag, the local key is removed. For example, with a null flag
        // and a local value of true, the method returns true and sends true to the server.
        if(user?.isDyslexiaFontEnabled != null){
            isDyslexiaFontEnabled = user.isDyslexiaFontEnabled == true
            sharedPreferencesFont.edit().remove("isFontDyslexia").apply()
        }else{
            // Migrate the locally stored setting to the user's account
            isDyslexiaFontEnabled = sharedPreferencesFont.getBoolean("isFontDyslexia", false)
            // Without a token the local value is still returned, but it is not sent and the local
            // key is kept.
            if(user != null && user.authToken != null) {
                quizPatente.putUpdate(
                    user.authToken,
                    user.name,
                    user.surname,
                    user.course?.id,
                    user.course?.language?.id,
                    isDyslexiaFontEnabled
                )
            }
        }
        return isDyslexiaFontEnabled
    }
}
