/*
 * The accessibility service that joins the offer pipeline. For a window of a known driver app it
 * walks the node tree into ScannedNodes, picks the platform's adapter (AdapterAprendiz for apps the
 * reader does not read yet), parses the candidates into an offer, judges it with DecisionEngine and
 * draws the card over the offer while the licence allows it. Every read window goes to RideHistory.
 * When the nodes of an offer screen give no offer, it takes a screenshot (API 30+), copies it to
 * the gallery when that is on, and reads it through the text recogniser into OcrBlocks.
 */
package co.quaderio.ridepoc

import android.accessibilityservice.AccessibilityService
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import android.widget.TextView
import co.quaderio.ridepoc.adapters.AdapterAprendiz
import co.quaderio.ridepoc.adapters.BoltOfferAdapter
import co.quaderio.ridepoc.adapters.BotoesDeOferta
import co.quaderio.ridepoc.adapters.DonoDoCartao
import co.quaderio.ridepoc.adapters.NoventaENoveOfferAdapter
import co.quaderio.ridepoc.adapters.PlatformAdapter
import co.quaderio.ridepoc.adapters.UberOfferAdapter
import co.quaderio.ridepoc.capture.LeitorDeTexto
import co.quaderio.ridepoc.capture.OcrBlock
import co.quaderio.ridepoc.decision.CostModel
import co.quaderio.ridepoc.decision.DecisionEngine
import co.quaderio.ridepoc.history.RideHistory
import co.quaderio.ridepoc.licenca.Licenca
import co.quaderio.ridepoc.offer.OfferParser
import co.quaderio.ridepoc.overlay.FormatoDoCartao
import co.quaderio.ridepoc.overlay.FotosNaGaleria
import java.util.Locale

/** O leitor das ofertas: da janela do app do motorista ao cartão por cima dela. */
class OfferSnifferService : AccessibilityService() {

    companion object {
        /** Se o serviço está ligado agora (a aba Copilot mostra-o). */
        @Volatile var ativo: Boolean = false
    }

    /** O cartão desenhado agora, se houver. */
    internal var cartao: View? = null

    /** A última oferta lida. */
    internal var ultima: RideOffer? = null

    public override fun onServiceConnected() {
        super.onServiceConnected()
        ativo = true
        Licenca.carregar(this)
        CostModel.load(this)
    }

    override fun onDestroy() {
        ativo = false
        tirarCartao()
        super.onDestroy()
    }

    override fun onInterrupt() {}

    override fun onAccessibilityEvent(e: AccessibilityEvent) {
        val pkg = e.packageName?.toString() ?: return
        val app = AppMotorista.values().firstOrNull { it.pacote == pkg } ?: return
        val raiz = rootInActiveWindow ?: return
        val nos = ArrayList<ScannedNode>()
        juntar(raiz, nos)
        val janela = Rect().also { raiz.getBoundsInScreen(it) }
        ler(app, nos, janela, e.eventType, SystemClock.uptimeMillis())
    }

    /** A árvore de nós em ScannedNode, pela ordem da tela; nós sem texto ficam de fora. */
    private fun juntar(n: AccessibilityNodeInfo, out: MutableList<ScannedNode>) {
        val texto = (n.text ?: n.contentDescription)?.toString()
        if (!texto.isNullOrBlank()) {
            val r = Rect().also { n.getBoundsInScreen(it) }
            out += ScannedNode(texto, n.className?.toString() ?: "", r.left, r.top, r.right, r.bottom)
        }
        for (i in 0 until n.childCount) n.getChild(i)?.let { juntar(it, out) }
    }

    /** O adaptador da plataforma; um cartão que se apresenta como Uber e não cita a Bolt é da Uber. */
    private fun adaptador(app: AppMotorista, texto: String): PlatformAdapter = when {
        !app.lido -> AdapterAprendiz(app)
        app == AppMotorista.BOLT && DonoDoCartao.cartaoDaUberSemBolt(texto) -> UberOfferAdapter()
        app == AppMotorista.BOLT -> BoltOfferAdapter()
        app == AppMotorista.NOVENTA_E_NOVE -> NoventaENoveOfferAdapter()
        else -> UberOfferAdapter()
    }

