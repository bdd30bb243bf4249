package co.quaderio.ridepoc

/**
 * Status do reconhecimento de texto (OCR).
 */
enum class OcrStatus { OK, FAILED, RATE_LIMITED, SKIPPED_NO_API }
