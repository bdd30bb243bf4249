/*
 * Rewrites the field on each edit into uppercase letters and digits, at most 8, with a dash after
 * the fourth character; for example "ab12cd3" becomes "AB12-CD3". The button is enabled only when
 * all 8 are present.
 */
package co.quaderio.ridepoc.licenca

import android.text.Editable
import android.text.TextWatcher

/** Máscara de entrada XXXX-XXXX (formata à medida que se escreve; a chave é sempre maiúscula). */
private class MascaraLicenca(private val activity: LicencaActivity) : TextWatcher {
    private var a_mexer = false
    override fun beforeTextChanged(c: CharSequence, i: Int, j: Int, k: Int) {}
    override fun onTextChanged(c: CharSequence, i: Int, j: Int, k: Int) {}
    override fun afterTextChanged(s: Editable) {
        if (a_mexer) return
        val apenas = s.toString().uppercase().filter { it.isLetterOrDigit() }.take(8)
        val mascarada = if (apenas.length > 4) "${apenas.substring(0, 4)}-${apenas.substring(4)}" else apenas
        // s.replace triggers afterTextChanged again, and the a_mexer flag makes that nested call
        // return at once.
        if (mascarada != s.toString()) { a_mexer = true; s.replace(0, s.length, mascarada); a_mexer = false }
        activity.botao.isEnabled = apenas.length == 8
    }
}
