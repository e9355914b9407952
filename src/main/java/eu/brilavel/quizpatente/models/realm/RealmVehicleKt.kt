/*
 * Private constants describing one vehicle, named Bicicletta a motore, with its fuel, tank, cost,
 * speed, colour, icon and unlock fields; being private, they are visible only inside this file.
 */
package eu.brilavel.quizpatente.models.realm

private const val Bicicletta__availableLiters: Int = 10
private const val Bicicletta__booster: Int = 0
private const val Bicicletta__color: Int = 1
private const val Bicicletta__cost: Int = 30
private const val Bicicletta__icon: String = "Bicycle"
private const val Bicicletta__id: String = "1"
private const val Bicicletta__kmToUnlock: Int = 0
private const val Bicicletta__kmperLiter: Int = 5
private const val Bicicletta__name: String = "Bicicletta a motore"
private const val Bicicletta__tankCapacity: Int = 10
private const val Bicicletta__velocity: Int = 5
