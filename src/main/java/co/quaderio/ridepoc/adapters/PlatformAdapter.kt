/*
 * Contract for each platform: it names its platform and app packages, turns node or OCR texts into
 * candidates, and may adjust the parsed offer using those candidates.
 */
package co.quaderio.ridepoc.adapters

import co.quaderio.ridepoc.FieldCandidate
import co.quaderio.ridepoc.ScannedNode
import co.quaderio.ridepoc.capture.OcrBlock
import co.quaderio.ridepoc.offer.OfferParser

/**
 * Adaptador de oferta por plataforma.
 *
 * Cada adaptador declara os DOIS lados: candidatos por texto de árvore de
 * acessibilidade e por OCR.
 */
interface PlatformAdapter {
    val platform: String
    val packageNames: Set<String>

    /**
     * Requires an exact match against packageNames, with no prefix or pattern matching.
     */
    fun matches(pkg: String): Boolean = pkg in packageNames

    /** Nós de texto com âncora (bounds) → candidatos rotulados. */
    fun candidatesFromNodes(nodes: List<ScannedNode>): List<FieldCandidate>

    /** Blocos de OCR com coordenadas → candidatos rotulados. */
    fun candidatesFromOcr(blocks: List<OcrBlock>): List<FieldCandidate>

    /**
     * Regras de montagem específicas da plataforma sobre os candidatos.
     * Default: devolve o resultado sem mudança.
     */
    fun completar(p: OfferParser.Parsed, cands: List<FieldCandidate>): OfferParser.Parsed = p
}
