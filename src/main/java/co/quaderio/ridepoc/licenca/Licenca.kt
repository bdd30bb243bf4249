/*
 * Keeps the app's licence state: a signed pass is read from shared preferences or fetched from a
 * server, verified with an ECDSA public key and bound to a hashed device id, then judged by
 * RegrasDoPasse against the time that TempoConfiavel gives. carregar and aplicar put the pass in
 * passeAtual and call avaliar, which copies the verdict into the volatile fields the UI reads and
 * fires aoMudar. Network requests run on new threads and report through a depois callback, so
 * callbacks arrive off the main thread. podeDesenhar, sairDaConta and largarPasse only re-evaluate
 * once tempoDe has built tempo, which carregar, aplicar and esquecer do.
 */
package co.quaderio.ridepoc.licenca

import android.content.Context
import android.provider.Settings
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Base64
import org.json.JSONObject

object Licenca {

    const val EXIGIR = true

    /**
     * Every key below lives in this one private preferences file, which the TempoConfiavel Cofre
     * built in tempoDe also writes to.
     */
    private const val PREFS = "licenca_prefs"
    private const val K_CODIGO = "codigo"
    private const val K_PASSE = "passe"
    /**
     * Wall-clock ms of the last pass that was stored; deveConferir measures the hours since it.
     */
    private const val K_ULTIMA = "ultima_tentativa"
    /**
     * Wall-clock ms of the last pedirTesteAsync start, written whether or not the request
     * succeeds.
     */
    private const val K_TENTOU = "tentou_em"
    /**
     * Refusal reason from the last account request, removed on account success and on sairDaConta.
     */
    private const val K_MOTIVO_CONTA = "motivo_conta"

    /**
     * Marks a trial pass: it sets emTeste, is never stored as K_CODIGO from an account reply, and
     * picks the type of format 1 passes.
     */
    private const val CODIGO_TESTE = "TRIAL"

    private const val SITE = "https://licencas.example"
    private const val URL_CONFERIR = "$SITE/licenca/conferir"
    private const val URL_TESTE = "$SITE/licenca/teste"
    private const val URL_DA_CONTA = "$SITE/licenca/da-conta"
    private const val URL_LIGAR = "$SITE/licenca/ligar"
    /**
     * Account id from the server; whether it is stored decides if pelaContaAsync first tries
     * URL_LIGAR and if sairDaConta drops the pass.
     */
    private const val K_CONTA = "conta"
    private const val AGENTE_APP = "ExemploApp/1"

    fun motivoDaConta(ctx: Context): String? =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(K_MOTIVO_CONTA, null)

    /**
     * Runs on whichever thread called avaliar or finished a request; its exceptions are swallowed
     * by runCatching.
     */
    @Volatile var aoMudar: (() -> Unit)? = null

    /**
     * Base64 X.509 EC public key that ler uses to check every pass signature.
     */
    private const val PUBLICA =
        "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEPx2bj8ibDiDv3KEBlUpr1ErdlqHzv3frOfpwkxcpud7UPiWUnpHI/LPQCmupUGAXl0gE2D/gezMgMztPQApQWw=="

    /**
     * Contents of a pass that passed the signature check; emitidoMs exists only in format 2 and
     * tipo is always one of L, T or P.
     */
    data class Passe(
        val codigo: String,
        val produto: String,
        val validoAte: LocalDate,
        val aparelho: String,
        val avisoAntes: Int,
        val gracaDepois: Int,
        val formato: Int = 1,
        val tipo: Char = 'P',
        val emitidoMs: Long? = null,
    )

    enum class Estado { SEM_CODIGO, ACTIVA, A_ACABAR, ACABOU, LIGAR }

    @Volatile var estado: Estado = Estado.SEM_CODIGO
        private set

    /**
     * Read only through podeDesenhar, so each read can first trigger the once-a-minute
     * re-evaluation.
     */
    @Volatile private var desenha: Boolean = false

    /**
     * Null when RegrasDoPasse gives no day count; deveConferir takes null to mean there is no
     * deadline.
     */
    @Volatile var diasQueFaltam: Int? = null
        private set

    @Volatile var pedeLigacao: Boolean = false
        private set

    @Volatile var produto: String? = null
        private set

