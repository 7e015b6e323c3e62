// Stand-in for Minecraft's EquipmentSlot (net.minecraft.world.entity.EquipmentSlot).
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND }
