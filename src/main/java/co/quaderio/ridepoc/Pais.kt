package co.quaderio.ridepoc

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale
import java.util.TimeZone

/**
 * Um país é a UNIDADE POR INTEIRO: moeda + unidade de comprimento + os apps que
 * operam LÁ.
 *
 * O país vem do aparelho e a pessoa só CORRIGE.
 *
 * São dados, não código: entrar um país novo será adicionar UMA entrada aqui.
 * Hoje tem cinco: Reino Unido (Uber + Bolt, milha), Portugal e Irlanda
 * (Uber + Bolt, km), Brasil (Uber, 99 e InDrive, km, R$) e Estados Unidos
 * (Uber + Lyft, milha, US$).
 */
data class Pais(
    val codigo: String,            // ISO 3166-1 alfa-2 ("GB", "PT")
    val moeda: Moeda,
    val unidade: Unidade,          // milha ou quilômetro, conforme o país
    val apps: List<AppMotorista>,  // os apps que este país comporta
) {
    /**
     * porCodigo returns the first matching entry, so each codigo here should appear only once.
     */
    companion object {
        /** Todos os países conhecidos. */
        val TODOS = listOf(
            Pais("GB", Moeda.LIBRA, Unidade.MILHA, listOf(AppMotorista.UBER, AppMotorista.BOLT)),
            Pais("PT", Moeda.EURO, Unidade.KM, listOf(AppMotorista.UBER, AppMotorista.BOLT)),
            Pais("IE", Moeda.EURO, Unidade.KM, listOf(AppMotorista.UBER, AppMotorista.BOLT)),
            Pais("BR", Moeda.REAL, Unidade.KM, listOf(AppMotorista.UBER, AppMotorista.NOVENTA_E_NOVE, AppMotorista.INDRIVE)),
            Pais("US", Moeda.DOLAR, Unidade.MILHA, listOf(AppMotorista.UBER, AppMotorista.LYFT)),
        )

        /**
         * País do aparelho, em cascata:
         *
         *  1. SIM (`simCountryIso`, ou `networkCountryIso` se vazio).
         *  2. FUSO (`android.icu.util.TimeZone.getRegion`).
         *  3. IDIOMA (país do primeiro locale da configuração).
         */
        fun doAparelho(ctx: Context): Pais? =
            porCodigo(doSim(ctx)) ?: porCodigo(doFuso()) ?: porCodigo(doIdioma(ctx))

        /** País do cartão SIM em maiúsculas; sem ele, o da rede. */
        private fun doSim(ctx: Context): String? =
            try {
                // tm can be null on a device without telephony, which the safe calls below turn
                // into null.
                val tm = ctx.getSystemService(TelephonyManager::class.java)
                // ifBlank turns an empty SIM country into null so the elvis falls back to the
                // network country, e.g. no SIM gives "" and then the network's "pt".
                val sim = tm?.simCountryIso?.ifBlank { null } ?: tm?.networkCountryIso?.ifBlank { null }
                // Locale.US keeps case mapping fixed: under a Turkish default locale "ie" would
                // otherwise become "İE" and miss the "IE" entry.
                sim?.uppercase(Locale.US)?.ifBlank { null }
            } catch (e: Exception) {
                // Any failure counts as no answer, so doAparelho moves on to the time zone.
                null
            }

        /**
         * Maps the default zone ID to its region, e.g. a Lisbon zone to "PT"; takeIf rejects any
         * region result that is not two characters long.
         */
        private fun doFuso(): String? =
            try {
                android.icu.util.TimeZone.getRegion(TimeZone.getDefault().id)
                    ?.uppercase(Locale.US)
                    ?.takeIf { it.length == 2 }
            } catch (e: Exception) {
                null
            }

        /**
         * country is empty for a language-only locale such as "pt", and ifBlank then yields null.
         */
        private fun doIdioma(ctx: Context): String? =
            ctx.resources.configuration.locales[0].country.uppercase(Locale.US).ifBlank { null }

        /**
         * The match ignores case, and a null cc never matches, so the result is null and the
         * cascade in doAparelho can continue.
         */
        fun porCodigo(cc: String?): Pais? = TODOS.firstOrNull { it.codigo.equals(cc, true) }
    }

    /** Nome para exibir, no idioma dos textos do app. */
    fun nome(ctx: Context): String =
        Locale("", codigo).getDisplayCountry(Locale.forLanguageTag(ctx.getString(R.string.idioma_desta_pasta)))
}