    @Volatile var emTeste: Boolean = false
        private set

    @Volatile var semPrazo: Boolean = false
    private set

    /**
     * Set by RegrasDoPasse.provisorioVale on each avaliar; with SEM_CODIGO it makes
     * aEsperaDoPrimeiroPasse true.
     */
    @Volatile private var provisorio: Boolean = false

    @Volatile var precisaEntrar: Boolean = false

    @Volatile var precisaConfirmarCelular: Boolean = false

    val aEsperaDoPrimeiroPasse: Boolean get() = estado == Estado.SEM_CODIGO && provisorio

    val ateQuando: LocalDate? get() = passeAtual?.validoAte

    @Volatile private var passeAtual: Passe? = null

    @Volatile private var idCache: String? = null

    @Volatile private var tempo: TempoConfiavel? = null
    /**
     * elapsedRealtime of the last evaluation, which is immune to wall-clock changes and drives the
     * one-minute throttle.
     */
    @Volatile private var avaliadoEm: Long = 0L

    /**
     * Zero means no purchase is pending; conferirSeVoltouDaCompra resets it to zero.
     */
    @Volatile private var compraIniciadaEm: Long = 0L
    @Volatile private var pediuPelaContaEm: Long = 0L

    /**
     * Lazy creation with a double check: the unlocked read serves later calls, and the
     * synchronized re-check stops two racing threads from each building a TempoConfiavel. The
     * application context is used, so no Activity is held by the singleton.
     */
    private fun tempoDe(ctx: Context): TempoConfiavel {
        tempo?.let { return it }
        return synchronized(this) {
            tempo ?: run {
                val app = ctx.applicationContext
                val gaveta = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                val novo = TempoConfiavel(
                    cofre = object : TempoConfiavel.Cofre {
                        override fun ler(chave: String, omissao: Long) = gaveta.getLong(chave, omissao)
                        override fun gravar(chave: String, valor: Long) {
                            gaveta.edit().putLong(chave, valor).apply()
                        }
                    },
                    relogio = { System.currentTimeMillis() },
                    decorrido = { android.os.SystemClock.elapsedRealtime() },
                    arranque = {
                        android.provider.Settings.Global.getInt(
                            app.contentResolver, android.provider.Settings.Global.BOOT_COUNT, 0,
                        ).toLong()
                    },
                )
                tempo = novo
                novo
            }
        }
    }

    fun carregar(ctx: Context) {
        val t = tempoDe(ctx)
        // A stored pass that fails verification or belongs to another device id leaves passeAtual
        // null, which avaliar judges as no pass.
        val guardado = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(K_PASSE, null)
            ?.let(::ler)
            ?.takeIf { it.aparelho == idAparelho(ctx) }
        passeAtual = guardado
        avaliadoEm = android.os.SystemClock.elapsedRealtime()
        avaliar(t)

        precisaEntrar = false
        precisaConfirmarCelular = false
    }

    private fun aplicar(ctx: Context, passe: String) {
        val t = tempoDe(ctx)
        val novo = ler(passe)?.takeIf { it.aparelho == idAparelho(ctx) }
        // The issue time goes to TempoConfiavel.confirmar before avaliar, so the evaluation right
        // after uses whatever clock state that call leaves.
        novo?.emitidoMs?.let(t::confirmar)
        passeAtual = novo
        avaliadoEm = android.os.SystemClock.elapsedRealtime()
        avaliar(t)
    }

    val podeDesenhar: Boolean get() {
        reavaliarSeForHora()
        return desenha
    }

    // Volta a avaliar o passe no máximo uma vez por minuto.
    private fun reavaliarSeForHora() {
        val t = tempo ?: return
        val realtime = android.os.SystemClock.elapsedRealtime()
        val decorrido = realtime - avaliadoEm
        // A negative gap, such as after a reboot, also counts as due. With avaliadoEm 100000, a
        // call at 130000 gives 30000 and returns; a call at 170000 gives 70000 and re-evaluates.
        if (decorrido in 0 until 60_000) return
        avaliadoEm = realtime
        avaliar(t)
    }

