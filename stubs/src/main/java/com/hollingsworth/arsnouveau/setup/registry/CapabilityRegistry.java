// Stand-in for Ars Nouveau's CapabilityRegistry (com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry): the mana pool of each living entity.
package com.hollingsworth.arsnouveau.setup.registry;

import com.hollingsworth.arsnouveau.api.mana.IManaCap;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

public class CapabilityRegistry {
    /**
     * Pools are held only in this in-memory map and are never saved, while Ars Nouveau keeps mana
     * on the entity and saves it with it.
     */
    private static final Map<LivingEntity, IManaCap> MANA = new WeakHashMap<>();

    /** The entity's pool, made on first use (100 of 100 mana). */
    public static IManaCap getMana(LivingEntity entity) {
        if (entity == null) return null;
        synchronized (MANA) {
            return MANA.computeIfAbsent(entity, e -> new ManaCap(100));
        }
    }

    private static final class ManaCap implements IManaCap {
        private double mana;
        private int maxMana;

        ManaCap(int max) {
            this.maxMana = max;
            this.mana = max;
        }

        @Override public double getCurrentMana() { return mana; }
        @Override public int getMaxMana() { return maxMana; }
        @Override public void setMana(double mana) { this.mana = Math.max(0, Math.min(maxMana, mana)); }

        @Override
        public void setMaxMana(int max) {
            this.maxMana = Math.max(0, max);
            this.mana = Math.min(mana, maxMana);
        }

        @Override
        public double removeMana(double amount) {
            mana = Math.max(0, mana - Math.max(0, amount));
            return mana;
        }

        @Override
        public double addMana(double amount) {
            mana = Math.min(maxMana, mana + Math.max(0, amount));
            return mana;
        }
    }
}
