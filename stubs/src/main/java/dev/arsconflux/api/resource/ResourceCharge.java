// Stand-in for Ars Conflux API's ResourceCharge (dev.arsconflux.api.resource.ResourceCharge): a fixed price billed to an account when an action succeeds.
package dev.arsconflux.api.resource;

import java.util.function.BooleanSupplier;

public final class ResourceCharge {
    private final ResourceAccount account;
    private final int amount;

    public ResourceCharge(ResourceAccount account, int amount) {
        this.account = account;
        this.amount = Math.max(0, amount);
    }

    public ResourceAccount account() { return account; }

    public int originalAmount() { return amount; }

    /** Paid before the action runs (nested charges see the reduced pool), refunded if it fails. */
    public boolean trigger(BooleanSupplier action) {
        if (account == null || !account.spend(amount)) return false;
        boolean done = false;
        try {
            done = action.getAsBoolean();
            return done;
        } finally {
            if (!done) account.refund(amount);
        }
    }

    public int affordableCount(int n) {
        if (account == null) return 0;
        if (amount == 0) return n;
        return (int) Math.max(0, Math.min(n, (long) account.available() / amount));
    }
}
