/*
 * Contract that a pet wizard screen uses to move between steps and to reach the wizard data shared
 * across them.
 */
package com.pelnelix.petkits.ui.delegate;

public interface PetWizardHost {
    void prev();
    void next();
    void change(int step);
    PetWizardData getData();

}
