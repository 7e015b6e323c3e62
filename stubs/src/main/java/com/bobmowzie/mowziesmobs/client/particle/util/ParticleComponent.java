// Stand-in for Mowzie's Mobs' ParticleComponent (com.bobmowzie.mowziesmobs.client.particle.util.ParticleComponent): animated particle properties.
package com.bobmowzie.mowziesmobs.client.particle.util;

public abstract class ParticleComponent {
    /** Values over a particle's life. */
    public static class KeyTrack {
        public final float[] values;

        public KeyTrack(float... values) { this.values = values; }

        public static KeyTrack startAndEnd(float start, float end) { return new KeyTrack(start, end); }
    }

    public static class PropertyControl extends ParticleComponent {
        public final EnumParticleProperty property;
        public final KeyTrack track;
        public final boolean additive;

        public PropertyControl(EnumParticleProperty property, KeyTrack track, boolean additive) {
            this.property = property;
            this.track = track;
            this.additive = additive;
        }

        public enum EnumParticleProperty { ALPHA, SCALE }
    }
}
