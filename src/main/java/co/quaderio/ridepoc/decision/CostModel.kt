/*
 * Keeps the driver's cost per mile, hourly take-home target, per-mile target, country and
 * color-filter switches in one process-wide object that DecisionEngine reads on every evaluation.
 * Each setter writes its values to the "decision_prefs" SharedPreferences with apply() and then
 * updates the @Volatile fields, so readers on other threads see the new values. Until load runs,
 * the fields hold their defaults and configured is false, so every evaluation returns SETUP.
 */
package co.quaderio.ridepoc.decision

import android.content.Context

import co.quaderio.ridepoc.Moeda
import co.quaderio.ridepoc.Pais
import co.quaderio.ridepoc.Unidade
import co.quaderio.ridepoc.adapters.FieldPatterns

object CostModel {
    private const val PREFS = "decision_prefs"

    const val DEFAULT_COST_PER_MILE = 0.50
    const val DEFAULT_TAKE_HOME_TARGET = 30.0

    /**
     * DecisionEngine multiplies total miles (pickup plus trip) by this value to get the ride cost.
     */
    @Volatile var costPerMile: Double = DEFAULT_COST_PER_MILE
    @Volatile var takeHomeTarget: Double = DEFAULT_TAKE_HOME_TARGET
    /**
     * When false, DecisionEngine.evaluate stops at SETUP. Only mudarMeta and save set it to true,
     * and load restores it.
     */
    @Volatile var configured: Boolean = false

    // --- Target + criteria. Target is net per mile;
    // the switches only govern which criteria FILTER the ticker color. ---
    @Volatile var targetPerMile: Double = 0.0          // net target per mile (0 = unset)
    @Volatile var useHourly: Boolean = true            // color by net/hr vs take-home target
    @Volatile var useMile: Boolean = true              // color by net/mile vs targetPerMile
    @Volatile var useDistance: Boolean = false         // color by total distance vs maxDistance
    /**
     * A ride counts as long only when total miles are strictly greater than this value, so exactly
     * 4.0 miles passes.
     */
    @Volatile var maxDistance: Double = 4.0            // miles

    // yellow = within 15% of the take-home target
    const val LIMIAR_AMARELO = 0.85

    // --- Passo e limites da meta por hora ---
    const val PASSO_META = 5.0
    const val META_MIN = 5.0
    /**
     * mudarMeta clamps to this range: 250.0 is stored as 200.0, and 3.0 is stored as 5.0.
     */
    const val META_MAX = 200.0

    // --- País atual escolhido pelo usuário (vazio até ser escolhido) ---
    @Volatile var pais: Pais? = null

    // A moeda e a unidade EFETIVAS que a interface usa: vêm do país
    // escolhido e, na falta dele, caem em libra por milha.
    val moeda: Moeda get() = pais?.moeda ?: Moeda.LIBRA
    val unidade: Unidade get() = pais?.unidade ?: Unidade.MILHA

    /**
     * Only the country code is persisted. load rebuilds the Pais from that code.
     */
    fun guardarPais(ctx: Context, novo: Pais) {
        pais = novo
        FieldPatterns.usarPais(novo.moeda, novo.unidade)
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putString("pais", novo.codigo).apply()
    }

    fun saveCriteria(ctx: Context, hourly: Boolean, mile: Boolean, distance: Boolean, maximum: Double) {
        // Throws IllegalArgumentException for NaN, infinity, zero or a negative value before
        // anything is written.
        require(maximum.isFinite() && maximum > 0)
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean("use_hourly", hourly)
            .putBoolean("use_mile", mile)
            .putBoolean("use_distance", distance)
            .putFloat("max_distance", maximum.toFloat())
            .apply()
        // targetPerMile is left unchanged here; only save and load assign it.
        useHourly = hourly; useMile = mile; useDistance = distance; maxDistance = maximum
    }

    // Ajusta a meta por hora, limitada a [META_MIN, META_MAX], e a persiste.
    fun mudarMeta(ctx: Context, nova: Double) {
        takeHomeTarget = nova.coerceIn(META_MIN, META_MAX)
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putFloat("take_home_target", takeHomeTarget.toFloat())
            .putBoolean("configured", true)
            .apply()
        configured = true
    }

    fun load(ctx: Context) {
        val p = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        costPerMile = p.getFloat("cost_per_mile", DEFAULT_COST_PER_MILE.toFloat()).toDouble()
        takeHomeTarget = p.getFloat("take_home_target", DEFAULT_TAKE_HOME_TARGET.toFloat()).toDouble()
        configured = p.getBoolean("configured", false)
        pais = Pais.porCodigo(p.getString("pais", null))
        // Passes the effective currency and unit, so FieldPatterns gets LIBRA and MILHA when no
        // country was stored.
        FieldPatterns.usarPais(moeda, unidade)
        targetPerMile = p.getFloat("target_per_mile_v2", 0f).toDouble()
        useHourly = p.getBoolean("use_hourly", true)
        // The default depends on the targetPerMile read just above, so these two lines must keep
        // this order. For example, a stored target of 1.2 with no use_mile key turns the mile
        // criterion on.
        useMile = p.getBoolean("use_mile", targetPerMile > 0)
        useDistance = p.getBoolean("use_distance", false)
        maxDistance = p.getFloat("max_distance", 4f).toDouble()
        // drop the legacy single-target key
        if (p.contains("target_per_mile")) p.edit().remove("target_per_mile").apply()
    }

    /**
     * targetMile defaults to the current field, so callers that pass only cost and target keep the
     * existing per-mile target. Every number is stored as a Float, so it comes back with Float
     * precision.
     */
    fun save(ctx: Context, cost: Double, target: Double,
             targetMile: Double = targetPerMile) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putFloat("cost_per_mile", cost.toFloat())
            .putFloat("take_home_target", target.toFloat())
            .putFloat("target_per_mile_v2", targetMile.toFloat())
            .putBoolean("configured", true)
            .apply()
        // The fields are updated only after the asynchronous apply() has been queued.
        configured = true
        targetPerMile = targetMile
        costPerMile = cost
        takeHomeTarget = target
    }

    // resumo da meta e do custo atuais
    val source: String get() = "líquido £${takeHomeTarget.toInt()}/h · custo £${"%.2f".format(costPerMile)}/milha"
}