    private fun ler(app: AppMotorista, nos: List<ScannedNode>, janela: Rect, tipo: Int, inicio: Long) {
        // Os números do motorista e o país (moeda/unidade dos padrões) antes de ler.
        CostModel.load(this)
        val texto = nos.joinToString("\n") { it.text }
        val adapter = adaptador(app, texto)
        val ecraDeOferta = BotoesDeOferta.tem(texto)
        val cands = adapter.candidatesFromNodes(nos)
        val parsed = adapter.completar(OfferParser.parse(cands), cands)
        val oferta = montar(app, adapter, cands, parsed, ecraDeOferta, janela, tipo, inicio, OcrStatus.OK, null, 0L, null, nos, emptyList())
        RideHistory.onWindow(
            this, adapter.platform, ecraDeOferta, texto,
            if (ecraDeOferta) RideHistory.OfferSummary(oferta.fare, oferta.pickupMi, oferta.tripMi, oferta.verdict, RideHistory.isAirport(texto)) else null,
            oferta.capturedAtWallMs,
        )
        if (ecraDeOferta && !parsed.isOffer) fotografar(app, adapter, cands, parsed, janela, tipo, inicio, nos) else mostrar(oferta)
    }

    /** Sem oferta nos nós: foto do ecrã, cópia na galeria e leitura por OCR. */
    private fun fotografar(
        app: AppMotorista, adapter: PlatformAdapter, dosNos: List<FieldCandidate>, lido: OfferParser.Parsed,
        janela: Rect, tipo: Int, inicio: Long, nos: List<ScannedNode>,
    ) {
        fun semFoto(status: OcrStatus, codigo: Int?) =
            mostrar(montar(app, adapter, dosNos, lido, true, janela, tipo, inicio, status, codigo, 0L, null, nos, emptyList()))
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return semFoto(OcrStatus.SKIPPED_NO_API, null)
        val pedida = SystemClock.uptimeMillis()
        takeScreenshot(Display.DEFAULT_DISPLAY, mainExecutor, object : TakeScreenshotCallback {
            override fun onSuccess(resultado: ScreenshotResult) {
                val foto = runCatching {
                    Bitmap.wrapHardwareBuffer(resultado.hardwareBuffer, resultado.colorSpace)
                        ?.copy(Bitmap.Config.ARGB_8888, false)
                }.getOrNull().also { resultado.hardwareBuffer.close() }
                    ?: return semFoto(OcrStatus.FAILED, null)
                val quando = System.currentTimeMillis()
                var ficheiro: String? = null
                if (FotosNaGaleria.ligado(this@OfferSnifferService)) {
                    val recorte = FotosNaGaleria.recortar(foto, janela, resources.displayMetrics.widthPixels)
                    if (FotosNaGaleria.salvar(this@OfferSnifferService, recorte, quando, adapter.platform)) {
                        ficheiro = FotosNaGaleria.nome(quando, adapter.platform)
                    }
                }
                val blocos = LeitorDeTexto.ler(foto)
                val cands = dosNos + adapter.candidatesFromOcr(blocos)
                val p = adapter.completar(OfferParser.parse(cands), cands)
                mostrar(montar(app, adapter, cands, p, true, janela, tipo, inicio, OcrStatus.OK, null,
                    SystemClock.uptimeMillis() - pedida, ficheiro, nos, blocos))
            }

            override fun onFailure(codigo: Int) {
                semFoto(if (codigo == ERROR_TAKE_SCREENSHOT_INTERVAL_TIME_SHORT) OcrStatus.RATE_LIMITED else OcrStatus.FAILED, codigo)
            }
        })
    }

