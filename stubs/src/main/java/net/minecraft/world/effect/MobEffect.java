// Stand-in for Minecraft's MobEffect (net.minecraft.world.effect.MobEffect): a status effect kind.
package net.minecraft.world.effect;

public class MobEffect {
    private String name = "effect";

    public MobEffect(MobEffectCategory category, int color) {
    }

    public MobEffect named(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() { return name; }
}
