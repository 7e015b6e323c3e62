// Stand-in for Minecraft's MoverType (net.minecraft.world.entity.MoverType): who moves an entity.
package net.minecraft.world.entity;

public enum MoverType { SELF }
