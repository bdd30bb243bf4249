package co.quaderio.ridepoc

/** Nó lido da tela. */
data class ScannedNode(
    val text: String,        // rótulo lido
    val className: String,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
) {
    /** Retângulo de tela do nó, "esquerda,topo,direita,inferior". */
    val bounds: String get() = "$left,$top,$right,$bottom"
}
