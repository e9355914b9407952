package com.calrolin.quizpatente.models.profile

/**
 * Reply of the privacy-settings check; the app does not read its body.
 */
class SettingsResponse
