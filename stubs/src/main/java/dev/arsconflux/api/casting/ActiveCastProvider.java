// Stand-in for Ars Conflux API's ActiveCastProvider (dev.arsconflux.api.casting.ActiveCastProvider): a mod's say before a cast and its notice after.
package dev.arsconflux.api.casting;

import com.hollingsworth.arsnouveau.api.spell.Spell;

import java.util.List;

public interface ActiveCastProvider {
    boolean supports(Spell spell);

    CastRejection rejection(ActiveCastRequest request);

    default boolean allowed(ActiveCastRequest request) {
        return rejection(request) == null;
    }

    void released(ActiveCastRequest request, List<Spell> recipes);
}
