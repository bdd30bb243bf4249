package co.quaderio.ridepoc

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import co.quaderio.ridepoc.books.BooksActivity
import co.quaderio.ridepoc.conta.ContaActivity
import co.quaderio.ridepoc.decision.CostModel
import co.quaderio.ridepoc.overlay.FormatoDoCartao
import co.quaderio.ridepoc.overlay.FotosNaGaleria
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TelasTest {

    private fun copilot() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.escrever(id: Int, t: String) = findViewById<EditText>(id).setText(t)
    private fun MainActivity.texto(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.clicar(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun copilotGuardaOsNumerosEMostraAoReabrir() {
        val a = copilot()
        a.escrever(R.id.inCostMile, "0,35")
        a.escrever(R.id.inTargetMile, "1.20")
        a.clicar(R.id.btnSaveSettings)
        a.clicar(R.id.btnMetaMais)
        a.escrever(R.id.maxDistance, "7")
        a.clicar(R.id.useDistance)
        a.clicar(R.id.saveCriteria)
        a.clicar(R.id.cartaoCompacto)
        a.clicar(R.id.swLinhaTopo)
        a.clicar(R.id.swGaleria)
        a.clicar(R.id.temaEscuro)
        val b = copilot()
        assertEquals("0.35", b.texto(R.id.inCostMile))
        assertEquals("1.20", b.texto(R.id.inTargetMile))
        assertTrue(b.texto(R.id.tvMetaAgora).endsWith("35/h"))
        assertEquals("7.00", b.texto(R.id.maxDistance))
        assertTrue(b.findViewById<CompoundButton>(R.id.useDistance).isChecked)
        assertTrue(b.findViewById<CompoundButton>(R.id.cartaoCompacto).isChecked)
        assertFalse(b.findViewById<CompoundButton>(R.id.swLinhaTopo).isChecked)
        assertEquals(FormatoDoCartao.COMPACTO, FormatoDoCartao.ler(b))
        assertFalse(FotosNaGaleria.ligado(b))
        assertEquals(Tema.ESCURO, Tema.modo(b))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        Tema.guardar(b, Tema.SISTEMA)
    }

    @Test
    fun campoVazioOuDistanciaZeroNaoSeGuardam() {
        val a = copilot()
        a.escrever(R.id.inCostMile, "")
        a.clicar(R.id.btnSaveSettings)
        assertEquals(a.getString(R.string.custo_nao_preenchido), ShadowToast.getTextOfLatestToast())
        assertEquals(CostModel.DEFAULT_COST_PER_MILE, CostModel.costPerMile, 0.0)
        a.escrever(R.id.maxDistance, "0")
        a.clicar(R.id.saveCriteria)
        assertEquals("4.00", a.texto(R.id.maxDistance))
        // The target stops at its bounds.
        repeat(50) { a.clicar(R.id.btnMetaMenos) }
        assertEquals(CostModel.META_MIN, CostModel.takeHomeTarget, 0.0)
    }

    @Test
    fun abasLevamDeUmaTelaAOutra() {
        val a = copilot()
        a.clicar(R.id.navConta)
        val conta = shadowOf(a).nextStartedActivity
        assertEquals(ContaActivity::class.java.name, conta.component!!.className)
        val c = Robolectric.buildActivity(ContaActivity::class.java, conta).setup().get()
        assertEquals("Free during beta", c.findViewById<TextView>(R.id.tvContaEstado).text.toString())
        c.findViewById<View>(R.id.navCopilot).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(c).nextStartedActivity.component!!.className)
        c.findViewById<View>(R.id.btnContaPlanos).performClick()
        val planos = shadowOf(c).nextStartedActivity
        assertEquals(BooksActivity::class.java.name, planos.component!!.className)
        val books = Robolectric.buildActivity(BooksActivity::class.java, planos).setup().get()
        assertEquals("https://app.example/precos", shadowOf(books.findViewById<WebView>(R.id.webBooks)).lastLoadedUrl)
    }

    @Test
    fun booksSemUrlAbreOInicioEFalhaMostraErroComRetry() {
        val b = Robolectric.buildActivity(BooksActivity::class.java, Intent()).setup().get()
        val web = b.findViewById<WebView>(R.id.webBooks)
        assertEquals(BooksActivity.INICIO, shadowOf(web).lastLoadedUrl)
        val pedido = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(BooksActivity.INICIO)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val erro = object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "sem rede"
        }
        shadowOf(web).webViewClient.onReceivedError(web, pedido, erro)
        assertEquals(View.VISIBLE, b.findViewById<View>(R.id.erroBooks).visibility)
        b.findViewById<View>(R.id.btnTentarBooks).performClick()
        assertEquals(BooksActivity.INICIO, shadowOf(web).lastLoadedUrl)
        assertEquals(View.GONE, b.findViewById<View>(R.id.erroBooks).visibility)
    }
}
