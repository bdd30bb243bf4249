package co.quaderio.ridepoc

/**
 * Os apps de parceiro (MOTORISTA) conhecidos; `lido` marca os que o app sabe LER.
 */
enum class AppMotorista(val etiqueta: String, val pacote: String, val lido: Boolean) {
  UBER("Uber Driver", "com.ubercab.driver", true),
  BOLT("Bolt Driver", "ee.mtakso.driver", true),
  NOVENTA_E_NOVE("99 Motorista", "com.app99.driver", true),
  LYFT("Lyft Driver", "com.lyft.android.driver", false),
  INDRIVE("inDrive", "sinet.startup.inDriver", false)
}
