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

    /**
     * Runs the action only when the account can pay, and keeps the payment only when the action
     * succeeds. The price is taken before the action runs, so charges made inside it see the
     * reduced pool; a failed action gets it back.
     */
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

    /** How many of n triggers the account can pay for now. */
    public int affordableCount(int n) {
        if (account == null) return 0;
        if (amount == 0) return n;
        return (int) Math.max(0, Math.min(n, (long) account.available() / amount));
    }
}
