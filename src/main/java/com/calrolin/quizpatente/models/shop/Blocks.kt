/*
 * Top-level shop sections parsed from JSON: the actions, purchase and subscriptions blocks, each
 * declared non-null.
 */
package com.calrolin.quizpatente.models.shop

import com.google.gson.annotations.SerializedName

data class Blocks(
    @SerializedName("actions")
    val actions: Actions,
    @SerializedName("purchase")
    val purchase: Purchase,
    @SerializedName("subscriptions")
    val subscriptions: Subscriptions
)
