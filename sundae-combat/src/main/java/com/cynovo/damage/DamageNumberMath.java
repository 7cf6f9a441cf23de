/*
 * Adds up the health and the absorption lost by a hit.
 */
package com.cynovo.damage;

public final class DamageNumberMath {
    private DamageNumberMath() {
    }

    /**
     * Each loss is clamped at zero on its own, so a gain in one does not cancel a loss in the
     * other. For example health 20 to 15 and absorption 4 to 0 gives 9.
     */
    public static double displayedDamage(float healthBefore, float healthAfter, float absorptionBefore, float absorptionAfter) {
        double healthLoss = Math.max(0.0, healthBefore - healthAfter);
        double absorptionLoss = Math.max(0.0, absorptionBefore - absorptionAfter);
        return healthLoss + absorptionLoss;
    }
}
