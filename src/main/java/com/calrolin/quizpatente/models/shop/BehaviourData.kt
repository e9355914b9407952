/*
 * Shop behaviour payload holding optional product ids, which default to null.
 */
package com.calrolin.quizpatente.models.shop

import com.google.gson.annotations.SerializedName

data class BehaviourData(
    @SerializedName("product_ids")
    val productIds: ProductIds? = null
)
