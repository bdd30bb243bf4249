/*
 * Closed set of reasons for a capture, with CAPTURED its only value.
 */
package co.quaderio.ridepoc

enum class CaptureReason { CAPTURED }
