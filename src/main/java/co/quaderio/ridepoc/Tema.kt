/*
 * Stores the chosen theme mode (system, light or dark) in private preferences and applies it
 * through AppCompatDelegate's default night mode. guardar writes and then applies, while aplicar
 * maps any unknown value to following the system. conferir compares the device's current night
 * bits with the value recorded when an activity was created, and recreates that activity,
 * throttled per activity class.
 */
package co.quaderio.ridepoc

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import androidx.appcompat.app.AppCompatDelegate

/** Como o app veste a paleta: sempre clara, sempre escura, ou junto com o aparelho. */
object Tema {

    private const val PREFS = "tema_prefs"
    private const val CHAVE = "modo"

    /**
     * These ints are the stored values, and modo falls back to SISTEMA when nothing is saved.
     */
    const val SISTEMA = 0
    const val CLARO = 1
    const val ESCURO = 2

    fun modo(ctx: Context): Int =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(CHAVE, SISTEMA)

    /** Grava e troca na hora — `setDefaultNightMode` já recria as telas abertas. */
    fun guardar(ctx: Context, modo: Int) {
        // apply() writes asynchronously, so aplicar runs at once without waiting for the disk
        // write.
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(CHAVE, modo).apply()
        aplicar(modo)
    }

    /** A noite do aparelho AGORA (o bit UI_MODE_NIGHT). */
    fun noite(a: Activity): Int = a.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

    // Momento da última recriação, por classe de tela.
    private val ultima = HashMap<String, Long>()

    /**
     * Faz a tela se recriar quando a noite do aparelho mudou desde que ela foi
     * criada. Dentro de 2 segundos da última recriação da mesma tela não se
     * recria de novo, para que trocas em rajada não a recriem várias vezes.
     */
    fun conferir(a: Activity, noiteAoCriar: Int) {
        // Night bits unchanged since creation, so there is nothing to redo.
        if (noite(a) == noiteAoCriar) return
        val agora = SystemClock.elapsedRealtime()
        // Keyed by class name, so instances of the same activity share one window, e.g. a recreate
        // at 10_000 ms followed by a change at 11_500 ms is skipped because 1_500 < 2_000.
        if (agora - (ultima[a.javaClass.name] ?: 0L) < 2_000) return
        ultima[a.javaClass.name] = agora
        a.recreate()
    }

    /**
     * Aplica o modo na vida do app; chamado no `onCreate` do `TrueEarnApp`, para
     * o app abrir já na paleta certa, e ao guardar uma escolha nova.
     */
    fun aplicar(modo: Int) {
        AppCompatDelegate.setDefaultNightMode(
            when (modo) {
                CLARO -> AppCompatDelegate.MODE_NIGHT_NO
                ESCURO -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            },
        )
    }
}
