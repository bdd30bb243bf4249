/*
 * Turns the texts found for this adapter's packages into labelled field candidates. Each text runs
 * through the FieldPatterns parsers for value, distance, duration, long-trip notice and pickup, so
 * one text can yield several candidates. Node and OCR inputs follow the same steps. They differ
 * only in the Method tag and the score, which is lower for OCR on every field except duration_h
 * and aviso_longa.
 */
package co.quaderio.ridepoc.adapters

import co.quaderio.ridepoc.FieldCandidate
import co.quaderio.ridepoc.Method
import co.quaderio.ridepoc.ScannedNode
import co.quaderio.ridepoc.capture.OcrBlock

/**
 * Adaptador da 99: candidatos de valor, distância, duração, aviso de viagem
 * longa e embarque, por nó de acessibilidade ou por OCR.
 */
class NoventaENoveOfferAdapter : PlatformAdapter {
    override val platform: String = "99"
    override val packageNames: Set<String> = setOf("com.app99.driver")

    override fun candidatesFromNodes(nodes: List<ScannedNode>): List<FieldCandidate> {
        val out = mutableListOf<FieldCandidate>()
        for (n in nodes) {
            // Money is added only when a value parses, while distance and duration are gated by
            // the has* checks instead.
            FieldPatterns.money(n.text)?.let {
                out += cand("value", n.text, it, Method.ACCESSIBILITY, n.left, n.top, n.right, n.bottom, 0.9)
            }
            if (FieldPatterns.hasDistance(n.text)) {
                out += cand("distance", n.text, FieldPatterns.distanceMiles(n.text),
                    Method.ACCESSIBILITY, n.left, n.top, n.right, n.bottom, 0.85)
            }
            if (FieldPatterns.hasDuration(n.text)) {
                out += cand("duration", n.text, FieldPatterns.durationMin(n.text),
                    Method.ACCESSIBILITY, n.left, n.top, n.right, n.bottom, 0.8)
                // A second reading that accepts a lettered or glued hour is added with a low
                // score, but only when it differs from durationMin: "1h4min" yields duration 4 and
                // duration_h 64.
                FieldPatterns.durationMinComHora(n.text)
                    ?.takeIf { it != FieldPatterns.durationMin(n.text) }
                    ?.let {
                        out += cand("duration_h", n.text, it, Method.ACCESSIBILITY,
                            n.left, n.top, n.right, n.bottom, 0.4)
                    }
            }
            // This call is not gated by hasDuration. Long-trip texts fail hasDuration, so "mais de
            // 56 min" reaches only this candidate, as aviso_longa 56.
            FieldPatterns.avisoPisoMin(n.text)?.let {
                out += cand("aviso_longa", n.text, it, Method.ACCESSIBILITY, n.left, n.top, n.right, n.bottom, 0.5)
            }
            if (FieldPatterns.mentionsPickup(n.text)) {
                // Pickup candidates carry no parsed value, only the raw text, bounds and score.
                out += cand("pickup", n.text, null, Method.ACCESSIBILITY, n.left, n.top, n.right, n.bottom, 0.7)
            }
        }
        return out
    }

    override fun candidatesFromOcr(blocks: List<OcrBlock>): List<FieldCandidate> {
        val out = mutableListOf<FieldCandidate>()
        for (b in blocks) {
            FieldPatterns.money(b.text)?.let {
                out += cand("value", b.text, it, Method.OCR, b.left, b.top, b.right, b.bottom, 0.7)
            }
            // OCR text goes through the same FieldPatterns calls as node text, so a change there
            // affects both paths.
            if (FieldPatterns.hasDistance(b.text)) {
                out += cand("distance", b.text, FieldPatterns.distanceMiles(b.text),
                    Method.OCR, b.left, b.top, b.right, b.bottom, 0.65)
            }
            if (FieldPatterns.hasDuration(b.text)) {
                out += cand("duration", b.text, FieldPatterns.durationMin(b.text),
                    Method.OCR, b.left, b.top, b.right, b.bottom, 0.6)
                FieldPatterns.durationMinComHora(b.text)
                    ?.takeIf { it != FieldPatterns.durationMin(b.text) }
                    ?.let { out += cand("duration_h", b.text, it, Method.OCR, b.left, b.top, b.right, b.bottom, 0.4) }
            }
            FieldPatterns.avisoPisoMin(b.text)?.let {
                out += cand("aviso_longa", b.text, it, Method.OCR, b.left, b.top, b.right, b.bottom, 0.5)
            }
            if (FieldPatterns.mentionsPickup(b.text)) {
                out += cand("pickup", b.text, null, Method.OCR, b.left, b.top, b.right, b.bottom, 0.55)
            }
        }
        return out
    }

    /**
     * Bounds are passed to FieldCandidate in the order left, top, right, bottom.
     */
    private fun cand(
        name: String, raw: String, parsed: Double?, method: Method,
        l: Int, t: Int, r: Int, b: Int, score: Double,
    ) = FieldCandidate(name, raw, parsed, method, l, t, r, b, score)
}
