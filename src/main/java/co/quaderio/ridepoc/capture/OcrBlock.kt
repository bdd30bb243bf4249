package co.quaderio.ridepoc.capture

/** Bloco de texto lido por OCR na foto do ecrã, com a sua caixa em pixels. */
data class OcrBlock(
    val text: String,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
)
