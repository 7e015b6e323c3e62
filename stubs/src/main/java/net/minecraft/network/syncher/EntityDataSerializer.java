// Stand-in for Minecraft's EntityDataSerializer (net.minecraft.network.syncher.EntityDataSerializer): a synched value kind.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
