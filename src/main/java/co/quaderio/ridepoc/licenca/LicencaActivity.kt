/*
 * Hosts a licence screen whose onCreate finishes the activity as soon as it starts. conferir
 * disables the button, hands the key to Licenca.conferirAsync, and on the UI thread shows either
 * the remaining days or a reason mapped by porque. mostrar is the one place that sets and reveals
 * the reply text.
 */
package co.quaderio.ridepoc.licenca

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.quaderio.ridepoc.R
import co.quaderio.ridepoc.Tema
import com.google.android.material.button.MaterialButton

/**
 * Ecrã de licença. Desligado: a `onCreate` fecha de imediato.
 */
class LicencaActivity : AppCompatActivity() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes the night-mode value stored at creation, 0 unless set, so Tema can compare it
        // with the new configuration.
        Tema.conferir(this, noiteAoCriar)
    }

    internal lateinit var campo: EditText
    internal lateinit var botao: MaterialButton
    private lateinit var resposta: TextView
    private var noiteAoCriar = 0

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        // ecrã desligado: fecha logo.
        finish()
    }

    private fun fecharTela(v: View) { finish() }

    /** Abre a página de preços/planos no browser. */
    private fun abrirPrecos(v: View) = runCatching {
        // runCatching absorbs a failed launch, such as when no app handles the view intent.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/precos")))
    }

    /**
     * Clears the stored licence and the field, then hides the forget control itself.
     */
    private fun esquecer(esquecer: TextView, v: View) {
        Licenca.esquecer(this)
        campo.setText("")
        esquecer.visibility = View.GONE
        mostrar(getString(R.string.lic_esquecido))
    }

    private fun conferir(v: View) {
        val chave = campo.text.toString()
        // The button stays disabled until the callback re-enables it, which blocks repeat checks
        // while one is running.
        botao.isEnabled = false; mostrar(getString(R.string.lic_a_conferir))
        Licenca.conferirAsync(this, chave) { ok, motivo ->
            runOnUiThread {
                botao.isEnabled = true
                if (ok) {
                    // pluralização dos dias que faltam (nunca negativos).
                    val n = (Licenca.diasQueFaltam ?: 0).coerceAtLeast(0)
                    mostrar(resources.getQuantityString(R.plurals.lic_ok, n, n)); campo.postDelayed({ finish() }, 1400)
                } else mostrar(porque(motivo))
            }
        }
    }

    /**
     * Null or unrecognised reasons fall back to lic_nao_deu.
     */
    internal fun porque(m: String?) = getString(when (m) {
        "expirado" -> R.string.lic_acabou
        "aparelhos_demais" -> R.string.lic_aparelhos
        "sem_rede" -> R.string.lic_sem_rede
        "desconhecido" -> R.string.lic_nao_serve
        else -> R.string.lic_nao_deu
    })

    internal fun mostrar(t: String) { resposta.text = t; resposta.visibility = View.VISIBLE }
}
