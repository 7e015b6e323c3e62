// Stand-in for Mowzie's Mobs' ConfigHandler (com.bobmowzie.mowziesmobs.server.config.ConfigHandler): the common config values read.
package com.bobmowzie.mowziesmobs.server.config;

public final class ConfigHandler {
    public static final Common COMMON = new Common();

    public static final class Common {
        public final ToolsAndAbilities TOOLS_AND_ABILITIES = new ToolsAndAbilities();
    }

    public static final class ToolsAndAbilities {
        public final ElokosaPaw ELOKOSA_PAW = new ElokosaPaw();
        public final SunsBlessing SUNS_BLESSING = new SunsBlessing();
        public final EarthrendGauntlet EARTHREND_GAUNTLET = new EarthrendGauntlet();
    }

    public static final class ElokosaPaw {
        public final Value<Integer> effectDuration = new Value<>(600);
    }

    public static final class SunsBlessing {
        public final Value<Double> sunsBlessingAttackMultiplier = new Value<>(1.0);
    }

    public static final class EarthrendGauntlet {
        public final Value<Boolean> enableTunneling = new Value<>(true);
    }

    /**
     * Values here are fixed at construction, whereas Mowzie's Mobs loads its common config values
     * from a config file.
     */
    public static final class Value<T> {
        private T value;

        Value(T value) { this.value = value; }

        public T get() { return value; }
    }

    private ConfigHandler() {}
}
