package co.quaderio.ridepoc

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Toast

/**
 * Abre a configuração de Acessibilidade com o serviço DESTE app já destacado.
 * Tenta a ação direta através do componente do serviço; se o aparelho recusar,
 * cai nas configurações de acessibilidade com um toast explicando o caminho.
 */
object AbrirAcessibilidade {

    const val ACAO_DETALHES = "android.settings.ACCESSIBILITY_DETAILS_SETTINGS"

    fun intentDetalhes(ctx: Context): Intent {
        val componente = ComponentName(ctx.packageName, OfferSnifferService::class.java.name)
        return Intent(ACAO_DETALHES)
            .putExtra(Intent.EXTRA_COMPONENT_NAME, componente.flattenToString())
    }

    /** Abre o painel. Devolve true se abriu direto no nosso serviço. */
    fun abrir(ctx: Context): Boolean {
        val i = intentDetalhes(ctx)
        if (i.resolveActivity(ctx.packageManager) != null) {
            try {
                ctx.startActivity(i)
                return true
            } catch (_: ActivityNotFoundException) {
                // cai no fallback
            } catch (_: SecurityException) {
                // idem
            }
        }
        ctx.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
        val rotulo = runCatching {
            val svc = ComponentName(ctx.packageName, OfferSnifferService::class.java.name)
            ctx.packageManager.getServiceInfo(svc, 0).loadLabel(ctx.packageManager).toString()
        }.getOrElse { ctx.getString(R.string.app_name) }
        Toast.makeText(ctx, ctx.getString(R.string.acess_caminho, rotulo), Toast.LENGTH_LONG).show()
        return false
    }
}
