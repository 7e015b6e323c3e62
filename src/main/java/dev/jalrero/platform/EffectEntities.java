/*
 * Entity types of the spell effects, registered on the mod bus through one DeferredRegister. Each
 * type is built from its entity class's (type, level) constructor. SOLAR_FLARE and
 * SUPERNOVA_CHARGE are both SpellSolarPulse types, which SpellSolarPulse.nova() tells apart.
 */
package dev.jalrero.platform;

import dev.jalrero.JalreRo;
import dev.jalrero.entity.SpellAcidBall;
import dev.jalrero.entity.SpellAcidSplash;
import dev.jalrero.entity.SpellBoulder;
import dev.jalrero.entity.SpellIceBall;
import dev.jalrero.entity.SpellIceBreath;
import dev.jalrero.entity.SpellPillar;
import dev.jalrero.entity.SpellRockSling;
import dev.jalrero.entity.SpellSolarBeam;
import dev.jalrero.entity.SpellSolarPulse;
import dev.jalrero.entity.SpellSunstrike;
import dev.jalrero.entity.SpellSuperNova;
import dev.jalrero.entity.SpellTunnel;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EffectEntities {
    /**
     * Every holder below is added to this one register, so none of them resolves to a type until
     * TYPES has been attached to the mod bus and registration has run.
     */
    public static final DeferredRegister<EntityType<?>> TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, JalreRo.MOD_ID);

    /**
     * The two floats are hitbox width and height in blocks: 0.1 for the breath, beam, strike,
     * pulses, tunnel and paw burst, 0.5 for the balls and the acid splash, and 1 for the supernova
     * and the rocks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SpellIceBreath>> ICE_BREATH = type("ice_breath", SpellIceBreath::new, 0.1F, 0.1F);
    public static final DeferredHolder<EntityType<?>, EntityType<SpellSolarBeam>> SOLAR_BEAM = type("solar_beam", SpellSolarBeam::new, 0.1F, 0.1F);
    public static final DeferredHolder<EntityType<?>, EntityType<SpellSunstrike>> SUNSTRIKE = type("sunstrike", SpellSunstrike::new, 0.1F, 0.1F);
    public static final DeferredHolder<EntityType<?>, EntityType<SpellIceBall>> ICE_BALL = type("ice_ball", SpellIceBall::new, 0.5F, 0.5F);
    /**
     * Both pulse holders reuse one constructor reference, so a pulse carries whichever of the two
     * EntityTypes created it.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SpellSolarPulse>> SOLAR_FLARE = type("solar_flare", SpellSolarPulse::new, 0.1F, 0.1F);
    public static final DeferredHolder<EntityType<?>, EntityType<SpellSolarPulse>> SUPERNOVA_CHARGE = type("supernova_charge", SpellSolarPulse::new, 0.1F, 0.1F);
    public static final DeferredHolder<EntityType<?>, EntityType<SpellSuperNova>> SUPERNOVA = type("supernova", SpellSuperNova::new, 1F, 1F);
    public static final DeferredHolder<EntityType<?>, EntityType<SpellBoulder>> BOULDER = type("boulder", SpellBoulder::new, 1F, 1F);
    public static final DeferredHolder<EntityType<?>, EntityType<SpellRockSling>> ROCK_SLING = type("rock_sling", SpellRockSling::new, 1F, 1F);
    public static final DeferredHolder<EntityType<?>, EntityType<SpellPillar>> PILLAR = type("pillar", SpellPillar::new, 1F, 1F);
    public static final DeferredHolder<EntityType<?>, EntityType<SpellTunnel>> TUNNEL = type("tunnel", SpellTunnel::new, 0.1F, 0.1F);
    public static final DeferredHolder<EntityType<?>, EntityType<SpellAcidBall>> ACID_BALL = type("acid_ball", SpellAcidBall::new, 0.5F, 0.5F);
    public static final DeferredHolder<EntityType<?>, EntityType<SpellAcidSplash>> ACID_SPLASH = type("acid_splash", SpellAcidSplash::new, 0.5F, 0.5F);
    /**
     * The factory targets PawBurst, the subclass in this package that defines the phase and radius
     * slots, rather than SpellPawBurst.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PawBurst>> PAW_BURST = type("paw_burst", PawBurst::new, 0.1F, 0.1F);

    /**
     * Registers under the bare name and returns the holder; the builder runs inside the supplier
     * when the registry fires, not when this class loads.
     */
    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> type(String name, EntityType.EntityFactory<T> factory,
                                                                                        float width, float height) {
        // MobCategory.MISC keeps these effects out of natural spawning, and build takes the full
        // namespaced id: the mod id, a colon and the name.
        return TYPES.register(name, () -> EntityType.Builder.of(factory, MobCategory.MISC).sized(width, height).build(JalreRo.MOD_ID + ":" + name));
    }

    /**
     * Only static holders live here, so no instance is ever made.
     */
    private EffectEntities() {}
}
