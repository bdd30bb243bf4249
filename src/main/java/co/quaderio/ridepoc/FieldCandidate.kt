package co.quaderio.ridepoc

/**
 * Um valor que estava NA TELA do motorista, com a caixa onde apareceu e o
 * metodo pelo qual foi lido.
 */
data class FieldCandidate(
  val name: String,
  /** Texto como veio. */
  val raw: String,
  /** Numero interpretado. Nulo se nada lia. */
  val parsed: Double?,
  val method: Method,
  val left: Int,
  val top: Int,
  val right: Int,
  val bottom: Int,
  val score: Double
) {
  /** "esquerda,topo,direita,base". */
  val bounds: String get() = "$left,$top,$right,$bottom"
}
