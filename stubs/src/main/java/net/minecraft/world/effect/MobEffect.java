// Stand-in for Minecraft's MobEffect (net.minecraft.world.effect.MobEffect): a status effect kind.
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private String name = "effect";

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() { return category; }

    public MobEffect named(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() { return name; }
}
