/*
 * Holds a mutable flag, false by default, recording whether migration already happened.
 */
package com.calrolin.quizpatente.models.home

data class MigrationCheck(
    var isAlreadyMigrated: Boolean = false
)
