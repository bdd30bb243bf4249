/*
 * Answers whether screen text looks like it holds the ride offer buttons, first blanking phrases
 * that must not count, then trying substring, whole-word and context-checked patterns in turn.
 */
package co.quaderio.ridepoc.adapters

/**
 * Decide se uma tela parece conter os botões da oferta de corrida: aceitar, recusar e
 * selecionar em português ou inglês, responder/confirmar, "Viagem"/"Trip" ou a frase
 * de interesse.
 */
object BotoesDeOferta {

    /** Somente POSITIVA: a negativa "Não tenho interesse" não conta. */
    private val INTERESSE = Regex(
        """\b(Tenho\s+interesse|I['’]m\s+interested|I\s+am\s+interested)\b""",
        RegexOption.IGNORE_CASE
    )
    /**
     * Blanked out before the INTERESSE check, since the negative phrase contains "tenho interesse"
     * at a word boundary and would otherwise match.
     */
    private val SEM_INTERESSE = Regex(
        """\b(Não|Nao)\s+tenho\s+interesse\b""", RegexOption.IGNORE_CASE
    )

    /**
     * Plain substrings ignoring case, so "Accepted" or "Reselect" also count; hence "Accept cash"
     * must be removed first.
     */
    private val CONTEM = listOf("Accept", "Decline", "Select", "Aceitar", "Recusar", "Selecionar", "Rejeitar", "Reject")
    private val PALAVRA_INTEIRA = Regex(
        """\b(Match|Responder|Respond|Reply|Confirm|Confirmar)\b""", RegexOption.IGNORE_CASE
    )
    /** "Accept cash"/"Aceitar dinheiro" não são botões da oferta; saem antes da busca. */
    private val NAO_E_BOTAO = Regex("""Accept\s+cash|Aceitar\s+dinheiro""", RegexOption.IGNORE_CASE)

    // "Viagem"/"Trip" sozinhos contam; "Próxima Viagem", "Next Trip", "Viagem de ...",
    // "Trip details" e afins, ou "Trip:", NÃO contam.
    private val VIAGEM = Regex("""(?<!Próxima )\bViagem\b(?!\s+de\b)""")
    /**
     * Case-sensitive, unlike most patterns here; "Trip" fails after "Next ", before a listed word,
     * or right before a colon.
     */
    private val TRIP = Regex(
        """(?<!Next )\bTrip\b(?!\s+(Radar|planner|details|request|filters|history|earnings|preferences|summary|issues)\b)(?!:)"""
    )

    /** "End Trip" encerra a corrida, não é botão de oferta; sai antes da checagem de "Trip". */
    private val FIM_DA_CORRIDA = Regex("""\bEnd\s+Trip\b""", RegexOption.IGNORE_CASE)

    fun tem(texto: String): Boolean {
        // Replacing with a space keeps neighbours apart: "Accept cash now" becomes "  now",
        // leaving no "Accept" substring.
        val limpo = NAO_E_BOTAO.replace(texto, " ")
        val t = FIM_DA_CORRIDA.replace(limpo, " ")
        if (CONTEM.any { t.contains(it, ignoreCase = true) }) return true
        if (PALAVRA_INTEIRA.containsMatchIn(t)) return true
        if (VIAGEM.containsMatchIn(t)) return true
        if (TRIP.containsMatchIn(t)) return true
        // "Não tenho interesse" não conta como interesse.
        return INTERESSE.containsMatchIn(SEM_INTERESSE.replace(t, " "))
    }
}
