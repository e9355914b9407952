/*
 * Wraps one nullable flag Gson reads from the needToSet field.
 */
package com.calrolin.quizpatente.models.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Privacy(@SerializedName("needToSet") val needToSet: Boolean?) : Serializable
