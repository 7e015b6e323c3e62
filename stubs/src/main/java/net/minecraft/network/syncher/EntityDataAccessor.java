// Stand-in for Minecraft's EntityDataAccessor (net.minecraft.network.syncher.EntityDataAccessor): a synched data slot id.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {
}
