/*
 * Keeps a trusted hour and a total powered-on time in a key-value store, and moves both forward by
 * what the monotonic clock has run since the last stored mark. Each public method calls bater
 * first, so every read includes the time up to that call. The methods are synchronized, so their
 * read-modify-write sequences on the store do not interleave within one instance. confirmar sets
 * the trusted hour to the server value and ties it to the current boot id. agora trusts that hour
 * alone only while the boot id still matches.
 */
package co.quaderio.ridepoc.licenca

/**
 * Tempo em que se pode confiar: a hora confirmada pelo servidor avança
 * com o relógio monotónico (`decorrido`), e o tempo total ligado soma-se
 * entre arranques. O relógio de parede só entra quando não há hora
 * confirmada no arranque actual, e nunca faz o tempo recuar.
 */
class TempoConfiavel(
    private val cofre: Cofre,
    private val relogio: () -> Long,
    private val decorrido: () -> Long,
    private val arranque: () -> Long,
) {
    interface Cofre {
        fun ler(chave: String, omissao: Long): Long
        fun gravar(chave: String, valor: Long)
    }

    /**
     * Soma à hora confirmada e ao tempo ligado o que o relógio monotónico
     * andou desde o último toque, e guarda a nova marca.
     */
    @Synchronized
    fun bater() {
        val mono = decorrido()
        val boot = arranque()
        // The default -1 stands for no earlier mark, which the first branch of delta tests.
        val monoPrevio = cofre.ler(K_DECORRIDO, -1)
        val bootPrevio = cofre.ler(K_ARRANQUE, -1)
        // Example: a mark of 5000 in boot 7 followed by 8000 in boot 7 gives 3000. A reading of
        // 2000 in boot 8 gives 2000, the whole uptime of the new boot.
        val delta = when {
            // Primeiro toque: ainda não há marca, nada a contar.
            monoPrevio < 0 -> 0L
            // Mesmo arranque: conta o que o monotónico andou.
            boot == bootPrevio && mono >= monoPrevio -> mono - monoPrevio
            // Arranque novo (ou monotónico a recuar): conta todo o
            // decorrido deste arranque.
            else -> mono
        }
        if (delta > 0) {
            val base = cofre.ler(K_HORA, 0)
            // The trusted hour advances only after a confirmation has set it above zero.
            if (base > 0) cofre.gravar(K_HORA, base + delta)
            cofre.gravar(K_LIGADO, cofre.ler(K_LIGADO, 0) + delta)
        }
        cofre.gravar(K_DECORRIDO, mono)
        cofre.gravar(K_ARRANQUE, boot)

        // Na primeira vez, regista a data de início.
        if (cofre.ler(K_PRIMEIRA, 0) == 0L) cofre.gravar(K_PRIMEIRA, relogio())
    }

    /**
     * Uma confirmação do servidor: grava a hora verdadeira e o arranque
     * em que foi confirmada.
     */
    @Synchronized
    fun confirmar(horaDoServidorMs: Long) {
        // bater runs first so the time before the confirmation is added to the powered-on total.
        // The hour it adds is then replaced by the server value.
        bater()
        cofre.gravar(K_HORA, horaDoServidorMs)
        cofre.gravar(K_ANCORA, arranque())
    }

    /**
     * Que horas são: a hora confirmada, se foi confirmada neste mesmo
     * arranque; senão a maior entre ela e o relógio de parede.
     */
    @Synchronized
    fun agora(): Long {
        bater()
        val base = cofre.ler(K_HORA, 0)
        if (base > 0 && cofre.ler(K_ANCORA, -1) == arranque()) return base
        // With no confirmation in this boot, maxOf stops the wall clock from putting time behind
        // the stored hour. When base is 0, this is just the wall clock.
        return maxOf(base, relogio())
    }

    /** Tempo total com o aparelho ligado, somado entre arranques. */
    @Synchronized
    fun ligadoMs(): Long {
        bater()
        return cofre.ler(K_LIGADO, 0)
    }

    /** Data da primeira utilização, pelo relógio de parede. */
    @Synchronized
    fun primeiraVezMs(): Long {
        bater()
        return cofre.ler(K_PRIMEIRA, 0)
    }

    companion object {
        private const val K_HORA = "tc_hora"
        private const val K_DECORRIDO = "tc_decorrido"
        private const val K_LIGADO = "tc_ligado"
        private const val K_ARRANQUE = "tc_arranque"
        private const val K_ANCORA = "tc_ancora"
        const val K_PRIMEIRA = "primeira_vez"
    }
}
