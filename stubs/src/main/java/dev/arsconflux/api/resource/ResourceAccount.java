// Stand-in for Ars Conflux API's ResourceAccount (dev.arsconflux.api.resource.ResourceAccount): a pool a charge draws from.
package dev.arsconflux.api.resource;

public interface ResourceAccount {
    /** What the account holds now. */
    int available();

    /** Takes the amount if the account holds it; false and nothing taken otherwise. */
    boolean spend(int amount);

    /** Gives back an amount taken by spend. */
    void refund(int amount);
}
