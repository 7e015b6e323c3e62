// Stand-in for Ars Conflux API's ArsManaAccount (dev.arsconflux.api.resource.ArsManaAccount): the caster's Ars Nouveau mana pool as an account.
package dev.arsconflux.api.resource;

import com.hollingsworth.arsnouveau.api.mana.IManaCap;
import com.hollingsworth.arsnouveau.api.spell.wrapped_caster.IWrappedCaster;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

public final class ArsManaAccount implements ResourceAccount {
    private final IWrappedCaster caster;

    public ArsManaAccount(IWrappedCaster caster) {
        this.caster = caster;
    }

    private IManaCap pool() {
        return caster == null ? null : CapabilityRegistry.getMana(caster.getLivingEntity());
    }

    @Override
    public int available() {
        IManaCap pool = pool();
        return pool == null ? 0 : (int) Math.floor(pool.getCurrentMana());
    }

    @Override
    public boolean spend(int amount) {
        IManaCap pool = pool();
        if (pool == null || amount < 0 || pool.getCurrentMana() < amount) return false;
        pool.removeMana(amount);
        return true;
    }

    @Override
    public void refund(int amount) {
        IManaCap pool = pool();
        if (pool != null) pool.addMana(amount);
    }
}
