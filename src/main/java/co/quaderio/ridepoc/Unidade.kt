/*
 * Multiplying metres by porMetro converts them into the unit, e.g. 3218.688 m × (1/1609.344) = 2
 * mi, and palavras lists the spellings matched in text.
 */
package co.quaderio.ridepoc

/**
 * Unidade de comprimento da região: a abreviação, quantas unidades há num
 * metro e as palavras com que ela aparece num texto.
 */
enum class Unidade(val abrev: String, val porMetro: Double, val palavras: List<String>) {
    MILHA("mi", 1 / 1609.344, listOf("mi", "mile", "miles")),
    KM("km", 1 / 1000.0, listOf("km", "kms", "quilómetro", "quilómetros", "quilômetro", "quilômetros", "kilometer", "kilometers")),
}
