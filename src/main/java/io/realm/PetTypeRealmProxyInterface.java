/*
 * Declares a matching getter and setter for each of a pet type's fields: id, name, icon URI and
 * breed list.
 */
package io.realm;

import com.pelnelix.petkits.bean.PetBreed;

public interface PetTypeRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$iconUri();
    public void realmSet$iconUri(String value);
    public RealmList<PetBreed> realmGet$petBreeds();
    public void realmSet$petBreeds(RealmList<PetBreed> value);
}
