/*
 * Turns a ride's fare, distances and times into a colored verdict, using the cost and targets
 * currently held in CostModel. The fare minus total miles times costPerMile gives the net amount,
 * which is divided by total hours and by total miles. The switched-on criteria then pick the
 * verdict in a fixed priority order. emoji maps that verdict string to a colored circle for
 * display.
 */
package co.quaderio.ridepoc.decision

import java.util.Locale

object DecisionEngine {

    data class Result(
        val netPerHour: Double?,        // líquido por hora (take-home)
        val verdict: String,            // "SETUP" | "UNKNOWN" | "NEUTRAL" | "DISTANCE_UNKNOWN" | "GREEN" | "YELLOW" | "RED"
        val reason: String,
        val rideCost: Double? = null,
        val fare: Double? = null,
        val netTotal: Double? = null,
        val totalMin: Double? = null,
        val totalMi: Double? = null
    )

    /**
     * 100% local. Nunca bloqueia nem decide aceitar/recusar — só colore a bolha
     * pelo líquido/hora (verde ≥ meta, amarelo até 15% abaixo, vermelho
     * abaixo) e vermelho se a corrida passar do filtro de distância ou da meta por milha.
     */
    fun evaluate(
        fare: Double,
        pickupMi: Double?, pickupMin: Double?,
        tripMi: Double?, tripMin: Double?
    ): Result {
        if (!CostModel.configured) {
            return Result(null, "SETUP", "set up your numbers first — Settings or link your TrueEarn account")
        }

        /**
         * A missing pickup or trip value counts as zero in these sums.
         */
        val totMi = (pickupMi ?: 0.0) + (tripMi ?: 0.0)
        val totMin = (pickupMin ?: 0.0) + (tripMin ?: 0.0)
        /**
         * Requiring positive minutes also keeps the per-hour division below from dividing by zero.
         * A missing trip distance always gives UNKNOWN.
         */
        if (totMin <= 0 || tripMi == null) {
            return Result(null, "UNKNOWN", "dados insuficientes")
        }

        val rideCost = totMi * CostModel.costPerMile
        val netTotal = fare - rideCost
        /**
         * Example: fare 12, pickup 1 mi/4 min, trip 3 mi/11 min, cost 0.50 gives a ride cost of
         * 2.00, a net of 10.00 over 15 min, so 40.00/h and 2.50/mi.
         */
        val netPerHour = netTotal / (totMin / 60.0)
        val netPerMile = if (totMi > 0) netTotal / totMi else 0.0

        // each criterion that is ON filters the ride unless it is met
        val targetPerMileMet = !CostModel.useMile || CostModel.targetPerMile <= 0 || netPerMile >= CostModel.targetPerMile
        val longRun = CostModel.useDistance && totMi > CostModel.maxDistance

        /**
         * The mile switch counts only when a per-mile target is set.
         */
        val anyOn = CostModel.useHourly || (CostModel.useMile && CostModel.targetPerMile > 0) || CostModel.useDistance
        val netHourlyPassesIfHourly = !CostModel.useHourly || netPerHour >= CostModel.takeHomeTarget
        // hourly target is the green, up to 15% below it is amber, below that is red.
        val netHourlyInYellowBand = !CostModel.useHourly || netPerHour >= CostModel.takeHomeTarget * CostModel.LIMIAR_AMARELO

        /**
         * Branch order matters. An unknown pickup distance is reported before the distance check
         * runs, and distance or per-mile failures turn the ride red even when the hourly rate is
         * high.
         */
        val verdict = when {
            !anyOn                                              -> "NEUTRAL"   // nothing to alert on
            CostModel.useDistance && pickupMi == null           -> "DISTANCE_UNKNOWN"
            (longRun || !targetPerMileMet)                      -> "RED"       // real failure
            netHourlyPassesIfHourly                             -> "GREEN"
            netHourlyInYellowBand                               -> "YELLOW"    // missed hourly, but not far
            else                                                -> "RED"       // well below hourly → red
        }

        /**
         * Locale.US keeps a dot as the decimal separator whatever the device locale is.
         */
        val reason = "£%.2f/h net · ride cost £%.2f · %.0f min · %.1f mi (pickup %.1f + trip %.1f)".format(
            Locale.US, netPerHour, rideCost, totMin, totMi, pickupMi ?: 0.0, tripMi
        )

        return Result(netPerHour, verdict, reason, rideCost, fare, netTotal, totMin, totMi)
    }

    /**
     * Any unrecognized verdict, including null, gets the white circle.
     */
    fun emoji(verdict: String?): String = when (verdict) {
        "GREEN" -> "🟢"
        "RED" -> "🔴"
        "YELLOW" -> "🟡"
        else -> "⚪"   // NEUTRAL / DISTANCE_UNKNOWN / SETUP / UNKNOWN
    }
}
