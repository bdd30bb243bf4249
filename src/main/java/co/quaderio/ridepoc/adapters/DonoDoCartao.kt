/*
 * Classifies card text as Uber only when it matches an Uber product or "direito a férias" and
 * matches neither "Bolt" nor "subsídio de férias".
 */
package co.quaderio.ridepoc.adapters

/**
 * Decide se o texto de um cartão é da Uber: cita um produto da Uber e nada da Bolt.
 */
object DonoDoCartao {

    /**
     * The space is optional, so "UberX" and "Uber X" both match.
     */
    private val PRODUTO_UBER = Regex(
        """\bUber ?(?:X|XL|Comfort|Exec|Green|Pet)\b|direito a f[ée]rias""",
        RegexOption.IGNORE_CASE
    )
    private val E_DA_BOLT = Regex(
        """\bBolt\b|subs[íi]dio de f[ée]rias""", RegexOption.IGNORE_CASE
    )

    /** True quando o cartão se apresenta como Uber e não cita a Bolt: da Uber. */
    fun cartaoDaUberSemBolt(texto: String): Boolean =
        PRODUTO_UBER.containsMatchIn(texto) && !E_DA_BOLT.containsMatchIn(texto)
}
