/*
 * Turns text scanned from the Uber driver app into labelled field candidates, with one pass for
 * accessibility nodes and one for OCR blocks. Each node or block is tested on its own against
 * every FieldPatterns check, so one piece of text can yield several candidates or none. Every
 * candidate keeps the raw text, the parsed number (or null), the source method, the element's
 * bounding box and a fixed confidence score. Accessibility readings score at or above the OCR
 * readings of the same field. Choosing among the candidates is left to whoever consumes the
 * returned lists.
 */
package co.quaderio.ridepoc.adapters

import co.quaderio.ridepoc.FieldCandidate
import co.quaderio.ridepoc.Method
import co.quaderio.ridepoc.ScannedNode
import co.quaderio.ridepoc.capture.OcrBlock

/**
 * Adaptador de leitura da oferta para a **Uber** (`com.ubercab.driver`).
 *
 * Percorre a árvore de acessibilidade / blocos OCR e devolve [FieldCandidate]s por
 * campo usando as funções de [FieldPatterns]. NÃO decide aceitar/recusar — só extrai.
 */
class UberOfferAdapter : PlatformAdapter {

    override val platform = "UBER"
    override val packageNames = setOf("com.ubercab.driver")

    /**
     * Results keep node order, and within a node the checks run in a fixed order: value, distance,
     * duration, duration_h, aviso_longa, paradas, pickup.
     */
    override fun candidatesFromNodes(nodes: List<ScannedNode>): List<FieldCandidate> {
        val out = ArrayList<FieldCandidate>()
        for (n in nodes) {
            // Copies the node's bounds into a Quat so that nodes and OCR blocks build candidates
            // with the same toCand signature.
            val quat = Quat(n.left, n.top, n.right, n.bottom)
            FieldPatterns.money(n.text)?.let {
                out += quat.toCand("value", n.text, it, Method.ACCESSIBILITY, 0.90)
            }
            if (FieldPatterns.hasDistance(n.text)) {
                out += quat.toCand("distance", n.text, FieldPatterns.distanceMiles(n.text), Method.ACCESSIBILITY, 0.85)
            }
            if (FieldPatterns.hasDuration(n.text)) {
                out += quat.toCand("duration", n.text, FieldPatterns.durationMin(n.text), Method.ACCESSIBILITY, 0.80)
                // The hour-aware duration is added as a separate low-confidence duration_h
                // candidate only when it parses and differs from the plain minute reading, so
                // consumers can weigh both interpretations.
                val mixed = FieldPatterns.durationMinComHora(n.text)
                if (mixed != null && mixed != FieldPatterns.durationMin(n.text)) {
                    out += quat.toCand("duration_h", n.text, mixed, Method.ACCESSIBILITY, 0.40)
                }
            }
            FieldPatterns.avisoPisoMin(n.text)?.let {
                out += quat.toCand("aviso_longa", n.text, it, Method.ACCESSIBILITY, 0.50)
            }
            FieldPatterns.paradas(n.text)?.let {
                out += quat.toCand("paradas", n.text, it.toDouble(), Method.ACCESSIBILITY, 0.50)
            }
            if (FieldPatterns.mentionsPickup(n.text)) {
                // Pickup is a presence flag only, so it carries no parsed value.
                out += quat.toCand("pickup", n.text, null, Method.ACCESSIBILITY, 0.70)
            }
        }
        return out
    }

    /**
     * Uses the same checks and order as candidatesFromNodes, with lower scores for value (0.70),
     * distance (0.65), duration (0.60) and pickup (0.55) because OCR text is less reliable.
     */
    override fun candidatesFromOcr(blocks: List<OcrBlock>): List<FieldCandidate> {
        val out = ArrayList<FieldCandidate>()
        for (b in blocks) {
            FieldPatterns.money(b.text)?.let {
                out += b.toCand("value", b.text, it, Method.OCR, 0.70)
            }
            if (FieldPatterns.hasDistance(b.text)) {
                out += b.toCand("distance", b.text, FieldPatterns.distanceMiles(b.text), Method.OCR, 0.65)
            }
            if (FieldPatterns.hasDuration(b.text)) {
                out += b.toCand("duration", b.text, FieldPatterns.durationMin(b.text), Method.OCR, 0.60)
                val mixed = FieldPatterns.durationMinComHora(b.text)
                if (mixed != null && mixed != FieldPatterns.durationMin(b.text)) {
                    out += b.toCand("duration_h", b.text, mixed, Method.OCR, 0.40)
                }
            }
            FieldPatterns.avisoPisoMin(b.text)?.let {
                out += b.toCand("aviso_longa", b.text, it, Method.OCR, 0.50)
            }
            FieldPatterns.paradas(b.text)?.let {
                out += b.toCand("paradas", b.text, it.toDouble(), Method.OCR, 0.50)
            }
            if (FieldPatterns.mentionsPickup(b.text)) {
                out += b.toCand("pickup", b.text, null, Method.OCR, 0.55)
            }
        }
        return out
    }

    /**
     * Holds only the four bounds needed for a candidate and stays private to this adapter.
     */
    private data class Quat(val left: Int, val top: Int, val right: Int, val bottom: Int)

    private fun Quat.toCand(
        name: String,
        raw: String,
        parsed: Double?,
        method: Method,
        score: Double
    ) = FieldCandidate(name, raw, parsed, method, left, top, right, bottom, score)

    /**
     * Takes the bounding box straight from the OCR block, so OCR candidates share the block's
     * screen position.
     */
    private fun OcrBlock.toCand(
        name: String,
        raw: String,
        parsed: Double?,
        method: Method,
        score: Double
    ) = FieldCandidate(name, raw, parsed, method, left, top, right, bottom, score)
}
