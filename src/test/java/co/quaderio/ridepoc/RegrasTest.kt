package co.quaderio.ridepoc

import android.widget.TextView
import co.quaderio.ridepoc.adapters.BotoesDeOferta
import co.quaderio.ridepoc.adapters.UberOfferAdapter
import co.quaderio.ridepoc.decision.CostModel
import co.quaderio.ridepoc.decision.DecisionEngine
import co.quaderio.ridepoc.history.RideHistory
import co.quaderio.ridepoc.licenca.Licenca
import co.quaderio.ridepoc.licenca.RegrasDoPasse
import co.quaderio.ridepoc.offer.OfferParser
import java.io.File
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RegrasTest {

    private val ctx get() = RuntimeEnvironment.getApplication()

    private fun ler(vararg t: String) =
        OfferParser.parse(UberOfferAdapter().candidatesFromNodes(t.mapIndexed { i, s -> ScannedNode(s, "T", 0, i * 100, 500, i * 100 + 60) }))

    @Test
    fun parserRecusaLeiturasImpossiveis() {
        CostModel.load(ctx)
        // A rate beside the fare is not the fare.
        assertEquals(9.0, ler("£24.00/h", "£9.00", "3 min (0.8 mi)", "12 min (3.1 mi)").fare!!, 0.001)
        // 3 mi in 2 min is faster than any car: no offer.
        assertFalse(ler("£9.00", "1 min (1.0 mi)", "1 min (2.0 mi)").isOffer)
        // A long-trip warning the legs do not reach: no offer, the floor is kept.
        val longa = ler("£40.00", "Viagem longa: mais de 60 min", "5 min (1.0 mi)", "20 min (9.0 mi)")
        assertFalse(longa.isOffer)
        assertEquals(60.0, longa.pisoNaoLido!!, 0.0)
        // Three legs visible but two read (multi-stop): no offer.
        assertFalse(ler("£20.00", "5 min (1.0 mi)", "10 min (3.0 mi)", "8 min (2.0 mi)").isOffer)
    }

    @Test
    fun motorDeDecisao() {
        CostModel.configured = false
        assertEquals("SETUP", DecisionEngine.evaluate(10.0, 1.0, 5.0, 3.0, 10.0).verdict)
        CostModel.save(ctx, 0.5, 40.0, 0.0)
        CostModel.saveCriteria(ctx, true, false, false, 4.0)
        // 10 − 2 = 8 in 13.5 min = 35.6/h: within 15% of 40.
        assertEquals("YELLOW", DecisionEngine.evaluate(10.0, 1.0, 3.5, 3.0, 10.0).verdict)
        assertEquals("RED", DecisionEngine.evaluate(7.0, 1.0, 3.5, 3.0, 10.0).verdict)
        CostModel.saveCriteria(ctx, true, false, true, 4.0)
        assertEquals("RED", DecisionEngine.evaluate(30.0, 1.0, 3.5, 3.5, 10.0).verdict)
        assertEquals("DISTANCE_UNKNOWN", DecisionEngine.evaluate(30.0, null, null, 3.0, 10.0).verdict)
        assertEquals("UNKNOWN", DecisionEngine.evaluate(30.0, 1.0, 3.0, null, 10.0).verdict)
    }

    @Test
    fun regrasDoPasse() {
        val dia = 24L * 3600 * 1000
        assertTrue(RegrasDoPasse.provisorioVale(13 * dia, 0, dia))
        assertFalse(RegrasDoPasse.provisorioVale(14 * dia, 0, dia))
        assertFalse(RegrasDoPasse.provisorioVale(dia, 0, 14 * dia))
        val hoje = LocalDate.of(2026, 5, 10)
        val teste = Licenca.Passe("TRIAL", "copilot", hoje.minusDays(1), "x", 3, 0, 2, 'T', 0)
        assertEquals(Licenca.Estado.ACABOU, RegrasDoPasse.avaliar(teste, hoje, true).estado)
        val pago = Licenca.Passe("AB12-CD34", "copilot", hoje.plusDays(30), "x", 3, 2, 2, 'P', 0)
        val semRede = RegrasDoPasse.avaliar(pago, hoje, false, RegrasDoPasse.SEM_REDE_MAX_MS + 1)
        assertEquals(Licenca.Estado.LIGAR, semRede.estado)
        assertFalse(semRede.desenha)
        assertFalse(RegrasDoPasse.avaliar(null, hoje, false).desenha)
    }

    @Test
    fun botoesDeOferta() {
        assertTrue(BotoesDeOferta.tem("Aceitar"))
        assertFalse(BotoesDeOferta.tem("Accept cash trips"))
        assertFalse(BotoesDeOferta.tem("Não tenho interesse"))
        assertFalse(BotoesDeOferta.tem("End Trip"))
        assertFalse(BotoesDeOferta.tem("Next Trip"))
    }

    @Test
    fun historicoDoCicloEOQueAJanelaDeHojeMostra() {
        val agora = System.currentTimeMillis()
        val oferta = RideHistory.OfferSummary(12.5, 1.0, 3.0, "GREEN", false)
        RideHistory.onWindow(ctx, "BOLT", false, "You're online", null, agora)
        RideHistory.onWindow(ctx, "BOLT", true, "Accept", oferta, agora + 1)
        RideHistory.onWindow(ctx, "BOLT", false, "Navigate to pickup", null, agora + 2)
        RideHistory.onWindow(ctx, "BOLT", false, "Finding trips", null, agora + 3)
        val linhas = File(ctx.getExternalFilesDir(null), "history_log.jsonl").readLines()
        assertEquals(listOf("OFFER_SHOWN", "ACCEPTED", "TRIP_END"), linhas.map { org.json.JSONObject(it).getString("event") })
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        HistoricoLocal.mostrar(a)
        val d = ShadowDialog.getLatestDialog()
        val textos = mutableListOf<String>()
        fun juntar(v: android.view.View) {
            if (v is TextView) textos += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) juntar(v.getChildAt(i))
        }
        juntar(d.window!!.decorView)
        assertTrue(textos.toString(), textos.contains(a.getString(R.string.hist_hoje, 1, 1)))
        assertNull(textos.firstOrNull { it.contains(a.getString(R.string.hist_vazio)) })
    }
}
