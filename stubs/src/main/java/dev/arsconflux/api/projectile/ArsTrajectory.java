// Stand-in for Ars Conflux API's ArsTrajectory (dev.arsconflux.api.projectile.ArsTrajectory): a replacement ball carried along an Ars carrier's flight.
package dev.arsconflux.api.projectile;

import com.hollingsworth.arsnouveau.common.entity.EntityProjectileSpell;

import dev.arsconflux.api.context.TriggerGeometry;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ArsTrajectory {
    private final Entity ball;
    private final EntityProjectileSpell carrier;
    private Runnable onExpire = () -> {};
    private Consumer<HitResult> onHit = hit -> {};

    public ArsTrajectory(Entity ball, EntityProjectileSpell carrier) {
        this.ball = ball;
        this.carrier = carrier;
    }

    public boolean start(ServerLevel world, Runnable onExpire, Consumer<HitResult> onHit) {
        this.onExpire = onExpire;
        this.onHit = onHit;
        follow();
        return world.addFreshEntity(ball);
    }

    public boolean tick(ServerLevel world) {
        if (ball.isRemoved()) return true;
        if (++carrier.age > carrier.getExpirationTime()) {
            onExpire.run();
            return true;
        }
        // The ball is parked out of the way so the carrier cannot hit it.
        Vec3 at = ball.position();
        ball.setPos(at.x, world.getMinBuildHeight() - 4096, at.z);
        HitResult hit;
        try {
            hit = carrier.stepFlight();
        } finally {
            follow();
        }
        if (hit != null && hit.getType() != HitResult.Type.MISS) {
            onHit.accept(hit);
            return true;
        }
        return false;
    }

    private void follow() {
        Vec3 centre = carrier.position().add(0, carrier.getBbHeight() / 2, 0);
        ball.setPos(centre.subtract(0, ball.getBbHeight() / 2, 0));
        ball.setDeltaMovement(carrier.getDeltaMovement());
    }

    public Vec3 incomingDirection() {
        return TriggerGeometry.direction(carrier);
    }

    public void close() {
        if (!ball.isRemoved()) ball.discard();
    }
}
