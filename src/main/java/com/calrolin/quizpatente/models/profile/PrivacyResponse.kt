package com.calrolin.quizpatente.models.profile

/**
 * Reply of the privacy update and other calls whose body the app does not read.
 */
class PrivacyResponse