    /**
     * Uses TempoConfiavel's time rather than the plain system clock, then turns it into a local
     * date in the device zone, so the same instant can give a different hoje after a time-zone
     * change.
     */
    private fun avaliar(t: TempoConfiavel) {
        val agora = t.agora()

        provisorio = RegrasDoPasse.provisorioVale(agora, t.primeiraVezMs(), t.ligadoMs())
        val hoje = Instant.ofEpochMilli(agora).atZone(ZoneId.systemDefault()).toLocalDate()
        val p = passeAtual
        val q = RegrasDoPasse.avaliar(p, hoje, provisorio, agora)
        estado = q.estado
        desenha = q.desenha
        diasQueFaltam = q.dias
        pedeLigacao = q.pedeLigacao
        produto = p?.produto
        // emTeste needs the code to equal CODIGO_TESTE exactly; semPrazo follows only the L type,
        // whatever the date.
        emTeste = p?.codigo == CODIGO_TESTE
        semPrazo = p?.tipo == 'L'
        runCatching { aoMudar?.invoke() }
    }

    fun conferirAsync(ctx: Context, codigo: String? = null, depois: ((Boolean, String?) -> Unit)? = null) {
        // Um código dado (ou o guardado) é conferido no servidor; sem nenhum, pede-se o teste.
        val cod = codigo ?: guardado(ctx) ?: return pedirTesteAsync(ctx, depois)
        if (conferindo) return
        conferindo = true
        Thread { conferirAsyncBody(depois, cod, ctx) }.start()
    }

    fun pedirTesteAsync(ctx: Context, depois: ((Boolean, String?) -> Unit)? = null) {
        // The attempt time is saved before the thread starts, so the ten-minute pause in
        // precisaPerguntar also covers requests that fail.
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putLong(K_TENTOU, System.currentTimeMillis()).apply()
        Thread {
            var ok = false
            var motivo: String? = "sem_rede"
            try {
                val corpo = JSONObject().put("aparelho", idAparelho(ctx))
                    .put("formato", 2).toString()
                val c = (URL(URL_TESTE).openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"; connectTimeout = 10_000; readTimeout = 10_000
                    doOutput = true; setRequestProperty("Content-Type", "application/json")
                }
                c.outputStream.use { it.write(corpo.toByteArray()) }
                // The error stream is read for non-2xx replies, so a refusal body with ok and
                // motivo is still parsed.
                val texto = (if (c.responseCode in 200..299) c.inputStream else c.errorStream)
                    .bufferedReader().use { it.readText() }
                c.disconnect()
                val resposta = JSONObject(texto)
                val passe = resposta.optString("passe")
                // ler checks the signature before anything is stored; aplicar then parses it again
                // and also checks the device id.
                if (resposta.optBoolean("ok") && ler(passe) != null) {
                    ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                        .edit().putString(K_PASSE, passe)
                        .putLong(K_ULTIMA, System.currentTimeMillis()).apply()
                    aplicar(ctx, passe)
                    ok = true
                    motivo = null
                } else if (!resposta.optBoolean("ok")) {
                    motivo = resposta.optString("motivo", "recusado")
                    // A login request from the server raises precisaEntrar, which carregar or a
                    // successful account request clear.
                    if (motivo == "entrar") {
                        precisaEntrar = true
                        runCatching { aoMudar?.invoke() }
                    }
                }
            } catch (_: Throwable) { }
            // Network, parsing and JSON errors all end here with ok false and motivo sem_rede, and
            // the callback runs on this background thread.
            depois?.invoke(ok, motivo)
        }.start()
    }

    /**
     * Feeds stored timestamps and the current evaluation into the pure rule in precisaPerguntar.
     */
    fun deveConferir(ctx: Context): Boolean {
        val prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return precisaPerguntar(
            agora = System.currentTimeMillis(),
            tentou = prefs.getLong(K_TENTOU, 0L),
            ultima = prefs.getLong(K_ULTIMA, 0L),
            temPasse = !prefs.getString(K_PASSE, null).isNullOrBlank(),
            temPrazo = diasQueFaltam != null,
            esperaLigacao = pedeLigacao || estado == Estado.LIGAR,
        )
    }

    fun ultimaTentativa(ctx: Context): Long =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(K_TENTOU, 0L)

    fun guardado(ctx: Context): String? =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(K_CODIGO, null)

