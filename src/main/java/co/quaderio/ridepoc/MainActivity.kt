/*
 * The Copilot tab and the app's launcher. It is where the driver sets what the reader judges by:
 * cost and per-mile target, the hourly take-home target, the criteria and distance limit, the
 * country, the card's format and lines, the gallery copy and the theme. Each control writes
 * through the object that keeps its value (CostModel, FormatoDoCartao, FotosNaGaleria, Tema), and
 * mostrar reads them all back on every resume.
 */
package co.quaderio.ridepoc

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import co.quaderio.ridepoc.conta.Navegacao
import co.quaderio.ridepoc.decision.CostModel
import co.quaderio.ridepoc.overlay.FormatoDoCartao
import co.quaderio.ridepoc.overlay.FotosNaGaleria
import java.util.Locale

/** A aba Copilot: os números do motorista e as escolhas do cartão. */
class MainActivity : AppCompatActivity() {

    private var noiteAoCriar = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        noiteAoCriar = Tema.noite(this)
        CostModel.load(this)
        // O país vem do aparelho; a pessoa só corrige.
        if (CostModel.pais == null) Pais.doAparelho(this)?.let { CostModel.guardarPais(this, it) }
        Navegacao.ligar(this, Navegacao.Aba.COPILOT)

        clique(R.id.btnSaveSettings) {
            val custo = numero(R.id.inCostMile)
            val alvo = numero(R.id.inTargetMile)
            if (custo == null || alvo == null) {
                Toast.makeText(this, R.string.custo_nao_preenchido, Toast.LENGTH_SHORT).show()
            } else {
                CostModel.save(this, custo, CostModel.takeHomeTarget, alvo)
                Toast.makeText(this, R.string.guardado_toast, Toast.LENGTH_SHORT).show()
            }
            mostrar()
        }
        clique(R.id.saveCriteria) {
            // saveCriteria recusa uma distância que não seja maior que zero: fica a anterior.
            runCatching {
                CostModel.saveCriteria(
                    this, marcado(R.id.useHourly), marcado(R.id.useMile), marcado(R.id.useDistance),
                    numero(R.id.maxDistance) ?: Double.NaN,
                )
            }
            mostrar()
        }
        clique(R.id.btnMetaMenos) { CostModel.mudarMeta(this, CostModel.takeHomeTarget - CostModel.PASSO_META); mostrar() }
        clique(R.id.btnMetaMais) { CostModel.mudarMeta(this, CostModel.takeHomeTarget + CostModel.PASSO_META); mostrar() }
        clique(R.id.btnPais) {
            AlertDialog.Builder(this)
                .setTitle(R.string.aj_pais_titulo)
                .setItems(Pais.TODOS.map { it.nome(this) }.toTypedArray()) { _, i ->
                    CostModel.guardarPais(this, Pais.TODOS[i])
                    mostrar()
                }
                .show()
        }
        clique(R.id.cartaoCompleto) { FormatoDoCartao.guardar(this, FormatoDoCartao.COMPLETO) }
        clique(R.id.cartaoCompacto) { FormatoDoCartao.guardar(this, FormatoDoCartao.COMPACTO) }
        clique(R.id.cartaoMilhas) { FormatoDoCartao.guardar(this, FormatoDoCartao.MILHAS) }
        clique(R.id.swLinhaTopo) { FormatoDoCartao.guardarTopo(this, marcado(R.id.swLinhaTopo)) }
        clique(R.id.swLinhaFica) { FormatoDoCartao.guardarFica(this, marcado(R.id.swLinhaFica)) }
        clique(R.id.swLinhaGrade) { FormatoDoCartao.guardarGrade(this, marcado(R.id.swLinhaGrade)) }
        clique(R.id.swGaleria) { FotosNaGaleria.guardarEscolha(this, marcado(R.id.swGaleria)) }
        clique(R.id.temaSistema) { Tema.guardar(this, Tema.SISTEMA) }
        clique(R.id.temaClaro) { Tema.guardar(this, Tema.CLARO) }
        clique(R.id.temaEscuro) { Tema.guardar(this, Tema.ESCURO) }
        clique(R.id.btnPrimeirosPassos) { PrimeirosPassos.mostrar(this) }
        clique(R.id.btnAccessibility) { AbrirAcessibilidade.abrir(this) }
        clique(R.id.btnHistorico) { HistoricoLocal.mostrar(this) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Tema.conferir(this, noiteAoCriar)
    }

    override fun onResume() {
        super.onResume()
        mostrar()
    }

    /** Cada controlo volta a ler o valor que o seu objecto guarda. */
    private fun mostrar() {
        val simbolo = CostModel.moeda.simbolo
        texto(R.id.status).setText(if (OfferSnifferService.ativo) R.string.aj_ok_ligado else R.string.copiloto_desligado)
        findViewById<EditText>(R.id.inCostMile).setText(decimal(CostModel.costPerMile))
        findViewById<EditText>(R.id.inTargetMile).setText(decimal(CostModel.targetPerMile))
        texto(R.id.tvCostSource).text = CostModel.source
        texto(R.id.tvMetaAgora).text = getString(R.string.meta_agora, simbolo, CostModel.takeHomeTarget.toInt())
        marcar(R.id.useHourly, CostModel.useHourly)
        marcar(R.id.useMile, CostModel.useMile)
        marcar(R.id.useDistance, CostModel.useDistance)
        findViewById<EditText>(R.id.maxDistance).setText(decimal(CostModel.maxDistance))
        texto(R.id.tvPais).text = getString(R.string.aj_pais_atual, CostModel.pais?.nome(this) ?: "—")
        val formato = FormatoDoCartao.ler(this)
        marcar(R.id.cartaoCompleto, formato == FormatoDoCartao.COMPLETO)
        marcar(R.id.cartaoCompacto, formato == FormatoDoCartao.COMPACTO)
        marcar(R.id.cartaoMilhas, formato == FormatoDoCartao.MILHAS)
        marcar(R.id.swLinhaTopo, FormatoDoCartao.topoLigado(this))
        marcar(R.id.swLinhaFica, FormatoDoCartao.ficaLigado(this))
        marcar(R.id.swLinhaGrade, FormatoDoCartao.gradeLigada(this))
        marcar(R.id.swGaleria, FotosNaGaleria.ligado(this))
        val tema = Tema.modo(this)
        marcar(R.id.temaSistema, tema == Tema.SISTEMA)
        marcar(R.id.temaClaro, tema == Tema.CLARO)
        marcar(R.id.temaEscuro, tema == Tema.ESCURO)
    }

    private fun clique(id: Int, acao: () -> Unit) = findViewById<View>(id).setOnClickListener { acao() }

    private fun texto(id: Int) = findViewById<TextView>(id)

    private fun marcado(id: Int) = findViewById<CompoundButton>(id).isChecked

    private fun marcar(id: Int, v: Boolean) { findViewById<CompoundButton>(id).isChecked = v }

    /** O número escrito no campo, com vírgula ou ponto; null se vazio ou não for número. */
    private fun numero(id: Int): Double? =
        findViewById<EditText>(id).text.toString().trim().replace(',', '.').toDoubleOrNull()

    private fun decimal(v: Double) = String.format(Locale.US, "%.2f", v)
}
