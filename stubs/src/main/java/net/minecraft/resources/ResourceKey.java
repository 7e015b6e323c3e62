// Stand-in for Minecraft's ResourceKey (net.minecraft.resources.ResourceKey): a typed registry key.
package net.minecraft.resources;

/**
 * Unlike Minecraft, equal locations yield distinct, unequal keys.
 */
public final class ResourceKey<T> {
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    public static <T> ResourceKey<T> createRegistryKey(ResourceLocation location) { return new ResourceKey<>(location); }

    @Override
    public String toString() { return "ResourceKey[" + location + "]"; }
}