    fun pelaContaAsync(ctx: Context, depois: ((Boolean, String?, String?) -> Unit)? = null) {
        val codigo = guardado(ctx)
        val guardada = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(K_CONTA, null)
        // A stored code with no account yet is first bound to the signed-in account; any failure
        // falls back to fetching the account's pass with the caller's callback, so depois fires
        // once on either path.
        if (codigo != null && guardada == null) {
            // Tenta ligar o código guardado à conta; se falhar, pede o passe da conta.
            pedirComConta(ctx, URL_LIGAR, codigo) { ok, _, conta ->
                if (ok) {
                    depois?.invoke(true, null, conta)
                } else {
                    pedirComConta(ctx, URL_DA_CONTA, null, depois)
                }
            }
        } else {
            pedirComConta(ctx, URL_DA_CONTA, null, depois)
        }
    }

    fun marcarCompraIniciada() {
        compraIniciadaEm = android.os.SystemClock.elapsedRealtime()
    }

    /**
     * One-shot: the marker is cleared before the age check, so later resumes do nothing. A
     * purchase started ten minutes earlier gives 600000 ms and sends an account request; over
     * 3600000 ms is ignored.
     */
    fun conferirSeVoltouDaCompra(ctx: Context) {
        val tocou = compraIniciadaEm
        if (tocou == 0L) return
        compraIniciadaEm = 0L
        if (android.os.SystemClock.elapsedRealtime() - tocou > 3_600_000L) return
        pediuPelaContaEm = android.os.SystemClock.elapsedRealtime()
        pelaContaAsync(ctx.applicationContext)
    }

    fun atualizarAgora(ctx: Context, depois: ((Boolean, String?, String?) -> Unit)? = null): Boolean {
        val agora = android.os.SystemClock.elapsedRealtime()
        // Presses within ten seconds of the previous accepted one return false without a request;
        // the two-argument result is widened with a null account.
        if ((agora - botaoEm) in 0 until 10_000) return false
        botaoEm = agora
        pediuPelaContaEm = agora
        pedirTesteAsync(ctx.applicationContext) { ok, motivo -> depois?.invoke(ok, motivo, null) }
        return true
    }

    @Volatile private var botaoEm: Long = 0L

    fun pelaContaSeFaltar(ctx: Context) {
        // Only sends a trial request when precisaPerguntar allows it, so frequent calls are held
        // back by the ten-minute pause.
        if (deveConferir(ctx)) {
            pedirTesteAsync(ctx)
        }
    }

    /**
     * Runs on the caller's thread. A valid pass stores the code too; an anulado or desconhecido
     * refusal drops the pass but keeps the code, and conferindo is cleared before the callback.
     */
    private fun conferirAsyncBody(depois: ((Boolean, String?) -> Unit)?, cod: String, ctx: Context) {
        var ok = false
        var motivo: String? = "sem_rede"
        try {
            val corpo = JSONObject()
                .put("codigo", cod).put("aparelho", idAparelho(ctx))
                .put("formato", 2).toString()
            val c = (URL(URL_CONFERIR).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"; connectTimeout = 10_000; readTimeout = 10_000
                doOutput = true; setRequestProperty("Content-Type", "application/json")
            }
            c.outputStream.use { it.write(corpo.toByteArray()) }
            val texto = (if (c.responseCode in 200..299) c.inputStream else c.errorStream)
                .bufferedReader().use { it.readText() }
            c.disconnect()
            val resposta = JSONObject(texto)
            if (resposta.optBoolean("ok")) {
                val passe = resposta.optString("passe")
                if (ler(passe) != null) {
                    ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                        .edit().putString(K_CODIGO, cod).putString(K_PASSE, passe)
                        .putLong(K_ULTIMA, System.currentTimeMillis()).apply()
                    aplicar(ctx, passe)
                    ok = true
                    motivo = null
                } else {
                    motivo = "passe_estragado"
                }
            } else {
                motivo = resposta.optString("motivo", "recusado")
                if (motivo == "anulado" || motivo == "desconhecido") {
                    largarPasse(ctx)
                }
            }
        } catch (_: Throwable) {
        }
        conferindo = false
        depois?.invoke(ok, motivo)
    }

    @Volatile private var conferindo = false

