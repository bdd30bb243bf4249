/*
 * Decides, from a pass, today's date and an optional trusted current time, which licence state
 * applies, whether the card may be drawn and whether to ask the server for a connection. avaliar
 * counts the days left until validoAte and lets avaliarPelaData choose a verdict by pass type. For
 * types P and T it can then override a drawing verdict when too long has passed since issue.
 * provisorioVale is a separate check that combines calendar days with powered-on time. All inputs
 * come from the caller, and nothing keeps state.
 */
package co.quaderio.ridepoc.licenca

import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Regras PURAS do passe — sem Contexto, sem Android. O estado do tempo
 * chega de fora.
 */
object RegrasDoPasse {

    /** Dias de calendário que o provisório dura desde a primeira vez. */
    const val PROVISORIO_DIAS = 14L

    /** Tempo máximo desde a emissão de um passe P ou T sem nova ligação. */
    const val SEM_REDE_MAX_MS = 3L * 24 * 60 * 60 * 1000

    /** Tempo de aparelho ligado que o provisório tolera. */
    const val PROVISORIO_LIGADO_MS = 14L * 24 * 60 * 60 * 1000

    private const val DIA_MS = 24L * 60 * 60 * 1000

    /**
     * O provisório vale com DOIS relógios: os dias de calendário desde a
     * primeira vez e o tempo total ligado, e ambos têm de estar dentro
     * dos limites.
     */
    fun provisorioVale(agoraMs: Long, primeiraVezMs: Long, ligadoMs: Long): Boolean {
        // Negative elapsed time counts as zero, and integer division drops partial days, so 13.9
        // days counts as 13 and still passes the 14-day limit.
        val decorridos = maxOf(0L, agoraMs - primeiraVezMs) / DIA_MS
        return decorridos < PROVISORIO_DIAS && ligadoMs < PROVISORIO_LIGADO_MS
    }

    data class Veredito(
        val estado: Licenca.Estado,
        /** Se o cartão pode ser desenhado. */
        val desenha: Boolean,
        val dias: Int?,
        /** Se se deve pedir uma ligação ao servidor. */
        val pedeLigacao: Boolean = false,
    )

    internal fun avaliar(
        passe: Licenca.Passe?,
        hoje: LocalDate,
        provisorio: Boolean,
        agoraMs: Long? = null,
    ): Veredito {
        if (passe == null) {
            // With no pass, the dates are never read: drawing follows only the provisional flag,
            // and dias is null.
            return Veredito(Licenca.Estado.SEM_CODIGO, provisorio, dias = null)
        }
        /**
         * These are the days from today to validoAte, negative once it is past. Example: validoAte
         * two days before today gives -2.
         */
        val faltam = ChronoUnit.DAYS.between(hoje, passe.validoAte).toInt()
        val base = avaliarPelaData(passe, faltam)
        // Passes P e T que ainda desenham, emitidos há mais de
        // SEM_REDE_MAX_MS, deixam de desenhar e pedem nova ligação.
        val emitidoMs = passe.emitidoMs
        /**
         * The override is skipped when either time is missing, so only the date rules apply then.
         */
        if (agoraMs != null && emitidoMs != null &&
            (passe.tipo == 'P' || passe.tipo == 'T') && base.desenha &&
            (agoraMs - emitidoMs) > SEM_REDE_MAX_MS
        ) {
            return Veredito(Licenca.Estado.LIGAR, false, faltam, pedeLigacao = true)
        }
        return base
    }

    private fun avaliarPelaData(passe: Licenca.Passe, faltam: Int): Veredito =
        when (passe.tipo) {
            // Vitalício: dentro da graça continua activo mas pede ligação;
            // passada a graça, exige ligação.
            'L' -> when {
                faltam >= 0 -> Veredito(Licenca.Estado.ACTIVA, true, faltam)
                // Example: with gracaDepois 7, faltam -7 still draws but asks for a connection,
                // while faltam -8 falls through to LIGAR.
                faltam >= -passe.gracaDepois ->
                    Veredito(Licenca.Estado.ACTIVA, true, faltam, pedeLigacao = true)
                else -> Veredito(Licenca.Estado.LIGAR, false, faltam)
            }
            // Teste: acaba no último dia, sem graça depois.
            'T' -> when {
                faltam < 0 -> Veredito(Licenca.Estado.ACABOU, false, faltam)
                faltam <= passe.avisoAntes -> Veredito(Licenca.Estado.A_ACABAR, true, faltam)
                else -> Veredito(Licenca.Estado.ACTIVA, true, faltam)
            }
            else -> when {
                // Other types keep drawing through the grace. Example: with gracaDepois 3 and
                // avisoAntes not negative, faltam -3 gives A_ACABAR and -4 gives ACABOU.
                faltam < -passe.gracaDepois -> Veredito(Licenca.Estado.ACABOU, false, faltam)
                faltam <= passe.avisoAntes -> Veredito(Licenca.Estado.A_ACABAR, true, faltam)
                else -> Veredito(Licenca.Estado.ACTIVA, true, faltam)
            }
        }
}
