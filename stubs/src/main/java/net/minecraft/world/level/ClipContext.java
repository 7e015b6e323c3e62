// Stand-in for Minecraft's ClipContext (net.minecraft.world.level.ClipContext): a ray and what stops it.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
    }

    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }

    /** Whether the ray stops on this state: full cubes only, as fluids are never asked for. */
    public boolean stopsOn(BlockState state) {
        return state.isSolid();
    }

    public enum Block { COLLIDER, OUTLINE }

    public enum Fluid { NONE }
}
