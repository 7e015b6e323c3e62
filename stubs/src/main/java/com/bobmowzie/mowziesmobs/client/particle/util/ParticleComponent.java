// Stand-in for Mowzie's Mobs' ParticleComponent (com.bobmowzie.mowziesmobs.client.particle.util.ParticleComponent): animated particle properties.
package com.bobmowzie.mowziesmobs.client.particle.util;

public abstract class ParticleComponent {
    public static class KeyTrack {
        public final float[] values;

        public KeyTrack(float... values) { this.values = values; }

        public static KeyTrack startAndEnd(float start, float end) { return new KeyTrack(start, end); }
    }

    public static class PropertyControl extends ParticleComponent {
        /**
         * This stub ignores all three arguments. In Mowzie's Mobs the control animates the given
         * property along the track.
         */
        public PropertyControl(EnumParticleProperty property, KeyTrack track, boolean additive) {
        }

        public enum EnumParticleProperty { ALPHA, SCALE }
    }
}
