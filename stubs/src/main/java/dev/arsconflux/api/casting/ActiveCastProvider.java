// Stand-in for Ars Conflux API's ActiveCastProvider (dev.arsconflux.api.casting.ActiveCastProvider): a mod's say before a cast and its notice after.
package dev.arsconflux.api.casting;

import com.hollingsworth.arsnouveau.api.spell.Spell;

import java.util.List;

public interface ActiveCastProvider {
    /** Whether this provider has a say on the spell. */
    boolean supports(Spell spell);

    /** Why the cast may not happen, or null when it may. */
    CastRejection rejection(ActiveCastRequest request);

    default boolean allowed(ActiveCastRequest request) {
        return rejection(request) == null;
    }

    /** The cast went through with these recipes. */
    void released(ActiveCastRequest request, List<Spell> recipes);
}
