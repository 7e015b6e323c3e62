// Stand-in for Ars Conflux API's PersistentCooldowns (dev.arsconflux.api.casting.PersistentCooldowns): named cooldown stores per entity, timed by game time.
package dev.arsconflux.api.casting;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class PersistentCooldowns {
    private static final Map<ResourceLocation, Namespace> NAMESPACES = new HashMap<>();

    public static Namespace register(ResourceLocation id, String key) {
        return NAMESPACES.computeIfAbsent(id, ignored -> new Namespace());
    }

    public static final class Namespace {
        private final Map<LivingEntity, Map<String, Long>> ends = new WeakHashMap<>();

        private Namespace() {
        }

        public long remaining(LivingEntity entity, String id) {
            Map<String, Long> store = ends.get(entity);
            Long end = store == null ? null : store.get(id);
            return end == null ? 0 : Math.max(0, end - entity.level().getGameTime());
        }

        public void extend(LivingEntity entity, String id, int ticks) {
            if (ticks <= 0) return;
            long end = entity.level().getGameTime() + ticks;
            ends.computeIfAbsent(entity, ignored -> new HashMap<>()).merge(id, end, Math::max);
        }

        public void copyState(LivingEntity source, LivingEntity target) {
            Map<String, Long> store = ends.get(source);
            if (store == null) ends.remove(target);
            else ends.put(target, new HashMap<>(store));
        }
    }

    private PersistentCooldowns() {}
}
