/*
 * Holds pet type data and derives per-species breed lists from pet_types. getPetDogTypes and
 * getPetCatTypes follow the same steps with different string resources. Each takes the first pet
 * type whose name contains that localized word, copies each of its breeds into new PetBreed
 * objects, and returns them. Both give an empty list when pet_types is null or no name matches.
 */
package com.pelnelix.petkits.result;

import com.pelnelix.library.app.AppLibrary;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.PetBreed;
import com.pelnelix.petkits.bean.PetType;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取宠物品种
 */

public class PetTypesResult {
    private List<PetType> pet_types;
    private List<PetBreed> dog_types;
    private List<PetBreed> cat_types;

    public List<PetType> getPetTypes() {
        return pet_types;
    }

    public List<PetBreed> getPetDogTypes() {
        List<PetBreed> list = new ArrayList<>();
        // Matching uses the string resource for the current app locale, so the server's type names
        // must contain that word in the same language, or the result stays empty.
        final String dog = AppLibrary.getAppContext().getString(R.string.pet_breed_dog);
        if(getPetTypes()==null){
            return list;
        }
        for (PetType petType : getPetTypes()) {
            if(petType.getName().contains(dog)){
                for (PetBreed petBreed:petType.getPetBreeds()){
                    // Each breed is copied into a new PetBreed carrying only id, type id, name,
                    // pinyin name and icon URI, so the returned list shares no PetBreed objects
                    // with pet_types.
                    PetBreed p = new PetBreed();
                    p.setId(petBreed.getId());
                    p.setTypeId(petBreed.getTypeId());
                    p.setName(petBreed.getName());
                    p.setPinyinName(petBreed.getPinyinName());
                    p.setIconUri(petBreed.getIconUri());
                    list.add(p);
                }
                // Only the first matching type is used; later types whose names also match are
                // ignored.
                break;
            }
        }
        return list;
    }

    public List<PetBreed> getPetCatTypes() {
        List<PetBreed> list = new ArrayList<>();
        final String cat = AppLibrary.getAppContext().getString(R.string.pet_breed_cat);
        if(getPetTypes()==null){
            return list;
        }
        for (PetType petType : getPetTypes()) {
            if(petType.getName().contains(cat)){
                for (PetBreed petBreed:petType.getPetBreeds()){
                    PetBreed p = new PetBreed();
                    p.setId(petBreed.getId());
                    p.setTypeId(petBreed.getTypeId());
                    p.setName(petBreed.getName());
                    p.setPinyinName(petBreed.getPinyinName());
                    p.setIconUri(petBreed.getIconUri());
                    list.add(p);
                }
                break;
            }
        }
        return list;
    }
}
