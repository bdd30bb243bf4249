/*
 * Turns the text candidates read from a ride offer screen into a fare, pickup and trip legs, and
 * decides whether the reading is complete enough to count as an offer. parse drops rate texts and
 * ranks fare candidates. It builds distance and duration legs from accessibility candidates,
 * falling back to OCR ones, then checks fare per mile, average speed, the long-trip floor and the
 * number of visible legs. Each failed check is logged under the OfferSniffer tag and makes isOffer
 * false, while the values read are still returned. The object keeps no mutable state between
 * calls.
 */
package co.quaderio.ridepoc.offer

import android.util.Log
import co.quaderio.ridepoc.FieldCandidate
import co.quaderio.ridepoc.Method
import kotlin.math.abs

object OfferParser {

    /**
     * A leg pairs one distance and one duration read from the same rectangle; top is that
     * rectangle's top, used to order legs and tell lines apart.
     */
    data class Leg(val top: Int, val distanceMi: Double, val timeMin: Double)

    /**
     * Result of parse; the measures may be filled even when isOffer is false, and the pickup
     * fields stay null when only one leg was read.
     */
    data class Parsed(
        val fare: Double?,
        val pickupMi: Double?,
        val pickupMin: Double?,
        val tripMi: Double?,
        val tripMin: Double?,
        val isOffer: Boolean,
        // Minutos do aviso de viagem longa que a leitura dos trechos nao alcancou;
        // null quando nao havia aviso ou a leitura o alcancou.
        val pisoNaoLido: Double? = null,
        // Maior numero de paradas lido na oferta.
        val paradas: Int? = null,
    )

    // Texto de taxa por hora, milha ou km: o valor logo antes dele nao e a tarifa.
    private val POR_HORA = Regex(
        "/\\s?h|/\\s?mi|/\\s?km|/\\s?quil|por\\s+hora|per\\s+hour|an\\s+hour|by\\s+the\\s+hour|por\\s+milha|por\\s+km|a\\s+mile|a\\s+km|hora\\s+estimada",
        RegexOption.IGNORE_CASE
    )

    // Valor monetario no fim do texto (antes do sufixo de taxa).
    private val DINHEIRO_NO_FIM = Regex(
        "(?:(?:£|\\$|€|R\\$|US\\$)\\s*(\\d+(?:[.,]\\d{1,2})?)|(\\d+(?:[.,]\\d{1,2})?)\\s*(?:£|\\$|€))\\s*$"
    )

    // Valores monetarios que NAO sao a tarifa da viagem (subsidio, direito, holiday).
    internal val NAO_E_TARIFA =
        Regex("(?:£|\\$|€|R\\$)\\s*\\d+(?:[.,]\\d+)?\\s+(?:(?:de|do|of)\\s+)?(?:subs[ií]dio|direito|holiday)", RegexOption.IGNORE_CASE)

    // Texto que traz distancia em milhas junto do numero.
    internal val FARE_WITH_DISTANCE = Regex("\\d\\s*mi\\b", RegexOption.IGNORE_CASE)

    /**
     * Fare range accepted by the ranking in parse.
     */
    private const val FARE_MIN = 1.5

    private const val FARE_MAX = 150.0

    /**
     * Upper bound for a fare above FARE_MAX that recuperarValor may still accept when its per-mile
     * value is plausible.
     */
    private const val FARE_CARA_MAX = 500.0

    /**
     * Plausible fare-per-mile range, used both to choose the fare and to reject the reading.
     */
    private const val LIBRA_MI_MIN = 0.4

    private const val LIBRA_MI_MAX = 12.0

    // Acima desta velocidade media a leitura de distancia/tempo e impossivel.
    private const val MPH_MAX = 75.0

