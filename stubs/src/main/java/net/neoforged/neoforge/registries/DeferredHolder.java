// Stand-in for NeoForge's DeferredHolder (net.neoforged.neoforge.registries.DeferredHolder): a registry entry filled in at registration.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds an id, plus the registered value once bind runs; get throws before that.
 */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceLocation id;
    private R value;

    protected DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    void bind(R value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return (T) value;
    }

    @Override
    public R value() { return get(); }

    public ResourceLocation getId() { return id; }

    @Override
    public String toString() { return "DeferredHolder{" + id + "}"; }
}
