package com.calrolin.quizpatente.models.contest

/**
 * Part of ContestDetails that the app does not read.
 */
class MissionAccomplished
