/*
 * STAND-IN (stubs/): the text recogniser. No OCR package that runs here is served, so this plain
 * stand-in reads no text from the photo and gives no blocks. The service's own code around it
 * (screenshot, gallery copy, OcrBlock → candidatesFromOcr → OfferParser) is real.
 */
package co.quaderio.ridepoc.capture

import android.graphics.Bitmap

object LeitorDeTexto {
    /** Blocos de texto da foto; este substituto não reconhece nenhum. */
    fun ler(foto: Bitmap): List<OcrBlock> = emptyList()
}
