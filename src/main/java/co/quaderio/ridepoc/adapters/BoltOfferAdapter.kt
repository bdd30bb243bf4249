/*
 * Turns Bolt offer text into scored FieldCandidate lists, from accessibility nodes or OCR blocks.
 * Both paths run each text through the same FieldPatterns checks in the same order, so one text
 * can yield candidates for several fields. They differ only in the Method tag and in scores, which
 * are lower for OCR on value, distance, duration and pickup. Each candidate keeps its source's
 * bounds, and no choice between candidates happens here.
 */
package co.quaderio.ridepoc.adapters

import co.quaderio.ridepoc.FieldCandidate
import co.quaderio.ridepoc.Method
import co.quaderio.ridepoc.ScannedNode
import co.quaderio.ridepoc.capture.OcrBlock

/**
 * Adapter da Bolt: extrai candidatos de campo da oferta a partir dos nós de
 * acessibilidade e dos blocos de OCR.
 */
class BoltOfferAdapter : PlatformAdapter {
    override val platform = "BOLT"
    override val packageNames = setOf("ee.mtakso.driver")

    /**
     * Output follows node order, then field order value, paradas, distance, duration, duration_h,
     * aviso_longa and pickup; an empty list gives an empty result.
     */
    override fun candidatesFromNodes(nodes: List<ScannedNode>): List<FieldCandidate> {
        val out = mutableListOf<FieldCandidate>()
        for (n in nodes) {
            FieldPatterns.money(n.text)?.let {
                out.add(cand("value", n.text, it, Method.ACCESSIBILITY, n, 0.9))
            }
            FieldPatterns.paradas(n.text)?.let {
                out.add(cand("paradas", n.text, it.toDouble(), Method.ACCESSIBILITY, n, 0.5))
            }
            if (FieldPatterns.hasDistance(n.text))
                out.add(cand("distance", n.text, FieldPatterns.distanceMiles(n.text), Method.ACCESSIBILITY, n, 0.85))
            if (FieldPatterns.hasDuration(n.text)) {
                out.add(cand("duration", n.text, FieldPatterns.durationMin(n.text), Method.ACCESSIBILITY, n, 0.8))
                // The hour-aware reading is added as duration_h only when it is non-null and
                // differs from durationMin, so both readings of the same text survive, with the
                // alternate scored 0.4.
                val m = FieldPatterns.durationMinComHora(n.text)
                if (m != null && m != FieldPatterns.durationMin(n.text))
                    out.add(cand("duration_h", n.text, m, Method.ACCESSIBILITY, n, 0.4))
            }
            FieldPatterns.avisoPisoMin(n.text)?.let {
                out.add(cand("aviso_longa", n.text, it, Method.ACCESSIBILITY, n, 0.5))
            }
            if (FieldPatterns.mentionsPickup(n.text))
                // pickup carries no numeric value, only the text and its bounds.
                out.add(cand("pickup", n.text, null, Method.ACCESSIBILITY, n, 0.7))
        }
        return out
    }

    /**
     * Mirrors candidatesFromNodes step for step, tagging Method.OCR and scoring value, distance
     * and duration 0.2 lower and pickup 0.15 lower, e.g. value 0.9 becomes 0.7.
     */
    override fun candidatesFromOcr(blocks: List<OcrBlock>): List<FieldCandidate> {
        val out = mutableListOf<FieldCandidate>()
        for (b in blocks) {
            FieldPatterns.money(b.text)?.let {
                out.add(cand("value", b.text, it, Method.OCR, b, 0.7))
            }
            FieldPatterns.paradas(b.text)?.let {
                out.add(cand("paradas", b.text, it.toDouble(), Method.OCR, b, 0.5))
            }
            if (FieldPatterns.hasDistance(b.text))
                out.add(cand("distance", b.text, FieldPatterns.distanceMiles(b.text), Method.OCR, b, 0.65))
            if (FieldPatterns.hasDuration(b.text)) {
                out.add(cand("duration", b.text, FieldPatterns.durationMin(b.text), Method.OCR, b, 0.6))
                val m = FieldPatterns.durationMinComHora(b.text)
                if (m != null && m != FieldPatterns.durationMin(b.text))
                    out.add(cand("duration_h", b.text, m, Method.OCR, b, 0.4))
            }
            FieldPatterns.avisoPisoMin(b.text)?.let {
                out.add(cand("aviso_longa", b.text, it, Method.OCR, b, 0.5))
            }
            if (FieldPatterns.mentionsPickup(b.text))
                out.add(cand("pickup", b.text, null, Method.OCR, b, 0.55))
        }
        return out
    }

    /**
     * Copies the node's left, top, right and bottom into the candidate.
     */
    private fun cand(
        campo: String, texto: String, valor: Double?, metodo: Method,
        node: ScannedNode, score: Double
    ) = FieldCandidate(campo, texto, valor, metodo, node.left, node.top, node.right, node.bottom, score)

    /**
     * Same as the node overload, but the bounds come from the OCR block.
     */
    private fun cand(
        campo: String, texto: String, valor: Double?, metodo: Method,
        block: OcrBlock, score: Double
    ) = FieldCandidate(campo, texto, valor, metodo, block.left, block.top, block.right, block.bottom, score)
}
