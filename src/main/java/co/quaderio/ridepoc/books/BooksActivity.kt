/*
 * The Books tab: a WebView on the web app. It opens the "url" extra when one is given (the plans
 * page from Conta) or the web app's own start page. The progress bar shows while a page loads, a
 * failed main-frame load swaps the page for the error view, whose retry loads the same address
 * again. Back walks the WebView history first, then leaves. The session cookie the WebView keeps
 * is the one ContaActivity and Licenca read.
 */
package co.quaderio.ridepoc.books

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import co.quaderio.ridepoc.R
import co.quaderio.ridepoc.conta.Navegacao

/** A aba Books: o app web dentro de um WebView. */
class BooksActivity : AppCompatActivity() {

    private lateinit var web: WebView
    private lateinit var barra: View
    private lateinit var erro: View

    // O endereço que falhou por último, para o botão de tentar de novo.
    private var endereco = INICIO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_books)
        Navegacao.ligar(this, Navegacao.Aba.BOOKS)
        web = findViewById(R.id.webBooks)
        barra = findViewById(R.id.barraBooks)
        erro = findViewById(R.id.erroBooks)
        CookieManager.getInstance().setAcceptCookie(true)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                barra.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                barra.visibility = View.GONE
                CookieManager.getInstance().flush()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Só a página principal conta: uma imagem que falha não tira a página.
                if (!request.isForMainFrame) return
                endereco = request.url.toString()
                barra.visibility = View.GONE
                web.visibility = View.GONE
                erro.visibility = View.VISIBLE
            }
        }
        findViewById<View>(R.id.btnTentarBooks).setOnClickListener { abrir(endereco) }
        findViewById<View>(R.id.btnVoltarBooks).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (erro.visibility != View.VISIBLE && web.canGoBack()) web.goBack() else finish()
            }
        })
        abrir(intent.getStringExtra("url") ?: INICIO)
    }

    private fun abrir(url: String) {
        endereco = url
        erro.visibility = View.GONE
        web.visibility = View.VISIBLE
        barra.visibility = View.VISIBLE
        web.loadUrl(url)
    }

    companion object {
        /** Página inicial do app web, o site que a Conta já usa. */
        const val INICIO = "https://app.example"
    }
}
