// Stand-in for Minecraft's EntityDataSerializers (net.minecraft.network.syncher.EntityDataSerializers): the value kinds used.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>() { };

    private EntityDataSerializers() {}
}
