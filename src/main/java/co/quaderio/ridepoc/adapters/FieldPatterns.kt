/*
 * Turns short offer texts, from accessibility nodes or OCR, into numbers: money, distance,
 * minutes, a long-trip minute floor and a stop count. The money and distance regexes are mutable
 * state on this singleton and are rebuilt by usarPais, so every caller parses with the currency
 * and unit of the last call. Parsers first run fixDigits on letters that touch digits. The
 * duration parsers then run desfazerCorrecao on letters that stand alone.
 */
package co.quaderio.ridepoc.adapters

import co.quaderio.ridepoc.Moeda
import co.quaderio.ridepoc.Unidade

/**
 * Padrões e normalizações de texto de ofertas.
 *
 * Os REGEX de moeda/distância são montados a partir de
 * [co.quaderio.ridepoc.Moeda] / [co.quaderio.ridepoc.Unidade] e podem ser
 * trocados pelos de outro país via [usarPais].
 */
object FieldPatterns {

    // Moeda e unidade atuais e os regex montados a partir delas. Padrão: libra e
    // milhas. `usarPais` troca.
    private var moedaAtual: Moeda = Moeda.LIBRA
    /**
     * Built from the default currency and must match moedaAtual, since usarPais rebuilds only when
     * the stored value differs.
     */
    private var MONEY = montarMoeda(Moeda.LIBRA)
    private var unidadeAtual: Unidade = Unidade.MILHA
    private var DISTANCE = montarDistancia(Unidade.MILHA)

    /**
     * The hour word needs a word boundary after it, so "1h4min" yields only the 4 minutes here.
     */
    private val DURATION = Regex(
        """(?:(\d{1,2})\s*(?:h|hr|hrs|hours?|horas?)\b\s*(?:e\s+|and\s+)?)?(\d{1,3})\s*min""",
        RegexOption.IGNORE_CASE,
    )
    /**
     * Any of these phrases makes the duration parsers and hasDuration return early, which leaves
     * those texts to avisoPisoMin.
     */
    private val DURACAO_AVISO =
        Regex("mais de|more than|viagem longa|long trip", RegexOption.IGNORE_CASE)
    private val VELOCIDADE =
        Regex("per hour|por hora|\\bmph\\b|\\bkm/h\\b|current speed|speed limit|velocidade", RegexOption.IGNORE_CASE)
    private val AVISO_PISO =
        Regex("(?:mais de|more than)\\s*(\\d{1,3})\\s*min", RegexOption.IGNORE_CASE)
    // Dica de embarque: "away", "pickup" ou "pick-up".
    private val PICKUP_HINT = Regex("(away|pick\\s?-?up|pickup)", RegexOption.IGNORE_CASE)

    // Nota com estrela ("★4.89", "4.89★") ou com contagem de avaliações ("4.89 (4,221)").
    private val RATING =
        Regex("\u2605\\s*([1-5][.,]\\d{1,2})|([1-5][.,]\\d{1,2})\\s*\u2605|([1-5][.,]\\d{1,2})\\s*\\(\\d{1,6}\\)")

    // Duração com horas, aceitando "h" colado e "e"/"and" opcionais entre hora e minuto.
    private val DURATION_DEGRADADA = Regex(
        """(?:(\d{1,2})\s*(?:hours?|horas?|hrs?|h)\s*(?:e\s*|and\s*)?)?(\d{1,3})\s*min""",
        RegexOption.IGNORE_CASE,
    )
    // "1 h e NN min" grudado, com o 1 e os minutos possivelmente lidos como l/I/|.
    private val HORA_GRUDADA = Regex(
        """(?<![0-9A-Za-z])([lI|1])\s*h\s*e\s*([0-9lI|]{1,2})(?=\s*(?:minutos?|mins?)\b)""",
        RegexOption.IGNORE_CASE,
    )

    // Número com l/I/| no lugar de 1, logo antes de min/mi.
    private val LETRA_EM_NUMERO =
        Regex("""(?<![0-9A-Za-z])([0-9lI|]*[lI|][0-9lI|]*)(?=\s*(?:minutos?|mins?|mi)\b)""", RegexOption.IGNORE_CASE)

    // l/I/| sozinho antes de uma hora seguida de número ("l h 20 min").
    private val LETRA_EM_HORA =
        Regex("""(?<![0-9A-Za-z])[lI|](?=\s*(?:hours?|horas?|hrs?|h)\s*(?:e\s*|and\s*)?[0-9lI|])""", RegexOption.IGNORE_CASE)

