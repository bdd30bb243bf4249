/*
 * Shows the account tab. onCreate wires the bottom navigation and the click handlers of the
 * account buttons, and mostrar() then rewrites the screen to a fixed beta state with those buttons
 * hidden. onResume runs two Licenca checks, registers Licenca.aoMudar so that licence changes
 * redraw the screen on the UI thread, and clears nothing until onPause sets the callback back to
 * null, so Licenca keeps no reference to a paused activity. The refresh and logout buttons also
 * redraw through mostrar(). quem() reads the WebView session cookie and fetches the signed-in user
 * on a background thread.
 */
package co.quaderio.ridepoc.conta

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import co.quaderio.ridepoc.R
import co.quaderio.ridepoc.books.BooksActivity
import co.quaderio.ridepoc.licenca.Licenca
import co.quaderio.ridepoc.licenca.LicencaActivity
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * A aba Conta: o estado da licença no aparelho e as ações da conta.
 */
class ContaActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conta)
        // ligar looks up the footer views by id, so it must run after setContentView has inflated
        // the layout.
        Navegacao.ligar(this, Navegacao.Aba.CONTA)

        findViewById<View>(R.id.btnContaPlanos).setOnClickListener {
            startActivity(Intent(this, BooksActivity::class.java)
                .putExtra("url", "https://app.example/precos"))
        }

        findViewById<View>(R.id.btnContaAtualizar).setOnClickListener {
            // atualizarAgora returns whether a refresh was started. Its callback is wrapped in
            // runOnUiThread because mostrar() touches views.
            val disparou = Licenca.atualizarAgora(this) { _, _, _ ->
                runOnUiThread {
                    mostrar()
                }
            }
            // When disparou is true the toast shows conta_atualizando, and when it is false it
            // shows conta_espere.
            Toast.makeText(
                this,
                if (disparou) R.string.conta_atualizando else R.string.conta_espere,
                Toast.LENGTH_SHORT,
            ).show()
        }

        findViewById<View>(R.id.btnContaCodigo).setOnClickListener {
            startActivity(Intent(this, LicencaActivity::class.java))
        }
        findViewById<View>(R.id.btnContaEntrar).setOnClickListener {
            startActivity(Intent(this, BooksActivity::class.java))
        }
        findViewById<View>(R.id.btnContaSair).setOnClickListener {
            // Licenca clears its account state first, then the WebView storage is wiped, and only
            // then is the screen redrawn.
            Licenca.sairDaConta(this)
            // Apaga também os dados guardados pelo WebView.
            WebStorage.getInstance().deleteAllData()
            mostrar()
        }
    }

    override fun onResume() {
        super.onResume()
        co.quaderio.ridepoc.licenca.Licenca.conferirSeVoltouDaCompra(this)
        co.quaderio.ridepoc.licenca.Licenca.pelaContaSeFaltar(this)
        // The callback is set on every resume and cleared on pause, so only a visible
        // ContaActivity reacts to licence changes.
        Licenca.aoMudar = { runOnUiThread { mostrar() } }
        mostrar()
    }

    override fun onPause() {
        super.onPause()
        Licenca.aoMudar = null
    }

    /** Quem está logado: e-mail e nome de GET /conta/eu, com o cookie de
     *  sessão salvo pelo WebView. getCookie fica em runCatching para que uma
     *  falha do WebView não derrube a ContaActivity. */
    private fun quem() {
        // If getCookie throws or returns null, the method returns without touching the screen.
        val cookies = runCatching {
            CookieManager.getInstance()
                .getCookie("https://app.example")
        }.getOrNull() ?: return
        // No request is sent unless a session cookie is present.
        if (!cookies.contains("session=")) return
        Thread {
            val corpo = runCatching {
                val con = URL("https://app.example/conta/eu")
                    .openConnection() as HttpURLConnection
                con.connectTimeout = 10_000; con.readTimeout = 10_000
                con.setRequestProperty("Cookie", cookies)
                // HttpURLConnection throws on 4xx or 5xx responses and on the 10-second timeouts.
                // Any such failure ends the thread silently through getOrNull.
                con.inputStream.bufferedReader().use { it.readText() }.also { con.disconnect() }
            }.getOrNull() ?: return@Thread
            val r = runCatching { JSONObject(corpo) }.getOrNull() ?: return@Thread
            // Only a parsed JSON object with ok set to true updates the label. Unparseable bodies
            // are dropped one line earlier.
            if (!r.optBoolean("ok")) return@Thread
            val email = r.optString("email")
            val nome = r.optString("nome")
            // A blank nome selects conta_quem with the email alone. Otherwise conta_quem_nome gets
            // both the name and the email.
            runOnUiThread {
                findViewById<TextView>(R.id.tvContaSessao).text =
                    if (nome.isNotBlank()) getString(R.string.conta_quem_nome, nome, email)
                    else getString(R.string.conta_quem, email)
            }
        }.start()
    }

    /** Esconde as ações de conta e mostra o estado fixo do beta. */
    private fun mostrar() {
        // Safe calls let this run even on layouts that lack one of these ids.
        listOf(R.id.btnContaPlanos, R.id.btnContaCodigo, R.id.btnContaEntrar, R.id.btnContaSair)
            .forEach { findViewById<View>(it)?.visibility = View.GONE }
        findViewById<View>(R.id.tvContaSairNota)?.visibility = View.GONE
        (findViewById<View>(R.id.btnContaCodigo)?.parent as? View)
            ?.visibility = View.GONE

        // These literals replace any state Licenca holds, so the label does not depend on the
        // licence.
        findViewById<TextView>(R.id.tvContaEstado)?.text = "Free during beta"
        findViewById<TextView>(R.id.tvContaEstadoNota)?.text =
            "No end date has been set. No payment or Books account is required."
        // This overwrites any name that quem() may have written into tvContaSessao.
        findViewById<TextView>(R.id.tvContaSessao)?.text = "Copilot"
    }
}
