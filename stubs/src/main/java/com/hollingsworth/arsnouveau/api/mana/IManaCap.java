// Stand-in for Ars Nouveau's IManaCap (com.hollingsworth.arsnouveau.api.mana.IManaCap): a living entity's mana pool.
package com.hollingsworth.arsnouveau.api.mana;

public interface IManaCap {
    double getCurrentMana();

    int getMaxMana();

    void setMana(double mana);

    void setMaxMana(int max);

    /** Removes up to amount, never below zero; returns the mana left. */
    double removeMana(double amount);

    /** Adds up to the maximum; returns the mana now held. */
    double addMana(double amount);
}
