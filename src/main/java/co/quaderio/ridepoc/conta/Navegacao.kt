/*
 * Sets up the shared bottom bar for each tab screen. Each screen calls ligar after setContentView,
 * passing the tab that screen represents. It hides the bar while the keyboard is shown, hides the
 * Books entry and relabels the account entry as About. It also highlights the current tab and
 * gives each entry it finds a click handler that switches activity. Switching brings an existing
 * instance to the front and disables the transition animation.
 */
package co.quaderio.ridepoc.conta

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import co.quaderio.ridepoc.MainActivity
import co.quaderio.ridepoc.R
import co.quaderio.ridepoc.books.BooksActivity

/**
 * Rodapé de navegação Books/Copilot/About. A aba da tela atual ganha um
 * fundo arredondado atrás do ícone, e ícone e texto tingidos com acento_tonal.
 */
object Navegacao {

    enum class Aba { BOOKS, COPILOT, CONTA }

    fun ligar(a: Activity, atual: Aba) {
        // Esconde o rodapé enquanto o teclado estiver visível.
        a.findViewById<View>(R.id.navegacao)?.let { rodape ->
            ViewCompat.setOnApplyWindowInsetsListener(a.window.decorView) { v, ins ->
                rodape.visibility = if (ins.isVisible(WindowInsetsCompat.Type.ime())) View.GONE else View.VISIBLE
                // The default inset handling is still returned, so the rest of the view tree
                // receives its insets. This listener only toggles the footer.
                ViewCompat.onApplyWindowInsets(v, ins)
            }
        }
        a.findViewById<View>(R.id.navBooks)?.visibility = View.GONE
        a.findViewById<TextView>(R.id.navContaTexto)?.text = "About"
        // accent tints the selected icon and label, and suave fills the rounded background behind
        // the icon.
        val accent = ContextCompat.getColor(a, R.color.acento_tonal)
        val suave = ContextCompat.getColor(a, R.color.acento_suave)
        listOf(
            Triple(Aba.BOOKS, R.id.navBooks, Pair(R.id.navBooksIcone, R.id.navBooksTexto)),
            Triple(Aba.COPILOT, R.id.navCopilot, Pair(R.id.navCopilotIcone, R.id.navCopilotTexto)),
            Triple(Aba.CONTA, R.id.navConta, Pair(R.id.navContaIcone, R.id.navContaTexto)),
        ).forEach { (aba, viewId, parIcone) ->
            val container = a.findViewById<View>(viewId) ?: return@forEach

            if (aba == atual) {
                val icone = a.findViewById<ImageView>(parIcone.first)
                icone?.let {
                    it.imageTintList = ColorStateList.valueOf(accent)
                    val fundo = GradientDrawable().apply {
                        // The radius is 15 dp converted to pixels, for example 30 px at density
                        // 2.0.
                        cornerRadius = 15f * a.resources.displayMetrics.density
                        setColor(suave)
                    }
                    it.background = fundo
                }
                a.findViewById<TextView>(parIcone.second)?.setTextColor(accent)
                container.isSelected = true
                // Screen readers hear the tab label followed by " — selected", for example the
                // nav_conta text plus that suffix.
                container.contentDescription = a.getString(when (aba) {
                    Aba.BOOKS -> R.string.nav_books
                    Aba.COPILOT -> R.string.nav_copilot
                    Aba.CONTA -> R.string.nav_conta
                }) + " — selected"
            }
            container.setOnClickListener {
                // Tapping the tab that is already open does nothing.
                if (aba == atual) return@setOnClickListener
                val destino = when (aba) {
                    Aba.BOOKS -> BooksActivity::class.java
                    Aba.COPILOT -> MainActivity::class.java
                    Aba.CONTA -> ContaActivity::class.java
                }
                // REORDER_TO_FRONT moves an existing instance of the destination forward when
                // there is one in the task, so repeated tab switches do not stack copies.
                a.startActivity(Intent(a, destino).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
                // Both animations are set to 0, so the switch appears instant.
                a.overridePendingTransition(0, 0)
            }
        }
    }
}
