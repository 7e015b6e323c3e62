// Stand-in for Ars Conflux API's CastContext (dev.arsconflux.api.context.CastContext): who casts, who owns the damage, who acts, what was hit, who pays.
package dev.arsconflux.api.context;

import com.hollingsworth.arsnouveau.api.spell.SpellContext;

import dev.arsconflux.api.resource.ResourceAccount;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class CastContext {
    private final LivingEntity caster;
    private final LivingEntity damageOwner;
    private final LivingEntity executor;
    private final HitResult target;
    private final ResourceAccount account;
    private final Vec3 incomingDirection;

    public CastContext(LivingEntity caster, LivingEntity damageOwner, LivingEntity executor, HitResult target,
                       ResourceAccount account, Vec3 incomingDirection) {
        this.caster = caster;
        this.damageOwner = damageOwner;
        this.executor = executor;
        this.target = target;
        this.account = account;
        this.incomingDirection = incomingDirection;
    }

    /** The context bound by CastContexts.bind, else one for the living caster; a non-null hit or executor replaces its own. */
    public static CastContext of(SpellContext spell, HitResult hit, LivingEntity executor) {
        CastContext bound = CastContexts.bound(spell);
        CastContext context = bound != null ? bound : new CastContext(spell.getUnwrappedCaster(), spell.getUnwrappedCaster(),
                null, null, null, null);
        if (hit != null) context = context.withTarget(hit);
        if (executor != null) context = context.withExecutor(executor);
        return context;
    }

    public LivingEntity caster() { return caster; }
    public LivingEntity damageOwner() { return damageOwner; }
    public LivingEntity executor() { return executor; }
    public HitResult target() { return target; }
    public ResourceAccount account() { return account; }
    public Vec3 incomingDirection() { return incomingDirection; }

    public CastContext withExecutor(LivingEntity executor) {
        return new CastContext(caster, damageOwner, executor, target, account, incomingDirection);
    }

    public CastContext withTarget(HitResult target) {
        return new CastContext(caster, damageOwner, executor, target, account, incomingDirection);
    }

    public CastContext withAccount(ResourceAccount account) {
        return new CastContext(caster, damageOwner, executor, target, account, incomingDirection);
    }

    public CastContext withIncomingDirection(Vec3 incomingDirection) {
        return new CastContext(caster, damageOwner, executor, target, account, incomingDirection);
    }
}
