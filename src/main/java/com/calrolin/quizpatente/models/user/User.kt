/*
 * Holds a user account as read from JSON: identity, subscription, course, coin and km balances,
 * vehicle, privacy and font preference. Each property is bound to its wire key by SerializedName,
 * and the class implements Serializable.
 */
package com.calrolin.quizpatente.models.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Most properties are nullable with no default, so a Kotlin caller must pass each one, while
 * subscriptionType falls back to NONE and targetDateForLicensing to null. currentCoinsAmount,
 * targetDateForLicensing and isDyslexiaFontEnabled are var, so they can change in place, which
 * also changes equals and hashCode results.
 */
data class User(
  @SerializedName(value = "uid")
  val uid: Long?,

  @SerializedName(value = "name")
  val name: String?,

  @SerializedName(value = "surname")
  val surname: String?,

  @SerializedName(value = "email")
  val email: String?,

  @SerializedName(value = "pro")
  val pro: Boolean?,

  @SerializedName(value = "subscription_type")
  val subscriptionType: SubscriptionType = SubscriptionType.NONE,

  @SerializedName(value = "type")
  val type: Int?,

  @SerializedName(value = "image")
  val image: String?,

  @SerializedName(value = "authToken")
  val authToken: String?,

  @SerializedName(value = "current_coins_amount")
  var currentCoinsAmount: Int?,

  @SerializedName(value = "current_km_amount")
  val currentKmAmount: Int?,

  @SerializedName(value = "school_id")
  val schoolId: Int?,

  @SerializedName(value = "status")
  val status: Int?,

  @SerializedName(value = "course")
  val course: UserCourse?,

  @SerializedName(value = "target_date_for_licensing")
  var targetDateForLicensing: String? = null,

  @SerializedName(value = "vehicle")
  val vehicle: Vehicle?,

  @SerializedName(value = "privacy")
  val privacy: Privacy?,

  @SerializedName(value = "dyslexia_font_enabled")
  var isDyslexiaFontEnabled: Boolean?,
) : Serializable
