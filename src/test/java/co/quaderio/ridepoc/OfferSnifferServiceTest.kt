package co.quaderio.ridepoc

import android.content.Context
import android.graphics.Rect
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import co.quaderio.ridepoc.decision.CostModel
import co.quaderio.ridepoc.licenca.Licenca
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OfferSnifferServiceTest {

    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun limpar() {
        // Licenca keeps its clock store per process; each test starts on its own preferences.
        Licenca::class.java.getDeclaredField("tempo").apply { isAccessible = true }.set(Licenca, null)
        CostModel.save(ctx, 0.50, 20.0)
    }

    private fun no(texto: String, top: Int) = AccessibilityNodeInfo().apply {
        text = texto
        className = "android.widget.TextView"
        setBoundsInScreen(Rect(40, top, 1040, top + 60))
    }

    private fun ler(s: OfferSnifferService, pacote: String, vararg textos: String) {
        val raiz = AccessibilityNodeInfo().apply { setBoundsInScreen(Rect(0, 0, 1080, 2000)) }
        textos.forEachIndexed { i, t -> shadowOf(raiz).addChild(no(t, 200 + i * 100)) }
        shadowOf(s).setRootInActiveWindow(raiz)
        s.onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = pacote })
    }

    private fun servico() = Robolectric.setupService(OfferSnifferService::class.java).also { it.onServiceConnected() }

    @Test
    fun ofertaUberViraCartaoJulgado() {
        val s = servico()
        ler(s, "com.ubercab.driver", "UberX", "£12.50", "4 min (1.0 mi) away", "15 min (3.0 mi) trip", "Accept")
        val o = s.ultima!!
        assertEquals("UBER", o.platform)
        assertEquals(12.5, o.fare!!, 0.001)
        assertEquals(1.0, o.pickupMi!!, 0.001)
        assertEquals(3.0, o.tripMi!!, 0.001)
        assertEquals(15.0, o.tripMin!!, 0.001)
        // 12.50 − 4 mi × 0.50 = 10.50 in 19 min: 33.16/h against a target of 20.
        assertEquals("GREEN", o.verdict)
        assertNotNull(s.cartao)
    }

    @Test
    fun ofertaBoltViraCartao() {
        val s = servico()
        ler(s, "ee.mtakso.driver", "£8.20", "2 min · 0.5 mi", "12 min · 4.2 mi", "Accept")
        val o = s.ultima!!
        assertEquals("BOLT", o.platform)
        assertEquals(8.2, o.fare!!, 0.001)
        assertEquals(0.5, o.pickupMi!!, 0.001)
        assertEquals(4.2, o.tripMi!!, 0.001)
        assertNotNull(s.cartao)
    }

    @Test
    fun oferta99NoBrasilEmReaisEKm() {
        CostModel.guardarPais(ctx, Pais.porCodigo("BR")!!)
        val s = servico()
        ler(s, "com.app99.driver", "R$ 18,50", "5 min (1,2 km)", "20 min (8,4 km)", "Aceitar")
        val o = s.ultima!!
        assertEquals("99", o.platform)
        assertEquals(18.5, o.fare!!, 0.001)
        assertEquals(1.2, o.pickupMi!!, 0.001)
        assertEquals(8.4, o.tripMi!!, 0.001)
        assertNotNull(s.cartao)
    }

    @Test
    fun lyftSoDeixaHistoricoSemCartao() {
        val s = servico()
        ler(s, "com.lyft.android.driver", "You're online", "Finding trips")
        ler(s, "com.lyft.android.driver", "$15.00", "3 min away", "Accept")
        assertNull(s.cartao)
        val log = File(ctx.getExternalFilesDir(null), "history_log.jsonl").readText()
        assertTrue(log, log.contains("\"platform\":\"LYFT\"") && log.contains("OFFER_SHOWN"))
    }

    @Test
    fun fotoRecusadaDizPorque() {
        // Offer buttons but no fare in the nodes: the service asks for a screenshot.
        val s = servico()
        shadowOf(s).setTakeScreenshotErrorCode(android.accessibilityservice.AccessibilityService.ERROR_TAKE_SCREENSHOT_INTERVAL_TIME_SHORT)
        ler(s, "com.ubercab.driver", "UberX", "Accept")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(OcrStatus.RATE_LIMITED, s.ultima!!.ocrStatus)
        shadowOf(s).setTakeScreenshotErrorCode(android.accessibilityservice.AccessibilityService.ERROR_TAKE_SCREENSHOT_INTERNAL_ERROR)
        ler(s, "com.ubercab.driver", "UberX", "Accept")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(OcrStatus.FAILED, s.ultima!!.ocrStatus)
        assertNull(s.cartao)
    }

    @Test
    fun semLicencaDepoisDoProvisorioNaoHaCartao() {
        // The provisional time began 15 days ago and no pass came: the card stops.
        ctx.getSharedPreferences("licenca_prefs", Context.MODE_PRIVATE).edit()
            .putLong("primeira_vez", System.currentTimeMillis() - 15L * 24 * 3600 * 1000).commit()
        val s = servico()
        ler(s, "com.ubercab.driver", "UberX", "£12.50", "4 min (1.0 mi) away", "15 min (3.0 mi) trip", "Accept")
        assertTrue(s.ultima!!.isOffer)
        assertNull(s.cartao)
    }
}
