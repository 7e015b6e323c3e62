// Stand-in for Ars Conflux API's CastRejection (dev.arsconflux.api.casting.CastRejection): why a cast was refused.
package dev.arsconflux.api.casting;

import java.util.Locale;

import net.minecraft.network.chat.Component;

public record CastRejection(Component message, long remainingTicks) {
    /** A glyph still cooling down, e.g. "Full Moon Curse is cooling down: 4.5 s left". */
    public static CastRejection cooldown(Component glyphName, long remainingTicks) {
        return new CastRejection(Component.translatable("arsconflux.cast.cooldown", glyphName,
                String.format(Locale.ROOT, "%.1f", remainingTicks / 20.0)), remainingTicks);
    }

    /** A refusal without a remaining time. */
    public static CastRejection of(Component message) {
        return new CastRejection(message, 0);
    }
}
