// Stand-in for Minecraft's BuiltInRegistries (net.minecraft.core.registries.BuiltInRegistries): the game registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>();

    /**
     * Resolves only these three keys, by identity, and throws IllegalArgumentException for any
     * other registry key.
     */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
        if ((Object) key == Registries.ENTITY_TYPE) return (Registry<T>) ENTITY_TYPE;
        if ((Object) key == Registries.ITEM) return (Registry<T>) ITEM;
        if ((Object) key == Registries.CREATIVE_MODE_TAB) return (Registry<T>) CREATIVE_MODE_TAB;
        throw new IllegalArgumentException("Unknown registry " + key);
    }

    private BuiltInRegistries() {}
}