    private fun montar(
        app: AppMotorista, adapter: PlatformAdapter, cands: List<FieldCandidate>, p: OfferParser.Parsed,
        ecraDeOferta: Boolean, janela: Rect, tipo: Int, inicio: Long, ocr: OcrStatus, ocrErro: Int?,
        ocrMs: Long, ficheiro: String?, nos: List<ScannedNode>, blocos: List<OcrBlock>,
    ): RideOffer {
        val isOffer = ecraDeOferta && p.isOffer
        val r = if (isOffer) DecisionEngine.evaluate(p.fare!!, p.pickupMi, p.pickupMin, p.tripMi, p.tripMin) else null
        val dm = resources.displayMetrics
        val janelas = runCatching { windows }.getOrDefault(emptyList())
        return RideOffer(
            platform = adapter.platform, eventPackage = app.pacote, rootPackage = rootInActiveWindow?.packageName?.toString(),
            eventType = AccessibilityEvent.eventTypeToString(tipo), captureReason = CaptureReason.CAPTURED,
            candidates = cands, isOffer = isOffer, pisoNaoLido = p.pisoNaoLido, paradas = p.paradas,
            fare = p.fare, pickupMi = p.pickupMi, pickupMin = p.pickupMin, tripMi = p.tripMi, tripMin = p.tripMin,
            netPerHour = r?.netPerHour, perMile = r?.let { x -> x.netTotal?.let { n -> x.totalMi?.takeIf { it > 0 }?.let { n / it } } },
            rideCost = r?.rideCost, netTotal = r?.netTotal, totalMin = r?.totalMin, totalMi = r?.totalMi,
            verdict = r?.verdict, decisionReason = r?.reason, ocrStatus = ocr, ocrErrorCode = ocrErro,
            eventTimeMs = inicio, endMs = SystemClock.uptimeMillis(), ocrMs = ocrMs,
            screenWidth = dm.widthPixels, screenHeight = dm.heightPixels,
            orientation = if (dm.widthPixels > dm.heightPixels) "landscape" else "portrait",
            windowIndex = 0, windowBounds = janela.flattenToString(), windowCount = janelas.size,
            targetWindowCount = janelas.count { it.root?.packageName?.toString() == app.pacote },
            screenshotFile = ficheiro, capturedAtWallMs = System.currentTimeMillis(),
            rawNodes = nos.map { "${it.className}|${it.text}|${it.bounds}" },
            ocrBlocks = blocos.map { "${it.text}|${it.left},${it.top},${it.right},${it.bottom}" },
        )
    }

    /** Desenha o cartão da oferta julgada; sem oferta, ou sem licença para desenhar, tira-o. */
    private fun mostrar(o: RideOffer) {
        ultima = o
        Log.i("OfferSniffer", "${o.platform} oferta=${o.isOffer} fare=${o.fare} ${o.verdict} ${o.decisionReason}")
        tirarCartao()
        if (!o.isOffer || !Licenca.podeDesenhar) return
        val longa = CostModel.useDistance && (o.totalMi ?: 0.0) > CostModel.maxDistance
        val caixa = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xE6202124.toInt())
            setPadding(32, 20, 32, 20)
        }
        for (linha in FormatoDoCartao.linhas(this, FormatoDoCartao.ler(this), longa)) {
            caixa.addView(TextView(this).apply {
                text = escrever(linha, o)
                setTextColor(0xFFFFFFFF.toInt())
                textSize = if (linha == FormatoDoCartao.Linha.HEROI) 22f else 15f
            })
        }
        val lp = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSLUCENT,
        ).apply { gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL; y = 120 }
        getSystemService(WindowManager::class.java).addView(caixa, lp)
        cartao = caixa
    }

    /** O texto de uma linha do cartão, na moeda e unidade do país. */
    internal fun escrever(linha: FormatoDoCartao.Linha, o: RideOffer): String {
        val m = CostModel.moeda.simbolo
        val u = CostModel.unidade.abrev
        fun d(v: Double?) = String.format(Locale.US, "%.2f", v ?: 0.0)
        fun l(v: Double?) = String.format(Locale.US, "%.1f", v ?: 0.0)
        return when (linha) {
            FormatoDoCartao.Linha.HEROI -> DecisionEngine.emoji(o.verdict) + " " +
                (o.netPerHour?.let { "$m${d(it)}/h" } ?: (o.decisionReason ?: ""))
            FormatoDoCartao.Linha.TOPO -> "${o.platform} · $m${d(o.fare)}"
            FormatoDoCartao.Linha.CONTA -> "$m${d(o.fare)} − $m${d(o.rideCost)} = $m${d(o.netTotal)}"
            FormatoDoCartao.Linha.FICA -> "fica $m${d(o.netTotal)} · $m${d(o.perMile)}/$u"
            FormatoDoCartao.Linha.GRADE -> "${l(o.pickupMi)} $u · ${o.pickupMin?.toInt() ?: 0} min + " +
                "${l(o.tripMi)} $u · ${o.tripMin?.toInt() ?: 0} min"
        }
    }

    private fun tirarCartao() {
        cartao?.let { runCatching { getSystemService(WindowManager::class.java).removeView(it) } }
        cartao = null
    }
}