    /**
     * Every candidate goes through the same rate filter before fares, legs, warnings and stop
     * counts are read from it.
     */
    fun parse(cands: List<FieldCandidate>): Parsed {
        // Textos com taxa por hora/milha saem; um "value" so fica se nao for o proprio valor da taxa.
        val usaveis = cands.filter { c ->
            POR_HORA.find(c.raw)?.let { m ->
                if (c.name != "value") return@let false
                // Only the text before the rate suffix is searched, so in "£12.50/h" the money
                // found is 12.50; if it equals the parsed value within half a cent, the candidate
                // is the rate itself and is dropped.
                val antes = c.raw.substring(0, m.range.first)
                val taxa = DINHEIRO_NO_FIM.find(antes)?.let { r ->
                    r.groupValues[1].ifBlank { r.groupValues[2] }.replace(',', '.').toDoubleOrNull()
                }
                val parsed = c.parsed
                !(taxa != null && parsed != null && abs(taxa - parsed) < 0.005)
            } ?: true
        }

        // Candidatos a tarifa: decimal primeiro, depois fonte maior, depois maior valor.
        val ranked = usaveis
            .filter { it.name == "value" && (it.parsed ?: return@filter false) in FARE_MIN..FARE_MAX }
            .filter { !FARE_WITH_DISTANCE.containsMatchIn(it.raw) }
            .filter { !NAO_E_TARIFA.containsMatchIn(it.raw) }
            .sortedWith(
                compareByDescending<FieldCandidate> { hasSeparator(it.raw) }
                    .thenByDescending { altura(it) }
                    .thenByDescending { it.parsed ?: 0.0 }
            )
        // The largest long-trip warning wins; with warnings of 45 and 90 the floor is 90.
        val avisos = usaveis.filter { it.name == "aviso_longa" }.mapNotNull { it.parsed }
        val pisoHora = avisos.maxOrNull()
        // Duracao escrita em horas implica viagem de pelo menos 60 min.
        val duracaoHora = if (usaveis.any { it.name == "duration_h" }) 60.0 else null
        // piso is the larger of the warning and the 60-minute floor, or null when neither exists;
        // a 45 warning plus an hours duration gives 60.
        val piso = listOfNotNull(pisoHora, duracaoHora).maxOrNull()
        // Tenta a acessibilidade primeiro; sem trechos, cai para o OCR.
        var trechos = escolher(piso, usaveis, Method.ACCESSIBILITY)
        // OCR legs are used only when the accessibility candidates produced no leg at all.
        if (trechos.isEmpty()) {
            trechos = escolher(piso, usaveis, Method.OCR)
        }
        // With two or more legs the topmost is pickup and the next the trip; further legs are
        // ignored here and caught by the visible-line count below. A single leg is taken as the
        // trip with no pickup.
        val pickup = if (trechos.size >= 2) trechos[0] else null
        val trip = if (trechos.size >= 2) trechos[1] else trechos.firstOrNull()
        val milhas = (pickup?.distanceMi ?: 0.0) + (trip?.distanceMi ?: 0.0)
        val escolhido = escolherFare(ranked, milhas)
        // The ranked choice stays when no miles were read or its per-mile value is plausible;
        // otherwise recuperarValor is tried, and the ranked choice remains if it finds nothing.
        val fare = if (escolhido != null && (milhas <= 0.0 || escolhido / milhas in LIBRA_MI_MIN..LIBRA_MI_MAX)) {
            escolhido
        } else {
            recuperarValor(usaveis, milhas) ?: escolhido
        }
        val minutos = (pickup?.timeMin ?: 0.0) + (trip?.timeMin ?: 0.0)
        // Example: 10 mi in 6 min is 100 mph, above MPH_MAX, so the offer is refused.
        val mph = minutos > 0.0 && milhas > 0.0 && milhas / (minutos / 60.0) > MPH_MAX
        if (mph) {
            Log.w(
                "OfferSniffer",
                "VELOCIDADE IMPOSSIVEL, sem cartao: ${"%.1f".format(milhas)} mi em ${minutos.toInt()} min = " +
                        "${"%.0f".format(milhas / (minutos / 60.0))} mph"
            )
        }
        // Example: £30 over 2 mi is £15 per mile, outside 0.4..12, so feia is true.
        val feia = fare != null && milhas > 0.0 && fare / milhas !in LIBRA_MI_MIN..LIBRA_MI_MAX
        if (feia) {
            Log.w("OfferSniffer", "LEITURA IMPOSSIVEL, sem cartao: £$fare em ${"%.1f".format(milhas)} mi = £${"%.2f".format(fare!! / milhas)}/milha (pickup=${pickup?.distanceMi} trip=${trip?.distanceMi})")
        }
        // With a 60-minute floor and legs summing 45 min, leitura is false and pisoNaoLido carries
        // the 60.
        val leitura = piso == null || minutos >= piso
        if (!leitura)
            Log.w("OfferSniffer", "AVISO DE VIAGEM LONGA (>${piso!!.toInt()} min) mas só li ${minutos.toInt()} min — leitura incompleta, sem cartão (fare=$fare mi=${"%.1f".format(milhas)})")
        // Trechos de distancia visiveis na tela, um por linha.
        val contadas = usaveis.filter { it.name == "distance" && it.parsed != null }
            .sortedBy { it.top }
            .fold(mutableListOf<Int>()) { acc, c -> if (acc.isEmpty() || c.top - acc.last() > MESMA_LINHA_PX) acc.add(c.top); acc }
        // Distance tops join a line when within MESMA_LINHA_PX of the line's first top, so tops
        // 100, 110 and 300 make two lines; three lines with two legs read sets multiParada.
        val nTrechos = contadas.size
        val lidos = listOfNotNull(pickup, trip).size
        val multiParada = nTrechos > lidos
        if (multiParada) {
            // Mais trechos visiveis do que lidos: leitura incompleta.
            Log.w("OfferSniffer", "VEJO $nTrechos trechos e so li $lidos — leitura incompleta, sem cartao (fare=$fare)")
        }
        // Stop counts are truncated to Int and the largest is kept; null when none were read.
        val paradas = usaveis.filter { it.name == "paradas" }.mapNotNull { it.parsed?.toInt() }.maxOrNull()
        // isOffer needs a fare, a trip leg and every check passing.
        return Parsed(
            fare = fare,
            pickupMi = pickup?.distanceMi,
            pickupMin = pickup?.timeMin,
            tripMi = trip?.distanceMi,
            tripMin = trip?.timeMin,
            isOffer = fare != null && trip != null && !feia && leitura && !mph && !multiParada,
            pisoNaoLido = if (leitura) null else piso,
            paradas = paradas,
        )
    }

