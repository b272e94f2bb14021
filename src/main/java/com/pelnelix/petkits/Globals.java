package com.pelnelix.petkits;

import com.pelnelix.petkits.bean.PetBreed;

import java.util.List;

public class Globals {

    /** The breeds of dogs and of cats, from the system config. */
    public static List<PetBreed> dogTypes;
    public static List<PetBreed> catTypes;

    /** Where camera snapshots and recordings go, one folder per device (set at start). */
    public static String PATH_IMAGE;
    public static String PATH_VIDEO;
}
