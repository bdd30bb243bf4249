package co.quaderio.ridepoc

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start in its host here: TrueEarnApp, then the launcher activity; prints its screen. */
@RunWith(RobolectricTestRunner::class)
class Iniciar {

    private fun textos(v: View, out: MutableList<String>) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) textos(v.getChildAt(i), out)
    }

    @Test
    fun abreOCopilot() {
        assertTrue(RuntimeEnvironment.getApplication() is TrueEarnApp)
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val out = mutableListOf<String>()
        textos(a.window.decorView, out)
        println("=== ${a.getString(R.string.app_name)} — ${a.javaClass.simpleName} ===")
        out.forEach { println("  $it") }
        assertTrue(out.contains(a.getString(R.string.copiloto_desligado)))
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }
}