    // Junta distancia e duracao do mesmo retangulo num trecho; trechos na mesma linha sao descartados.
    private fun buildLegs(cands: List<FieldCandidate>, usarHora: Boolean = false): List<Leg> = cands
        .filter { it.name == "distance" || it.name == "duration" || it.name == "duration_h" }
        .groupBy { it.bounds }
        .mapNotNull { (_, g) ->
            val d = g.firstOrNull { it.name == "distance" }?.parsed
            // Com usarHora, a duracao em horas tem preferencia sobre a comum.
            val m = (if (usarHora) g.firstOrNull { it.name == "duration_h" }?.parsed else null)
                ?: g.firstOrNull { it.name == "duration" }?.parsed
            // A group lacking either a distance or a duration yields no leg. After sorting, a leg
            // within MESMA_LINHA_PX of the last kept one is dropped, so the topmost of a line
            // survives.
            if (d != null && m != null) Leg(g.first().top, d, m) else null
        }.sortedBy { it.top }
        .fold(mutableListOf<Leg>()) { acc, l -> if (acc.isEmpty() || abs(l.top - acc.last().top) > MESMA_LINHA_PX) acc.add(l); acc }

    // Trechos montados so com candidatos do metodo dado.
    private fun legsDe(cands: List<FieldCandidate>, method: Method, hora: Boolean) =
        buildLegs(cands.filter { it.method == method }, hora)

    // Velocidade media dos trechos; null sem tempo ou distancia.
    private fun mph(l: List<Leg>): Double? {
        val min = l.sumOf { it.timeMin }
        val mi = l.sumOf { it.distanceMi }
        // Example: 6 mi in 12 min gives 30 mph.
        return if (min > 0 && mi > 0) mi / (min / 60.0) else null
    }

