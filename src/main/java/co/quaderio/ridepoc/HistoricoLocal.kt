/*
 * Shows a history dialog built from the local JSON-lines log in the app's external files
 * directory. ler reads and parses the log, keeps only the four event types and returns them newest
 * first. mostrar turns each entry into a row inside a scrolling column, then adds a bold summary
 * with today's offer and acceptance counts.
 */
package co.quaderio.ridepoc

import android.app.Activity
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import co.quaderio.ridepoc.decision.CostModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Tela de histórico: lê o log local e mostra as últimas ofertas e o resumo do dia.
 */
object HistoricoLocal {

    /**
     * Caps only the rows drawn; the counting loop still walks every entry.
     */
    private const val MAX_LINHAS = 40

    fun mostrar(a: Activity) {
        val dens = a.resources.displayMetrics.density
        // Converts dp to pixels with the screen density, e.g. 20 at density 2.0 gives 40 px.
        fun px(x: Int) = (x * dens).toInt()

        val col = LinearLayout(a).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(px(20), px(10), px(20), px(8))
        }
        col.addView(TextView(a).apply {
            text = a.getString(R.string.hist_aviso)
            setTextColor(ContextCompat.getColor(a, R.color.muted))
        })

        val linhas = ler(a)
        val hoje = Calendar.getInstance()
        val fmt = SimpleDateFormat("EEE HH:mm", Locale.UK)
        var nOfertas = 0
        var nAceitas = 0

        if (linhas.isEmpty()) {
            col.addView(TextView(a).apply {
                text = a.getString(R.string.hist_vazio)
                setPadding(0, px(14), 0, 0)
                setTextColor(ContextCompat.getColor(a, R.color.text))
            })
        } else {
            // i indexes the filtered, newest-first list, so the first MAX_LINHAS rows are the most
            // recent entries.
            for ((i, o) in linhas.withIndex()) {
                // A missing ts reads as 0, the epoch, so such an entry never counts toward today.
                val ts = o.optLong("ts")
                val dia = Calendar.getInstance().apply { timeInMillis = ts }
                // Compares year and day of year in the default time zone, so the daily counts
                // reset at local midnight.
                val mesmoDia = dia.get(Calendar.YEAR) == hoje.get(Calendar.YEAR) &&
                        dia.get(Calendar.DAY_OF_YEAR) == hoje.get(Calendar.DAY_OF_YEAR)
                val event = o.optString("event")
                val acao = when (event) {
                    "OFFER_SHOWN" -> { if (mesmoDia) nOfertas++; a.getString(R.string.hist_oferta) }
                    "ACCEPTED" -> { if (mesmoDia) nAceitas++; a.getString(R.string.hist_pickup) }
                    "REJECTED" -> a.getString(R.string.hist_sem_corrida)
                    "TRIP_END" -> a.getString(R.string.hist_fim)
                    else -> continue
                }
                // The skip comes after the when, so today's counters include entries past the
                // visible limit; with 55 entries, 40 rows show but all 55 are counted.
                if (i >= MAX_LINHAS) continue
                // The NaN default marks a missing field, which the next lines then leave out of
                // the row.
                val fare = o.optDouble("fare", Double.NaN)
                val mi = o.optDouble("trip_mi", Double.NaN)
                val partes = mutableListOf(fmt.format(Date(ts)), o.optString("platform"))
                // Locale.UK fixes the decimal point: a fare of 12.5 with LIBRA renders as £12.50.
                if (!fare.isNaN()) partes.add(CostModel.moeda.simbolo + String.format(Locale.UK, "%.2f", fare))
                if (!mi.isNaN()) partes.add(String.format(Locale.UK, "%.1f %s", mi, CostModel.unidade.abrev))
                col.addView(TextView(a).apply {
                    text = partes.joinToString(" · ") + "  —  " + acao
                    setPadding(0, px(10), 0, 0)
                    setTextColor(
                        ContextCompat.getColor(
                            a,
                            if (event == "ACCEPTED") R.color.acento else R.color.text
                        )
                    )
                })
            }
            col.addView(TextView(a).apply {
                text = a.getString(R.string.hist_hoje, nOfertas, nAceitas)
                setTypeface(typeface, Typeface.BOLD)
                setPadding(0, px(14), 0, 0)
                setTextColor(ContextCompat.getColor(a, R.color.text))
            })
        }

        AlertDialog.Builder(a)
            .setTitle(a.getString(R.string.hist_titulo))
            .setView(ScrollView(a).apply { addView(col) })
            .setPositiveButton(a.getString(R.string.pp_fechar), null)
            .show()
    }

    /** Todas as linhas relevantes, mais novas primeiro; mostrar lista só as [MAX_LINHAS] primeiras. */
    private fun ler(a: Activity): List<JSONObject> {
        // Any failure while reading yields an empty list, so the dialog shows the empty message.
        return try {
            val f = File(a.getExternalFilesDir(null), "history_log.jsonl")
            if (!f.exists()) return emptyList()
            f.readLines()
                .mapNotNull { runCatching { JSONObject(it) }.getOrNull() }
                .filter {
                    it.optString("event") in setOf(
                        "OFFER_SHOWN", "ACCEPTED", "REJECTED", "TRIP_END"
                    )
                }
                .reversed()
        } catch (_: Exception) {
            emptyList()
        }
    }
}
