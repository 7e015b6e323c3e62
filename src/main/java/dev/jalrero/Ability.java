/*
 * Fixed table of spell abilities, each holding a string id, a display name and six integer tuning
 * values given positionally to the constructor. The predicate methods sort the constants into
 * families by identity or by declaration order. AcidBallGlyph prices its cast with the ACID_BALL
 * constant, and GeomancyCasting reads activeTicks and lifetime to size the duration and length of
 * its sessions.
 */
package dev.jalrero;

public enum Ability {
    /**
     * Arguments run id, name, mana, upkeep, activeTicks, warmupTicks, lifetime, cooldownSeconds;
     * swapping two int columns still compiles.
     */
    SUNSTRIKE("sunstrike", "Sunstrike", 50, 0, 0, 35, 1260, 3),
    SOLAR_BEAM("solar_beam", "Solar Beam", 80, 60, 55, 20, 230, 12),
    SOLAR_FLARE("solar_flare", "Solar Flare", 50, 0, 0, 13, 32, 6),
    SUPERNOVA("supernova", "Supernova", 250, 0, 0, 44, 92, 30),
    ICE_BREATH("ice_breath", "Ice Breath", 40, 20, 60, 10, 215, 6),
    ICE_BALL("ice_ball", "Ice Ball", 60, 0, 0, 0, 1200, 3),
    ROCK_SLING("rock_sling", "Rock Sling", 90, 0, 0, 20, 70, 3),
    BOULDER_LIFT("boulder_lift", "Boulder Lift", 60, 0, 300, 0, 1500, 4),
    PILLAR_RISE("pillar_rise", "Pillar Rise", 80, 0, 300, 0, 1500, 8),
    TUNNEL("tunnel", "Tunnel", 60, 20, 100, 0, 400, 10),
    ACID_BALL("acid_ball", "Acid Ball", 40, 0, 0, 0, 1200, 3),
    ACID_SPLASH("acid_splash", "Acid Splash", 30, 0, 0, 0, 8, 3),
    PAW_FULL("paw_full", "Full Moon Curse", 50, 0, 0, 0, 26, 90),
    PAW_GIBBOUS("paw_gibbous", "Gibbous Moon Curse", 50, 0, 0, 0, 26, 90),
    PAW_HALF("paw_half", "Half Moon Curse", 35, 0, 0, 0, 26, 90),
    PAW_CRESCENT("paw_crescent", "Crescent Moon Curse", 100, 0, 0, 0, 26, 90),
    PAW_NEW("paw_new", "New Moon Curse", 150, 0, 0, 0, 26, 90);

    public final String id;
    public final String name;
    public final int mana;
    public final int upkeep;
    /**
     * GeomancyCasting treats 0 here as a special case: its duration floor becomes 0 instead of 1,
     * so an ability with no active ticks may end up with a duration of 0.
     */
    public final int activeTicks;
    public final int warmupTicks;
    /**
     * GeomancyCasting runs its session for max(lifetime, duration + 100) ticks; e.g. BOULDER_LIFT
     * with duration 300 gets max(1500, 400) = 1500.
     */
    public final int lifetime;
    public final int cooldownSeconds;

    Ability(String id, String name, int mana, int upkeep, int activeTicks, int warmupTicks, int lifetime, int cooldownSeconds) {
        this.id = id;
        this.name = name;
        this.mana = mana;
        this.upkeep = upkeep;
        this.activeTicks = activeTicks;
        this.warmupTicks = warmupTicks;
        this.lifetime = lifetime;
        this.cooldownSeconds = cooldownSeconds;
    }

    public boolean channel() {
        return this == SOLAR_BEAM || this == ICE_BREATH || this == TUNNEL;
    }

    public boolean pulse() {
        return this == SOLAR_FLARE || this == SUPERNOVA;
    }

    /**
     * Works by ordinal range, so PAW_FULL through PAW_NEW must stay contiguous: a constant
     * inserted between them becomes a paw, and one added after PAW_NEW does not.
     */
    public boolean paw() {
        return this.ordinal() >= PAW_FULL.ordinal() && this.ordinal() <= PAW_NEW.ordinal();
    }

    /**
     * TUNNEL is both geomancy and channel, so it passes both checks.
     */
    public boolean geomancy() {
        return this == ROCK_SLING || this == BOULDER_LIFT || this == PILLAR_RISE || this == TUNNEL;
    }
}
