/*
 * Holds this mod's server-tunable numbers and switches as one NeoForge config spec, grouped into
 * the sections mana, channels, geomancy, acid, paws, cooldowns and native_behavior. The static
 * block builds every entry once, in a fixed order, and publishes the finished spec as SPEC; the
 * static getters then read the live values through the stored handles. Per-ability entries are
 * generated from Ability.values(), so their keys and defaults come from each constant's id and
 * default fields. The spec has to be registered and loaded before any getter runs, because
 * NeoForge config values refuse reads until then.
 */
package dev.jalrero.platform;

import dev.jalrero.Ability;

import java.util.EnumMap;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class MowzieConfig {
    public static final ModConfigSpec SPEC;

    /**
     * Every Ability gets a cost entry and a cooldown entry, but UPKEEP only holds abilities whose
     * channel() is true, so upkeep() must only be called with a channelling ability.
     */
    private static final EnumMap<Ability, ModConfigSpec.IntValue> COST = new EnumMap<>(Ability.class);
    private static final EnumMap<Ability, ModConfigSpec.IntValue> UPKEEP = new EnumMap<>(Ability.class);
    private static final EnumMap<Ability, ModConfigSpec.IntValue> COOLDOWN = new EnumMap<>(Ability.class);
    private static final ModConfigSpec.IntValue AMPLIFY;
    private static final ModConfigSpec.IntValue EXTEND;
    private static final ModConfigSpec.IntValue MAX_CHANNEL;
    private static final ModConfigSpec.IntValue MASS;
    private static final ModConfigSpec.IntValue PILLAR_HEIGHT;
    private static final ModConfigSpec.IntValue MAX_GEOMANCY;
    private static final ModConfigSpec.IntValue MAX_POISON;
    private static final ModConfigSpec.IntValue MAX_PAW_DURATION;
    private static final ModConfigSpec.IntValue MAX_PAW_AMPLIFIER;
    private static final ModConfigSpec.DoubleValue PAW_RADIUS;
    private static final ModConfigSpec.DoubleValue MAX_PAW_RADIUS;
    private static final ModConfigSpec.BooleanValue ENABLED;
    private static final ModConfigSpec.BooleanValue CREATIVE;
    private static final ModConfigSpec.BooleanValue TERRAIN;
    private static final ModConfigSpec.BooleanValue MOVEMENT;
    private static final ModConfigSpec.BooleanValue PULSE_MOVEMENT;

    static {
        // Each push opens a named section and each pop closes it, so every entry lands in the
        // section pushed last; the pops must stay paired with the pushes for the keys to nest as
        // shown.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        b.push("mana");
        // The key is the ability id and the default is its mana field, so adding an Ability
        // constant adds a config line with no change here.
        for (Ability a : Ability.values()) COST.put(a, b.defineInRange(a.id, a.mana, 0, 1_000_000));
        AMPLIFY = b.comment("Additional payload mana per written Amplify at launch and each channel renewal.")
                .defineInRange("per_amplify", 10, 0, 1_000_000);
        b.pop().push("channels");
        for (Ability a : Ability.values())
            if (a.channel()) UPKEEP.put(a, b.defineInRange(a.id + "_per_second", a.upkeep, 0, 1_000_000));
        EXTEND = b.comment("Active duration ticks added per Extend Time.").defineInRange("extend_ticks", 20, 0, 72000);
        // The lower bound of 1 keeps the active-tick cap above zero even when set to its minimum.
        MAX_CHANNEL = b.defineInRange("maximum_active_ticks", 200, 1, 72000);
        b.pop().push("geomancy");
        MASS = b.comment("Payload mana per Geomantic Mass. Sizes follow the native gauntlet tiers, capped at Huge.")
                .defineInRange("per_mass", 20, 0, 1_000_000);
        PILLAR_HEIGHT = b.comment("Maximum height of one pillar. Growth stops at solid ceilings.")
                .defineInRange("pillar_height", 8, 1, 64);
        MAX_GEOMANCY = b.comment("Maximum lifetime of a floating boulder or pillar in ticks.")
                .defineInRange("maximum_lifetime_ticks", 1200, 20, 72000);
        b.pop().push("acid");
        MAX_POISON = b.comment("Maximum poison duration in ticks for acid glyphs, including Extend Time.")
                .defineInRange("maximum_poison_ticks", 1200, 80, 72000);
        b.pop().push("paws");
        PAW_RADIUS = b.comment("Base curse radius; native paws use ten blocks.")
                .defineInRange("radius", 10.0, 0.1, 64.0);
        MAX_PAW_RADIUS = b.comment("Maximum radius including one block per AoE augment.")
                .defineInRange("maximum_radius", 24.0, 0.1, 64.0);
        MAX_PAW_DURATION = b.comment("Maximum duration in ticks. Base duration follows the native Elokosa Paw configuration.")
                .defineInRange("maximum_duration_ticks", 1200, 1, 72000);
        MAX_PAW_AMPLIFIER = b.comment("Highest zero-based curse amplifier. Eclipse has no strength scaling.")
                .defineInRange("maximum_amplifier", 3, 0, 10);
        b.pop().push("cooldowns");
        ENABLED = b.define("enabled", true);
        CREATIVE = b.define("creative_cooldown", false);
        // Cooldowns are stored in seconds (0 to 3600) and converted to ticks only when read.
        for (Ability a : Ability.values())
            COOLDOWN.put(a, b.defineInRange(a.id + "_seconds", a.cooldownSeconds, 0, 3600));
        b.pop().push("native_behavior");
        TERRAIN = b.comment("Allow the native ice breath's temporary surface-water freezing. Original Mowzie casts are unaffected.")
                .define("freeze_surface_water", true);
        MOVEMENT = b.comment("Apply the native Solar Beam player's Slowness III to the actual emitting player. Mobs receive no added restriction.")
                .define("solar_player_slowness", true);
        PULSE_MOVEMENT = b.comment("Apply Solar Flare/Supernova preparation slowness to the actual player emitter.")
                .define("solar_pulse_player_slowness", true);
        b.pop();
        // SPEC is assigned after every handle above, so all fields are final and filled by the
        // time the class finishes initialising.
        SPEC = b.build();
    }

    public static int cost(Ability a) { return COST.get(a).get(); }
    public static int upkeep(Ability a) { return UPKEEP.get(a).get(); }
    public static int amplifyCost() { return AMPLIFY.get(); }
    public static int extendTicks() { return EXTEND.get(); }
    public static int maxChannelTicks() { return MAX_CHANNEL.get(); }
    public static double pawRadius() { return PAW_RADIUS.get(); }
    public static double maxPawRadius() { return MAX_PAW_RADIUS.get(); }
    public static int maxPawDuration() { return MAX_PAW_DURATION.get(); }
    public static int maxPawAmplifier() { return MAX_PAW_AMPLIFIER.get(); }
    public static int maxPoisonTicks() { return MAX_POISON.get(); }
    public static int massCost() { return MASS.get(); }
    public static int pillarHeight() { return PILLAR_HEIGHT.get(); }
    public static int maxGeomancyTicks() { return MAX_GEOMANCY.get(); }
    public static boolean cooldownsEnabled() { return ENABLED.get(); }
    public static boolean creativeCooldown() { return CREATIVE.get(); }
    /**
     * Converts seconds to game ticks at 20 per second; a 5-second setting gives 100 ticks, and the
     * 3600 maximum gives 72000.
     */
    public static int cooldownTicks(Ability a) { return COOLDOWN.get(a).get() * 20; }
    public static boolean freezeTerrain() { return TERRAIN.get(); }
    public static boolean solarSlowness() { return MOVEMENT.get(); }
    public static boolean pulseSlowness() { return PULSE_MOVEMENT.get(); }

    private MowzieConfig() {}
}