    /**
     * Returns the whole cookie header for SITE, and only when it holds a session cookie; any
     * CookieManager failure gives null.
     */
    private fun sessao(): String? {
        val c = runCatching { android.webkit.CookieManager.getInstance().getCookie(SITE) }.getOrNull()
        return if (c != null && c.contains("session=")) c else null
    }

    fun temConta(): Boolean = sessao() != null

    /**
     * Removes every WebView cookie. The code and pass are dropped only when an account id was
     * stored, so a pass got without an account stays.
     */
    fun sairDaConta(ctx: Context) {
        pediuPelaContaEm = 0L
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().remove(K_MOTIVO_CONTA).apply()

        runCatching { android.webkit.CookieManager.getInstance().removeAllCookies(null) }

        val guardado = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(K_CONTA, null)
        if (guardado != null) {
            ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().remove(K_CONTA).remove(K_CODIGO).remove(K_PASSE).apply()
            passeAtual = null
            tempo?.let { avaliar(it) }
        }
    }

    internal fun pedirComConta(ctx: Context, url: String, codigo: String?, depois: ((Boolean, String?, String?) -> Unit)?) {
        val cookie = sessao()
        // Without a session the callback fires at once on the caller's thread and no thread
        // starts.
        if (cookie == null) { depois?.invoke(false, "sem_conta", null); return }
        Thread {
            var ok = false
            var motivo: String? = "sem_rede"
            var conta: String? = null
            try {
                val corpo = JSONObject()
                    .put("aparelho", idAparelho(ctx))
                    .put("formato", 2)
                if (codigo != null) corpo.put("codigo", codigo)
                val c = (URL(url).openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"; connectTimeout = 15_000; readTimeout = 20_000
                    doOutput = true
                    setRequestProperty("Content-Type", "application/json")
                    setRequestProperty("Cookie", cookie)
                    setRequestProperty("User-Agent", AGENTE_APP)
                }
                c.outputStream.use { it.write(corpo.toString().toByteArray()) }
                val texto = (if (c.responseCode in 200..299) c.inputStream else c.errorStream)
                    .bufferedReader().use { it.readText() }
                c.disconnect()

                // If the cookie has changed by now, the thread ends without storing anything and
                // without calling depois.
                val resposta = JSONObject(texto)
                // A sessão mudou entretanto: a resposta já não vale.
                if (sessao() != cookie) return@Thread
                conta = resposta.optString("conta").ifBlank { null }
                val gaveta = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                val antiga = gaveta.getString(K_CONTA, null)
                // A reply for a different account than the stored one drops the old code and pass
                // before the new reply is applied.
                if (conta != null && antiga != null && conta != antiga) {
                    gaveta.edit().remove(K_CODIGO).remove(K_PASSE).apply()
                    passeAtual = null
                }
                val passe = resposta.optString("passe")
                if (resposta.optBoolean("ok") && ler(passe) != null) {
                    // Blank and trial codes are skipped, so the trial code is never stored as the
                    // code.
                    val codigoNovo = resposta.optString("codigo").takeUnless { it.isBlank() || it == CODIGO_TESTE }
                    val ed = gaveta.edit().remove(K_MOTIVO_CONTA)
                        .putString(K_PASSE, passe)
                        .putLong(K_ULTIMA, System.currentTimeMillis())
                    conta?.let { ed.putString(K_CONTA, it) }
                    codigoNovo?.let { ed.putString(K_CODIGO, it) }
                    ed.apply()
                    aplicar(ctx, passe)
                    precisaEntrar = false
                    precisaConfirmarCelular = false
                    ok = true
                    motivo = null
                } else {
                    // A refusal still stores the account id, sets the phone-confirmation flag only
                    // for confirmar, and keeps the reason for motivoDaConta.
                    motivo = resposta.optString("motivo", "recusado")
                    if (conta != null) { gaveta.edit().putString(K_CONTA, conta).apply(); precisaEntrar = false }
                    precisaConfirmarCelular = (motivo == "confirmar")
                    gaveta.edit().putString(K_MOTIVO_CONTA, motivo).apply()

                    if (motivo == "teste_acabou" || motivo == "anulado") {
                        largarPasse(ctx)
                    }
                    runCatching { aoMudar?.invoke() }
                }
            } catch (_: Throwable) { }
            depois?.invoke(ok, motivo, conta)
        }.start()
    }

