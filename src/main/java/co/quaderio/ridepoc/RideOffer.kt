/*
 * Immutable record of one captured screen event, holding the source package and window details,
 * extracted field candidates, parsed numeric ride values, the OCR outcome, timings and the
 * screenshot reference, plus a derived end-to-end duration.
 */
package co.quaderio.ridepoc

/**
 * Being a data class, equals, hashCode and copy cover only these constructor fields; nullable
 * numbers stay null when a value was not extracted.
 */
data class RideOffer(
    val platform: String,
    val eventPackage: String,
    val rootPackage: String?,
    val eventType: String,
    val captureReason: CaptureReason,
    val candidates: List<FieldCandidate>,
    val isOffer: Boolean,
    val pisoNaoLido: Double? = null,
    val paradas: Int? = null,
    val fare: Double?,
    val pickupMi: Double?,       // até o embarque
    val pickupMin: Double?,
    val tripMi: Double?,         // da viagem (embarque→destino)
    val tripMin: Double?,
    val netPerHour: Double?,
    val perMile: Double?,
    val rideCost: Double? = null,
    val netTotal: Double? = null,
    val totalMin: Double? = null,
    val totalMi: Double? = null,
    val verdict: String?,
    val decisionReason: String?,
    val ocrStatus: OcrStatus,
    val ocrErrorCode: Int?,
    val eventTimeMs: Long,
    val endMs: Long,
    val ocrMs: Long,
    val screenWidth: Int,
    val screenHeight: Int,
    val orientation: String,
    val windowIndex: Int,
    val windowBounds: String?,   // dump de bounds
    val windowCount: Int,
    val targetWindowCount: Int,
    val screenshotFile: String?,
    val capturedAtWallMs: Long,
    val rawNodes: List<String>,
    val ocrBlocks: List<String>
) {
    /**
     * Recomputed on every read and left out of equals; for example, eventTimeMs 1000 and endMs
     * 1450 give 450.
     */
    val endToEndMs: Long get() = endMs - eventTimeMs
}