    // Texto só com a quantidade de paradas: "2 paradas", "1 stop".
    private val PARADAS =
        Regex("""^\s*([0-9lI|]{1,2})\s*(?:paradas?|paragens?|paragem|stops?)\s*$""", RegexOption.IGNORE_CASE)

    /**
     * Monta o regex de moeda a partir dos padrões de símbolo de [Moeda], com o
     * símbolo antes ou depois do valor.
     */
    private fun montarMoeda(m: Moeda): Regex {
        val alt = m.padroes.joinToString("|")
        // Group 1 holds the amount when the symbol comes first and group 2 when it follows; money
        // takes whichever is filled.
        return Regex(
            "(?:$alt)\\s?(\\d{1,4}(?:[.,]\\d{1,2})?)" +
                "|(\\d{1,4}(?:[.,]\\d{1,2})?)\\s?(?:$alt)",
        )
    }

    /** Monta o regex de distância a partir das palavras-de-unidade do país; em KM aceita também "m". */
    private fun montarDistancia(u: Unidade): Regex {
        val kw = u.palavras.joinToString("|") + if (u == Unidade.KM) "|m" else ""
        // The lookahead drops a unit that is followed by a digit, and \b keeps "m" from matching
        // the start of "min".
        return Regex("(\\d{1,4}(?:[.,]{1,2}\\d{1,3})?)\\s?($kw)\\b(?!\\s*\\d)", RegexOption.IGNORE_CASE)
    }

    /**
     * Troca a unidade/formato de moeda pelos do país da oferta. Re-monta os regex
     * apenas quando a moeda ou a unidade muda.
     */
    fun usarPais(moeda: Moeda, unidade: Unidade) {
        // Comparing with the stored values avoids rebuilding a regex when the country repeats.
        if (moeda != moedaAtual) { moedaAtual = moeda; MONEY = montarMoeda(moeda) }
        if (unidade != unidadeAtual) { unidadeAtual = unidade; DISTANCE = montarDistancia(unidade) }
    }

    /**
     * Corrige dígitos lidos como letras pelo OCR ("9lmin"→"91min") sem
     * tocar texto normal: só onde a letra está colada a um número.
     */
    fun fixDigits(text: String): String {
        val sb = StringBuilder(text)
        // Fixes are written in place while scanning left to right, so a fixed character counts as
        // a digit for the next one: "9ll" becomes "911" but "ll9" becomes "l19".
        for (i in sb.indices) {
            val c = sb[i]
            // l/I/|/ı → 1 e O → 0.
            val c2 = when (c) {
                'l', 'I', '|', 'ı' -> '1'
                'O' -> '0'
                else -> null
            }
            if (c2 != null) {
                val prev = if (i > 0) sb[i - 1] else ' '
                val next = if (i < sb.length - 1) sb[i + 1] else ' '
                // Only letters beside a digit, dot or comma change, so words such as "all" are
                // left alone.
                if (fixDigitsIsNum(prev) || fixDigitsIsNum(next)) sb.setCharAt(i, c2)
            }
        }
        return sb.toString()
    }

    private fun fixDigitsIsNum(c: Char): Boolean = c.isDigit() || c == '.' || c == ','

    /** Primeiro valor monetário do texto. */
    fun money(text: String): Double? {
        val m = MONEY.find(fixDigits(text)) ?: return null
        val n = m.groupValues[1].ifBlank { m.groupValues[2] }
        // A comma decimal becomes a dot: "12,50" gives 12.5.
        return n.replace(',', '.').toDoubleOrNull()
    }

    /** Distância na unidade do país; metros viram km. */
    fun distanceMiles(text: String): Double? {
        // Velocidade também tem a cara (distância, unidade): rejeita o nó inteiro
        // quando o texto fala em velocidade, em vez de apanhar a parte que sobrou.
        if (VELOCIDADE.containsMatchIn(text)) return null
        val m = DISTANCE.find(fixDigits(text)) ?: return null
        // Separadores repetidos ("1..0") normalizados antes do parse.
        val n = m.groupValues[1].replace(Regex("[.,]+"), ".").toDoubleOrNull() ?: return null
        // Only the KM unit adds "m", so "800 m" gives 0.8; other matches stay in the unit set by
        // usarPais.
        return if (m.groupValues[2].equals("m", ignoreCase = true)) n / 1000.0 else n // 'm' = metros
    }