    /**
     * Only the pass goes; the code and both timestamps stay, and state is re-evaluated if tempo
     * exists.
     */
    private fun largarPasse(ctx: Context) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(K_PASSE).apply()
        passeAtual = null
        tempo?.let { avaliar(it) }
    }

    /**
     * Wipes the code, pass and both timestamps, then asks at once for a new pass, which records a
     * new attempt time.
     */
    fun esquecer(ctx: Context) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().remove(K_CODIGO).remove(K_PASSE).remove(K_ULTIMA).remove(K_TENTOU).apply()
        passeAtual = null
        avaliar(tempoDe(ctx))
        pedirTesteAsync(ctx)
    }

    // O passe é "dados.assinatura" em base64url; a assinatura ECDSA cobre os dados,
    // que são campos separados por '|' (formato 1 com 7 campos, formato 2 com 9).
    internal fun ler(passe: String?): Passe? = try {
        // A null pass, a missing dot or bad base64 throws, and the catch turns that into null;
        // limit 2 leaves any further dot in the signature part, where decoding fails.
        val partes = passe!!.split(".", limit = 2)
        val dados = Base64.getUrlDecoder().decode(partes[0])
        val assinatura = Base64.getUrlDecoder().decode(partes[1])
        val chave = KeyFactory.getInstance("EC").generatePublic(
            X509EncodedKeySpec(Base64.getDecoder().decode(PUBLICA)),
        )
        val verifica = Signature.getInstance("SHA256withECDSA").apply {
            initVerify(chave); update(dados)
        }
        // The fields are split only after the signature verifies; a wrong field count or version
        // gives null.
        if (!verifica.verify(assinatura)) null else {
            val c = String(dados).split("|")
            when {
                // Format 2 order: version, type, code, product, ISO date, device id, avisoAntes,
                // gracaDepois, issue seconds; an issue value of 1000 gives emitidoMs 1000000.
                c.size == 9 && c[0] == "2" -> {
                    // A type that is not exactly one of L, T or P rejects the whole pass.
                    val tipo = c[1].singleOrNull()?.takeIf { it in "LTP" } ?: return null
                    Passe(c[2], c[3], LocalDate.parse(c[4]), c[5], c[6].toInt(), c[7].toInt(),
                        formato = 2, tipo = tipo, emitidoMs = c[8].toLong() * 1000L)
                }
                // Format 1 has no type field: a non-trial code gives P; a trial code with
                // avisoAntes 0 gives L, and with 3 gives T.
                c.size == 7 && c[0] == "1" -> Passe(
                    c[1], c[2], LocalDate.parse(c[3]), c[4], c[5].toInt(), c[6].toInt(),
                    formato = 1, tipo = when {
                        c[1] != CODIGO_TESTE -> 'P'
                        c[5].toInt() == 0 -> 'L'
                        else -> 'T'
                    },
                )
                else -> null
            }
        }
    } catch (_: Throwable) { null }

    /**
     * SHA-256 of a prefixed ANDROID_ID in unpadded base64 is 43 characters, cut to 32 and cached
     * for the process; a fixed fallback is hashed when ANDROID_ID is null.
     */
    private fun idAparelho(ctx: Context): String {
        idCache?.let { return it }
        val crua = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
            ?: "sem-android-id"
        val codificada = Base64.getEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(("exemplo:$crua").toByteArray()))
        return codificada.take(32).also { idCache = it }
    }

    /**
     * Rules in order, on plain numbers with no Android calls. A try five minutes ago gives false,
     * but a negative gap does not block. A wait for connection, no pass, a clock behind ultima or
     * no deadline each give true. Otherwise, with the last pass stored half an hour ago the result
     * is false, and two hours ago it is true.
     */
    fun precisaPerguntar(agora: Long, tentou: Long, ultima: Long, temPasse: Boolean,
                         temPrazo: Boolean, esperaLigacao: Boolean): Boolean {
        val decorridos = agora - tentou
        if (decorridos in 0 until 10 * 60_000L) return false
        if (esperaLigacao) return true
        if (!temPasse) return true
        val horas = (agora - ultima) / 3_600_000.0
        if (horas < 0) return true
        if (!temPrazo) return true
        if (horas < 1) return false
        return true
    }
}
