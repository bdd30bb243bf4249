/*
 * Stores the driver's card format and three on/off switches for optional lines in private
 * SharedPreferences, and turns them into the ordered list of lines the card shows. Every read goes
 * back to the preferences, so a change saved through the guardar methods shows on the next call to
 * linhas. The Context overload of linhas only reads the switches and passes them to the overload
 * that takes plain values, which holds all the selection rules.
 */
package co.quaderio.ridepoc.overlay

import android.content.Context

/**
 * O QUE o cartão escreve — o condutor escolhe o formato e as linhas.
 * A escolha mora nas preferências e é lida de cada vez que o cartão
 * monta as linhas.
 */
object FormatoDoCartao {
    private const val PREFS = "cartao_prefs"
    private const val CHAVE = "formato"
    private const val CHAVE_TOPO = "linha_topo"
    private const val CHAVE_FICA = "linha_fica"
    private const val CHAVE_GRADE = "linha_grade"

    /**
     * A switch never written reads as true, so every optional line starts switched on.
     */
    private fun lig(ctx: Context, k: String): Boolean =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(k, true)

    private fun gravar(ctx: Context, k: String, v: Boolean) {
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value for the next read.
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(k, v).apply()
    }

    // Interruptores das linhas opcionais; ligados de origem.
    fun topoLigado(ctx: Context): Boolean = lig(ctx, CHAVE_TOPO)

    fun ficaLigado(ctx: Context): Boolean = lig(ctx, CHAVE_FICA)

    fun gradeLigada(ctx: Context): Boolean = lig(ctx, CHAVE_GRADE)

    fun guardarTopo(ctx: Context, v: Boolean) {
        gravar(ctx, CHAVE_TOPO, v)
    }

    fun guardarFica(ctx: Context, v: Boolean) {
        gravar(ctx, CHAVE_FICA, v)
    }

    fun guardarGrade(ctx: Context, v: Boolean) {
        gravar(ctx, CHAVE_GRADE, v)
    }

    /** De origem: o cartão cheio. */
    const val COMPLETO = 0

    /** Só herói e topo. */
    const val COMPACTO = 1

    /** Herói, fica, topo e conta, sem interruptores. */
    const val MILHAS = 2

    fun ler(ctx: Context): Int =
        valido(ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(CHAVE, COMPLETO))

    fun guardar(ctx: Context, formato: Int) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putInt(CHAVE, valido(formato)).apply()
    }

    /**
     * Any value outside the three formats becomes COMPLETO. Example: a stored or given 5 is read
     * and saved as the full card.
     */
    fun valido(formato: Int): Int = if (formato in listOf(COMPLETO, COMPACTO, MILHAS)) formato else COMPLETO

    /** Uma linha do cartão. */
    enum class Linha { TOPO, CONTA, HEROI, FICA, GRADE }

    /** Linhas do formato, com os interruptores lidos das preferências. */
    fun linhas(ctx: Context, formato: Int, corridaLonga: Boolean): List<Linha> =
        linhas(formato, corridaLonga, topoLigado(ctx), ficaLigado(ctx), gradeLigada(ctx))

    /**
     * Quais as linhas que o formato pede, por ordem. Corrida longa e o
     * formato milhas têm listas fixas; nos outros formatos os
     * interruptores tiram o topo, o fica e a grade.
     */
    fun linhas(
        formato: Int,
        corridaLonga: Boolean,
        topo: Boolean = true,
        fica: Boolean = true,
        grade: Boolean = true,
    ): List<Linha> {
        // A long ride ignores both the format and the switches.
        if (corridaLonga) return listOf(Linha.TOPO, Linha.CONTA, Linha.HEROI)
        // MILHAS returns before the filter, so its switches have no effect.
        if (valido(formato) == MILHAS) return listOf(Linha.HEROI, Linha.FICA, Linha.TOPO, Linha.CONTA)
        val quer = when {
            valido(formato) == COMPACTO -> listOf(Linha.HEROI, Linha.TOPO)
            else -> listOf(Linha.HEROI, Linha.FICA, Linha.TOPO, Linha.GRADE)
        }
        // Only TOPO, FICA and GRADE can be removed, and HEROI always stays. Example: COMPLETO with
        // fica off gives HEROI, TOPO, GRADE.
        return quer.filter {
            when (it) {
                Linha.TOPO -> topo
                Linha.FICA -> fica
                Linha.GRADE -> grade
                else -> true
            }
        }
    }
}
