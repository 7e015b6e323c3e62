// Stand-in for Ars Conflux API's CastContexts (dev.arsconflux.api.context.CastContexts): contexts bound to spell contexts, and the one of the hit being handled.
package dev.arsconflux.api.context;

import com.hollingsworth.arsnouveau.api.spell.SpellContext;

import java.util.Map;
import java.util.WeakHashMap;

public final class CastContexts {
    private static final Map<SpellContext, CastContext> BOUND = new WeakHashMap<>();
    private static CastContext current;

    public static void bind(SpellContext spellContext, CastContext context) {
        BOUND.put(spellContext, context);
    }

    public static CastContext bound(SpellContext spellContext) {
        return spellContext == null ? null : BOUND.get(spellContext);
    }

    /** The context of the session hit being handled now (ExecutionSession.impact), else null. */
    public static CastContext current() {
        return current;
    }

    public static void setCurrent(CastContext context) {
        current = context;
    }

    private CastContexts() {}
}
