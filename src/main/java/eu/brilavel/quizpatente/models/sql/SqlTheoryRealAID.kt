/*
 * Pairs a theory id with an argument id and names the ArgumentTheory table's columns.
 */
package eu.brilavel.quizpatente.models.sql

data class SqlTheoryRealAID (val tid: Int, val aid: String) {

    companion object {
        val TABLE = "ArgumentTheory"
        val F_THEORY_ID = "$TABLE.tid"
        val F_ARGUMENT_ID = "$TABLE.aid"
    }
}
