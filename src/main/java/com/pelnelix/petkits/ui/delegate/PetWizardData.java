/*
 * Mutable holder that the pet wizard's steps fill in one field at a time. It does no checking;
 * each value stays null, or 0 for the ints, until its step sets it.
 */
package com.pelnelix.petkits.ui.delegate;

import android.net.Uri;

import com.pelnelix.petkits.inter.WizardObject;

import java.util.Date;

/** What the pet wizard's steps have chosen so far. */
public class PetWizardData {

    private int type;           // 0 none, 1 dog, 2 cat
    private WizardObject wizardPet;
    private String name;
    private Uri avatarUri;
    /**
     * Stored as given by setBirthday, not copied, so a caller that later changes that Date changes
     * this one too.
     */
    private Date birthday;
    private int gender;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WizardObject getWizardPet() {
        return wizardPet;
    }

    public void setWizardPet(WizardObject wizardPet) {
        this.wizardPet = wizardPet;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(Uri avatarUri) {
        this.avatarUri = avatarUri;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
