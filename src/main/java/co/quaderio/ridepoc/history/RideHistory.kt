/*
 * Tracks a per-platform state (offline, idle, offer, busy) classified from window text and appends
 * one JSON line to history_log.jsonl when a recognised transition happens. onWindow is the single
 * entry point: it classifies, refreshes the stored offer, then compares with the previous state to
 * choose an event. All three maps are keyed by platform, so platforms never affect each other.
 */
package co.quaderio.ridepoc.history

import android.content.Context
import android.util.Log
import java.io.File
import org.json.JSONObject

/**
 * Motor único do histórico.
 *
 * Junta o estado lido da janela com a oferta capturada e grava o ciclo de vida em JSONL
 * (`history_log.jsonl`, 1 objecto por evento).
 *
 * Eventos produzidos (1 estado por plataforma):
 *  ONLINE · OFFER_SHOWN (livre→oferta + resumo) · ACCEPTED (oferta→ocupada)
 *  · REJECTED (oferta→livre/offline) · TRIP_END (ocupada→livre) · OFFLINE.
 */
object RideHistory {
    /** Resumo capturado ao ver a oferta, p/ ligar a oferta à decisão. */
    data class OfferSummary(val fare: Double?, val pickupMi: Double?, val tripMi: Double?, val verdict: String?, val airport: Boolean)

    // estado anterior + última oferta + marca do fim de viagem (p/ o gap), mantidos POR plataforma.
    private val last = HashMap<String, St>()
    private val lastOffer = HashMap<String, OfferSummary?>()
    private val tripEndMs = HashMap<String, Long>()

    /**
     * The first window for a platform writes nothing unless it is OFFLINE, since prev is null, but
     * its state is still recorded.
     */
    fun onWindow(ctx: Context, platform: String, isOffer: Boolean, joinedText: String, offer: OfferSummary?, wallTs: Long) {
        val st = classify(isOffer, joinedText)
        val prev = last[platform]
        /**
         * Saved before the early return, so repeated offer windows replace the summary and
         * ACCEPTED or REJECTED report the latest one, even if null.
         */
        if (st == St.OFFER) lastOffer[platform] = offer
        if (prev == st) return
        /**
         * Branch order matters: OFFER to OFFLINE logs REJECTED rather than OFFLINE, and OFFLINE to
         * OFFER logs OFFER_SHOWN rather than ONLINE. IDLE to BUSY and BUSY to OFFER write nothing.
         */
        when {
            prev == St.OFFER && st == St.BUSY -> write(ctx, wallTs, platform, "ACCEPTED", lastOffer[platform])
            prev == St.OFFER && (st == St.IDLE || st == St.OFFLINE) -> write(ctx, wallTs, platform, "REJECTED", lastOffer[platform])
            prev == St.BUSY && st == St.IDLE -> { tripEndMs[platform] = wallTs; write(ctx, wallTs, platform, "TRIP_END", null) }
            (prev == St.IDLE || prev == St.OFFLINE) && st == St.OFFER -> {
                // gap desde o fim da viagem anterior, se houver.
                val gap = tripEndMs[platform]?.let { wallTs - it }
                // Example: TRIP_END at 1,000,000 and an offer at 1,090,000 give gap_ms 90000. The
                // mark is then removed, so only the first offer after a trip carries a gap.
                write(ctx, wallTs, platform, "OFFER_SHOWN", offer, gapMs = gap)
                tripEndMs.remove(platform)
            }
            st == St.OFFLINE -> write(ctx, wallTs, platform, "OFFLINE", null)
            prev == St.OFFLINE && st != St.OFFLINE -> write(ctx, wallTs, platform, "ONLINE", null)
        }
        last[platform] = st
    }

    private fun classify(isOffer: Boolean, text: String): St {
        val t = text.lowercase()
        // The offline phrases are checked before the idle list, so text with both counts as
        // OFFLINE. Text matching neither is BUSY.
        return when {
            isOffer -> St.OFFER
            // "ficar online" visível = está OFFLINE.
            t.contains("ficar online") || t.contains("go online") -> St.OFFLINE
            // online e à espera de corridas:
            listOf("ficar offline", "go offline", "procurando viagens", "finding trips",
                "looking for", "searching", "está online", "you're online", "you are online",
                "à procura").any { it in t } -> St.IDLE
            else -> St.BUSY
        }
    }

    fun isAirport(text: String): Boolean = listOf("airport", "aeroporto", "gatwick", "heathrow",
        "stansted", "luton", "london city", "lhr", "lgw", "stn", "ltn").any { it in text.lowercase() }

    private fun write(ctx: Context, ts: Long, platform: String, event: String, o: OfferSummary?, gapMs: Long? = null) {
        try {
            val j = JSONObject().apply {
                put("ts", ts); put("platform", platform); put("event", event)
                if (o != null) {
                    // Missing values become JSON null, so every line with an offer has the same
                    // keys.
                    put("fare", o.fare ?: JSONObject.NULL)
                    put("pickup_mi", o.pickupMi ?: JSONObject.NULL)
                    put("trip_mi", o.tripMi ?: JSONObject.NULL)
                    put("verdict", o.verdict ?: JSONObject.NULL)
                    put("airport", o.airport)
                }
                if (gapMs != null) put("gap_ms", gapMs)
            }
            // Failures are logged and swallowed, so onWindow still records the new state.
            File(ctx.getExternalFilesDir(null), "history_log.jsonl").appendText(j.toString() + "\n")
        } catch (e: Exception) {
            Log.e("RideHistory", "falha a gravar histórico", e)
        }
    }

    private enum class St { OFFLINE, IDLE, OFFER, BUSY }
}
