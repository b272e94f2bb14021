/*
 * Exposes a type id and an id for an object.
 */
package com.pelnelix.petkits.inter;

public interface WizardObject {
    String getTypeId();

    String getId();
}
