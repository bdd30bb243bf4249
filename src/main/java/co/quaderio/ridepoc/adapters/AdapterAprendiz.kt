/*
 * Wraps an AppMotorista as a PlatformAdapter that reports its name and package but yields no field
 * candidates from either accessibility nodes or OCR blocks.
 */
package co.quaderio.ridepoc.adapters

import co.quaderio.ridepoc.AppMotorista
import co.quaderio.ridepoc.FieldCandidate
import co.quaderio.ridepoc.ScannedNode
import co.quaderio.ridepoc.capture.OcrBlock

/**
 * Adapter de um app ainda sem leitura própria: só identifica a plataforma e o pacote.
 */
class AdapterAprendiz(private val app: AppMotorista) : PlatformAdapter {
    override val platform = app.name
    /**
     * A one-element set, so this adapter is tied only to app.pacote.
     */
    override val packageNames = setOf(app.pacote)

    // O Aprendiz não interpreta campo nenhum: não devolve candidatos.
    override fun candidatesFromNodes(nodes: List<ScannedNode>): List<FieldCandidate> = emptyList()
    override fun candidatesFromOcr(blocks: List<OcrBlock>): List<FieldCandidate> = emptyList()
}
