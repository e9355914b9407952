package eu.brilavel.quizpatente.utils.glide

import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** Crops the image to a circle. */
class GlideCircleTransformation : CircleCrop()
