// Stand-in for Mowzie's Mobs' AbilitySection (com.bobmowzie.mowziesmobs.server.ability.AbilitySection): one timed stage of an ability.
package com.bobmowzie.mowziesmobs.server.ability;

public class AbilitySection {
    public final int duration;

    public AbilitySection(int duration) {
        this.duration = duration;
    }
}
