// Stand-in for Ars Conflux API's CarrierProfile (dev.arsconflux.api.projectile.CarrierProfile): a carrier glyph and how its payloads are billed.
package dev.arsconflux.api.projectile;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class CarrierProfile {
    private final ResourceLocation id;
    private final AbstractSpellPart glyph;
    private final boolean repeated;
    private Set<AbstractAugment> originalAugments = Set.of();

    /** repeated: every payload activation is billed, not just the first. */
    public CarrierProfile(ResourceLocation id, AbstractSpellPart glyph, boolean repeated) {
        this.id = id;
        this.glyph = glyph;
        this.repeated = repeated;
    }

    public ResourceLocation id() { return id; }
    public AbstractSpellPart glyph() { return glyph; }
    public boolean repeated() { return repeated; }

    public void rememberOriginalAugments(AbstractSpellPart glyph) {
        originalAugments = Set.copyOf(glyph.compatibleAugments);
    }

    public Set<AbstractAugment> originalAugments() { return originalAugments; }
}
