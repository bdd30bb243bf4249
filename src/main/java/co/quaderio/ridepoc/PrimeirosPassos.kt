/*
 * Builds a dialog that shows the live state of three permissions the reader needs: the
 * accessibility service enabled, drawing over other apps, and exemption from battery optimisation.
 * Each state is read when mostrar runs, so reopening the dialog reflects changes made in system
 * settings, but an open dialog does not refresh itself. For each missing permission, a button
 * opens the matching Android settings screen.
 */
package co.quaderio.ridepoc

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.view.Gravity
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

/**
 * Os três consentimentos do leitor em UM lugar — lidos toda vez que o diálogo
 * é aberto, porque mudam por fora.
 */
object PrimeirosPassos {

    /**
     * Looks for an enabled service of any feedback type whose id unflattens to this app's
     * OfferSnifferService component. Comparing ComponentName values means a short ".Class" id and
     * a fully qualified id both match.
     */
    private fun aLer(a: Activity): Boolean {
        val am = a.getSystemService(AccessibilityManager::class.java) ?: return false
        val mine = ComponentName(a, OfferSnifferService::class.java)
        return am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK).any {
            // A service with a null id is skipped rather than passed to unflattenFromString.
            it.id != null && ComponentName.unflattenFromString(it.id) == mine
        }
    }

    /** Isento da economia de bateria? */
    private fun acordado(a: Activity): Boolean =
        try {
            // Any failure counts as not exempt, so the step shows as pending and offers its
            // button.
            a.getSystemService(PowerManager::class.java).isIgnoringBatteryOptimizations(a.packageName)
        } catch (e: Exception) {
            false
        }

    /**
     * O TUTORIAL INTEIRO do leitor: os três consentimentos (ler a tela / cartão
     * por cima / acordar com a tela apagada), com o estado ao vivo e, para cada
     * um que falta, um botão que abre o ajuste do Android.
     */
    fun mostrar(a: Activity) {
        // Screen density, used by px to turn dp into pixels.
        val d = a.resources.displayMetrics.density
        val c = LinearLayout(a).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(px(d, 20), px(d, 12), px(d, 20), px(d, 8))
        }
        // Local helper that appends a bold title with its status, an explanation, and, only when
        // not ready, a button running abrir. It captures c, a and d.
        fun passo(
            titulo: Int,
            porque: Int,
            pronto: Boolean,
            abrir: () -> Unit,
        ) {
            c.addView(
                TextView(a).apply {
                    text = "${a.getString(titulo)}  —  ${a.getString(if (pronto) R.string.pp_pronto else R.string.pp_pendente)}"
                    setTypeface(typeface, Typeface.BOLD)
                    setTextColor(ContextCompat.getColor(a, if (pronto) R.color.acento else R.color.text))
                    setPadding(0, px(d, 14), 0, 0)
                },
            )
            c.addView(TextView(a).apply { text = a.getString(porque); setTextColor(ContextCompat.getColor(a, R.color.muted)) })
            if (!pronto) {
                c.addView(
                    Button(a).apply {
                        text = a.getString(R.string.pp_abrir)
                        // runCatching swallows failures such as a missing settings screen, so a
                        // tap does nothing instead of crashing.
                        setOnClickListener { runCatching(abrir) }
                    },
                )
            }
        }
        c.addView(TextView(a).apply { text = a.getString(R.string.pp_intro); setTextColor(ContextCompat.getColor(a, R.color.muted)) })
        passo(R.string.pp_ler, R.string.pp_ler_porque, aLer(a)) { AbrirAcessibilidade.abrir(a) }
        passo(R.string.pp_cartao, R.string.pp_cartao_porque, Settings.canDrawOverlays(a)) {
            // The "package:" URI opens this app's own overlay entry rather than the general list.
            a.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${a.packageName}")))
        }
        passo(R.string.pp_bateria, R.string.pp_bateria_porque, acordado(a)) {
            // Opens the system request for this package directly instead of the settings list.
            a.startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${a.packageName}")))
        }
        c.addView(
            TextView(a).apply {
                text = a.getString(R.string.pp_rodape)
                setTextColor(ContextCompat.getColor(a, R.color.muted))
                setPadding(0, px(d, 14), 0, 0)
                gravity = Gravity.START
            },
        )
        // The ScrollView lets long content fit on small screens, and the positive button has a
        // null listener, so it only dismisses.
        AlertDialog.Builder(a)
            .setTitle(a.getString(R.string.pp_titulo))
            .setView(ScrollView(a).apply { addView(c) })
            .setPositiveButton(a.getString(R.string.pp_fechar), null)
            .show()
    }

    /**
     * Truncates toward zero, e.g. 20 dp at density 2.625 gives 52.5, then 52.
     */
    private fun px(d: Float, dp: Int) = (dp * d).toInt()
}
