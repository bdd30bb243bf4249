package co.quaderio.ridepoc

/**
 * Moedas reconhecidas: o símbolo exibido e os padrões (regex) que as identificam no texto.
 */
enum class Moeda(val simbolo: String, val padroes: List<String>) {

  LIBRA("£", listOf("£", "GBP")),
  EURO("€", listOf("€", "EUR")),
  REAL("R\$", listOf("R\\$", "BRL")),
  DOLAR("\$", listOf("\\$", "USD"))
}
