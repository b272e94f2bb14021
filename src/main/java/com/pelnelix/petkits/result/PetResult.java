/*
 * Gson fills the pet list from the response's "pets" array; the list stays null when that key is
 * absent.
 */
package com.pelnelix.petkits.result;

import com.google.gson.annotations.SerializedName;
import com.pelnelix.petkits.bean.Pet;

import java.util.List;

/**
 * 宠物列表
 */
public class PetResult {
    @SerializedName("pets")
    private List<Pet> pets;

    public List<Pet> getPets() {
        return pets;
    }
}
