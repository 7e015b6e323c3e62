// Stand-in for Ars Conflux API's ActiveCastRequest (dev.arsconflux.api.casting.ActiveCastRequest): a caster asking to cast a spell.
package dev.arsconflux.api.casting;

import com.hollingsworth.arsnouveau.api.spell.Spell;

import net.minecraft.world.entity.LivingEntity;

public record ActiveCastRequest(LivingEntity caster, Spell spell) {}
