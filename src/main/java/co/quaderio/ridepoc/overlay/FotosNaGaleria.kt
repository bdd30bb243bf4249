/*
 * Holds the driver's choice to copy screen photos into the gallery, on by default, and provides
 * the steps for making a copy. recortar cuts a photo to a window given in screen coordinates. nome
 * builds the file name from the capture time and platform. salvar writes the JPEG through
 * MediaStore. None of these methods checks ligado.
 */
package co.quaderio.ridepoc.overlay

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.provider.MediaStore
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Guarda na galeria uma cópia das fotos do ecrã. Ligado de origem;
 * quem não quiser ver as fotos na galeria, desliga.
 */
object FotosNaGaleria {
    private const val PREFS = "galeria_prefs"
    private const val CHAVE = "salvar"

    fun ligado(ctx: Context): Boolean =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(CHAVE, true)

    /** Grava a escolha do condutor. */
    fun guardarEscolha(ctx: Context, ligado: Boolean) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(CHAVE, ligado).apply()
    }

    // Nome do ficheiro: data e hora da foto e a plataforma.
    fun nome(quando: Long, platform: String): String =
        "TrueEarn_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.UK).format(Date(quando)) +
            "_" + platform + ".jpg"

    /**
     * Recorta da foto a janela indicada, escalada da largura do ecrã para
     * a largura da foto. Se a janela for inválida ou cobrir quase toda a
     * foto, devolve a foto inteira.
     */
    fun recortar(foto: Bitmap, janela: Rect, larguraTela: Int): Bitmap {
        if (larguraTela <= 0 || janela.width() <= 0 || janela.height() <= 0) return foto
        // Screen pixels map to photo pixels by width alone, and the same factor scales the
        // vertical edges. Example: a photo 540 wide on a 1080 screen gives 0.5, so a left edge of
        // 200 becomes 100.
        val escala = foto.width.toFloat() / larguraTela
        val l0 = (janela.left * escala).toInt().coerceIn(0, foto.width - 1)
        val t0 = (janela.top * escala).toInt().coerceIn(0, foto.height - 1)
        // Right and bottom are kept at least one pixel past left and top, so w and h are always at
        // least 1 and createBitmap gets a valid size.
        val r0 = (janela.right * escala).toInt().coerceIn(l0 + 1, foto.width)
        val b0 = (janela.bottom * escala).toInt().coerceIn(t0 + 1, foto.height)
        val w = r0 - l0
        val h = b0 - t0
        // When the crop keeps more than 95% of the pixels, the original bitmap is returned instead
        // of a copy.
        if (w * h > foto.width * foto.height * 0.95) return foto
        return Bitmap.createBitmap(foto, l0, t0, w, h)
    }

    /**
     * Grava a foto em JPEG no álbum da app, marcada IS_PENDING até estar
     * escrita por inteiro. Falhas ficam no log e devolvem false.
     */
    fun salvar(ctx: Context, foto: Bitmap, quando: Long, platform: String): Boolean =
        try {
            val resolver = ctx.contentResolver
            val valores = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, nome(quando, platform))
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/TrueEarn")
                // IS_PENDING 1 hides the entry from other apps while the bytes are written.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, valores)
                ?: error("sem uri")
            // A null stream or a failed write throws through error; the half-made entry is deleted
            // and the catch makes the result false.
            try {
                if (resolver.openOutputStream(uri)?.use { foto.compress(Bitmap.CompressFormat.JPEG, 85, it) } != true)
                    error("sem saida")
            } catch (e: Exception) {
                resolver.delete(uri, null, null)
                throw e
            }
            // After clearing, the update carries only IS_PENDING 0, which makes the finished image
            // visible.
            valores.clear()
            valores.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, valores, null, null)
            true
        } catch (e: Exception) {
            Log.e("OfferSniffer", "foto na galeria falhou", e)
            false
        }
}
