/*
 * Applies the saved theme mode when the application process starts, before any activity is
 * created.
 */
package co.quaderio.ridepoc

import android.app.Application

/** Re-aplica o tema salvo assim que a vida do app começa — antes da primeira tela. */
class TrueEarnApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Tema.aplicar(Tema.modo(this))
    }
}