    // Usa a leitura em horas quando a comum nao alcanca o piso ou da velocidade impossivel.
    private fun escolher(piso: Double?, cands: List<FieldCandidate>, method: Method): List<Leg> {
        val base = legsDe(cands, method, false)
        // When normal durations fall short of the floor, the hours reading is used only if it
        // reaches it; floor 60, base 25 min, hours reading 85 min returns the hours legs.
        if (piso != null && base.sumOf { it.timeMin } < piso) {
            val comLimite = legsDe(cands, method, true)
            if (comLimite.sumOf { it.timeMin } >= piso) return comLimite
        }
        // A base with no speed counts as 0 and skips this; the hours reading replaces it only with
        // a speed at or below MPH_MAX, since a null speed becomes Double.MAX_VALUE.
        if ((mph(base) ?: 0.0) > MPH_MAX) {
            val comHora = legsDe(cands, method, true)
            if ((mph(comHora) ?: Double.MAX_VALUE) <= MPH_MAX) return comHora
        }
        return base
    }

    // Primeiro candidato com valor por milha plausivel; sem nenhum, o primeiro da lista.
    private fun escolherFare(ranked: List<FieldCandidate>, milhas: Double): Double? {
        if (ranked.isEmpty()) return null
        if (milhas <= 0.0) return ranked.first().parsed // sem mi nao ha como conferir
        // Example: ranked £45.00 then £8.50 over 3 mi gives 15 per mile, which fails, then 2.83,
        // which passes, so 8.50 is returned and the correction logged.
        val plausivel = ranked.firstOrNull { c ->
            val f = c.parsed ?: return@firstOrNull false
            val e = f / milhas
            e in LIBRA_MI_MIN..LIBRA_MI_MAX
        }
        // With no plausible candidate the top-ranked value is still returned, so the per-mile
        // check in parse rejects the reading.
        if (plausivel == null) {
            Log.w("OfferSniffer", "FARE SEM CANDIDATO PLAUSIVEL para %.1f mi: ".format(milhas) +
                ranked.take(6).joinToString(" | ") { it.raw + "=" + it.parsed })
            return ranked.first().parsed
        }
        // Identity comparison: true only when a lower-ranked candidate won.
        if (plausivel !== ranked.first()) {
            Log.i("OfferSniffer", "FARE corrigido: 1o era ${ranked.first().raw} " +
                "(${"%.2f".format((ranked.first().parsed ?: 0.0) / milhas)}/mi), ficou ${plausivel.raw}")
        }
        return plausivel.parsed
    }

    // Tenta tarifa acima do teto comum: cara mas plausivel, ou inteiro sem separador
    // que era o valor em centavos.
    private fun recuperarValor(cands: List<FieldCandidate>, milhas: Double): Double? {
        if (milhas <= 0.0) return null
        // Candidates are tried tallest first and the first one producing a value wins.
        return cands.asSequence()
            .filter { it.name == "value" && it.parsed != null }
            .filter { !FARE_WITH_DISTANCE.containsMatchIn(it.raw) }
            .filter { !NAO_E_TARIFA.containsMatchIn(it.raw) }
            .sortedByDescending { altura(it) }
            .mapNotNull { c ->
                val v = c.parsed ?: return@mapNotNull null
                val decimal = hasSeparator(c.raw)
                // Example: 240 over 30 mi is 8 per mile, so 240 is accepted as an expensive fare.
                if (v > FARE_MAX && v <= FARE_CARA_MAX) {
                    val e = v / milhas
                    if (e in LIBRA_MI_MIN..LIBRA_MI_MAX) return@mapNotNull v
                }
                if (decimal || v <= FARE_MAX) return@mapNotNull null
                // Example: "1250" over 4 mi becomes 12.50, about 3.13 per mile, and is returned;
                // values with a separator or at most FARE_MAX never get this division.
                val corrigido = v / 100.0
                if (corrigido !in FARE_MIN..FARE_MAX) return@mapNotNull null
                val e = corrigido / milhas
                if (e in LIBRA_MI_MIN..LIBRA_MI_MAX) corrigido else null
            }.firstOrNull()
    }

    /**
     * Vertical pixel tolerance under which two tops count as one line, for visible distances and
     * for legs alike.
     */
    private const val MESMA_LINHA_PX = 24

    // Altura do texto, usada como tamanho da fonte.
    internal fun altura(c: FieldCandidate) = c.bottom - c.top

    // Indica se o texto tem separador decimal.
    internal fun hasSeparator(s: String): Boolean = s.contains('.') || s.contains(',')
}
