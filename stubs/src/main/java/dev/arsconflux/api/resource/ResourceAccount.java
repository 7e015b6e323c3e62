// Stand-in for Ars Conflux API's ResourceAccount (dev.arsconflux.api.resource.ResourceAccount): a pool a charge draws from.
package dev.arsconflux.api.resource;

public interface ResourceAccount {
    int available();

    /** Takes the amount if the account holds it; false and nothing taken otherwise. */
    boolean spend(int amount);

    void refund(int amount);
}
