package co.quaderio.ridepoc

/**
 * Como o valor foi obtido.
 */
enum class Method {

  /** Veio pela árvore de acessibilidade. */
  ACCESSIBILITY,

  /** Veio do OCR. */
  OCR
}
