// Stand-in for Ars Conflux API's CastRejection (dev.arsconflux.api.casting.CastRejection): why a cast was refused.
package dev.arsconflux.api.casting;

import java.util.Locale;

import net.minecraft.network.chat.Component;

public record CastRejection(Component message, long remainingTicks) {
    public static CastRejection cooldown(Component glyphName, long remainingTicks) {
        return new CastRejection(Component.translatable("arsconflux.cast.cooldown", glyphName,
                String.format(Locale.ROOT, "%.1f", remainingTicks / 20.0)), remainingTicks);
    }
}