    /**
     * Desfaz leituras de 1 como l/I/| em durações: "1 h e NN" grudado, a hora
     * isolada (só com [comHora]) e números antes de min/mi.
     */
    private fun desfazerCorrecao(text: String, comHora: Boolean): String {
        // Works on text that has already passed through fixDigits: "lh e l minutos" becomes "1 h e
        // 1 minutos", which DURATION reads as 61.
        var out = HORA_GRUDADA.replace(text) { m ->
            val nn = m.groupValues[2].replace(Regex("[lI|]", RegexOption.IGNORE_CASE), "1")
            "1 h e $nn"
        }
        if (comHora) {
            // Only durationMinComHora asks for this, so "l h 20 min" reads as 80 there and as 20
            // in durationMin.
            out = LETRA_EM_HORA.replace(out, "1")
        }
        // fixDigits leaves alone any number made only of letters before min/mi with no digit
        // beside it; here "ll min" becomes "11 min".
        return LETRA_EM_NUMERO.replace(out) { m ->
            m.groupValues[1].replace(Regex("[lI|]", RegexOption.IGNORE_CASE), "1")
        }
    }

    /** Duração total em minutos. "1 h 4 min" → 64. */
    fun durationMin(text: String): Double? {
        if (DURACAO_AVISO.containsMatchIn(text)) return null
        val m = DURATION.find(desfazerCorrecao(fixDigits(text), comHora = false)) ?: return null
        val h = m.groupValues[1].toIntOrNull() ?: 0
        val min = m.groupValues[2].toIntOrNull() ?: return null
        return (h * 60 + min).toDouble()
    }

    /**
     * Duração total em minutos aceitando também a hora lida como letra
     * ("l h 20 min" → 80).
     */
    fun durationMinComHora(text: String): Double? {
        if (DURACAO_AVISO.containsMatchIn(text)) return null
        val s = desfazerCorrecao(fixDigits(text), comHora = true)
        // This regex needs no boundary after the hour word, so "1h4min" gives 64 here.
        val m = DURATION_DEGRADADA.find(s) ?: return null
        val h = m.groupValues[1].toIntOrNull() ?: 0
        val min = m.groupValues[2].toIntOrNull() ?: return null
        return (h * 60 + min).toDouble()
    }

    /**
     * Minutos do texto de aviso de viagem longa ("viagem de mais de 56 min").
     */
    fun avisoPisoMin(text: String): Double? {
        val s = fixDigits(text)
        // Aviso no formato "61+ min"; senão, "mais de"/"more than" N min abaixo.
        if (DURACAO_AVISO.containsMatchIn(s)) {
            // The "+ min" form counts only beside a long-trip phrase: "viagem longa 61+ min" gives
            // 61, while "mais de 56 min" falls through to AVISO_PISO and gives 56.
            Regex("""(\d{1,3})\s*\+\s*min""").find(s)
                ?.let { return it.groupValues[1].toDoubleOrNull() }
        }
        return AVISO_PISO.find(s)?.groupValues?.get(1)?.toDoubleOrNull()
    }

    fun paradas(text: String): Int? {
        // Anchored to the whole text, so "2 paradas restantes" gives null; fixDigits is not
        // applied here.
        val raw = PARADAS.find(text)?.groupValues?.get(1) ?: return null
        // l/I/| → 1; só de 1 a 9 paradas.
        val n = raw.replace(Regex("[lI|]", RegexOption.IGNORE_CASE), "1").toIntOrNull() ?: return null
        // Counts outside 1 to 9, such as "0 stops" or "12 stops", give null.
        return n.takeIf { it in 1..9 }
    }

    fun mentionsPickup(text: String): Boolean = PICKUP_HINT.containsMatchIn(text)
    fun hasMoney(text: String): Boolean = MONEY.containsMatchIn(fixDigits(text))
    /**
     * Uses the same speed guard as distanceMiles, so a speed text never counts as a distance.
     */
    fun hasDistance(text: String): Boolean =
        !VELOCIDADE.containsMatchIn(text) && DISTANCE.containsMatchIn(fixDigits(text))
    fun hasDuration(text: String): Boolean =
        !DURACAO_AVISO.containsMatchIn(text) &&
            DURATION.containsMatchIn(desfazerCorrecao(fixDigits(text), comHora = false))
}
