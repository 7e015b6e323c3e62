// Stand-in for Ars Conflux API's ExecutionSession (dev.arsconflux.api.execution.ExecutionSession): one running cast effect, its billing and its end.
package dev.arsconflux.api.execution;

import dev.arsconflux.api.context.CastContext;
import dev.arsconflux.api.context.CastContexts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ExecutionSession<T> {
    public enum EndReason { COMPLETED, EXPIRED, INVALID, DENIED, START_FAILED }

    private final ServerLevel world;
    private final CastContext context;
    private final int lifetime;
    private final ExecutionDriver<T> driver;
    private final Consumer<HitResult> impactHandler;
    private final BooleanSupplier validity;
    private final List<Entity> tracked = new ArrayList<>();
    private Predicate<BooleanSupplier> biller;
    private boolean repeated;
    private boolean billed;
    private int age;
    private EndReason endReason;

    public ExecutionSession(ServerLevel world, CastContext context, T params, int lifetime, ExecutionDriver<T> driver,
                            Consumer<HitResult> impactHandler, BooleanSupplier validity, ExecutionScope scope) {
        this.world = world;
        this.context = context;
        this.lifetime = lifetime;
        this.driver = driver;
        this.impactHandler = impactHandler;
        this.validity = validity;
    }

    /** Bills activations through the biller (given each activation's action): once, or on every activation when repeated. */
    public ExecutionSession<T> billing(Predicate<BooleanSupplier> biller, boolean repeated) {
        this.biller = biller;
        this.repeated = repeated;
        return this;
    }

    public ServerLevel world() { return world; }
    public ExecutionDriver<T> driver() { return driver; }
    public boolean closed() { return endReason != null; }

    public boolean permitted() {
        return endReason == null && validity.getAsBoolean();
    }

    public boolean activate(BooleanSupplier action) {
        if (!permitted()) return false;
        if (biller == null || (billed && !repeated)) return action.getAsBoolean();
        if (!biller.test(action)) return false;
        billed = true;
        return true;
    }

    public void impact(HitResult hit) {
        CastContext previous = CastContexts.current();
        CastContext current = context.withTarget(hit);
        Vec3 direction = driver.incomingDirection();
        CastContexts.setCurrent(direction == null ? current : current.withIncomingDirection(direction));
        try {
            impactHandler.accept(hit);
        } finally {
            CastContexts.setCurrent(previous);
        }
    }

    public void trackProjectile(Entity entity) {
        tracked.add(entity);
    }

    public void finish(EndReason reason) {
        if (endReason != null) return;
        endReason = reason;
        ExecutionSessions.remove(this);
        driver.close(this, reason);
    }

    boolean tick() {
        if (endReason != null) return false;
        age++;
        if (!validity.getAsBoolean()) finish(EndReason.INVALID);
        else if (driver.tick(this)) finish(EndReason.COMPLETED);
        else if (age >= lifetime) finish(EndReason.EXPIRED);
        return endReason == null;
    }
}
