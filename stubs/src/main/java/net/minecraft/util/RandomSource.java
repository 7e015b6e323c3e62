// Stand-in for Minecraft's RandomSource (net.minecraft.util.RandomSource): a random number source.
package net.minecraft.util;

public class RandomSource extends java.util.Random {
    public static RandomSource create() { return new RandomSource(); }
}
