/*
 * Wraps the top-level JSON object, whose blocks key is read into Blocks.
 */
package com.calrolin.quizpatente.models.shop

import com.google.gson.annotations.SerializedName

data class ShopResponse(

	@SerializedName("blocks")
	val blocks: Blocks
)
