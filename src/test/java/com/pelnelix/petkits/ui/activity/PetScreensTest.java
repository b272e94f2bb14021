/*
 * Tests the pet wizard (PetWizardActivity), the breed list adapter and the pet profile
 * (PetDetailActivity with PetTypeModifyActivity) under Robolectric, against a fresh BackendServer
 * per test. setUp signs Tom in through UserManager.getSalt, loads the breed catalogue into Globals
 * through savePetConfig, and grants camera permission. Every test therefore starts with dog and
 * cat breeds, unless it clears Globals itself. Wizard tests reach views through view(), which
 * looks inside the ViewPager's current page. Profile tests create a pet with addPet, open it with
 * open(), and wrap each edit in saved(). Outcomes are checked on screen and against the server
 * through listPets.
 */
package com.pelnelix.petkits.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelnelix.library.utils.DateStyle;
import com.pelnelix.library.utils.DateUtils;
import com.pelnelix.library.view.SideBar;
import com.pelnelix.library.widget.pick.bean.ImageItem;
import com.pelnelix.library.widget.pick.ui.ImageGridActivity;
import com.pelnelix.petkits.Globals;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Pet;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.PetResult;
import com.pelnelix.petkits.result.SystemConfig;
import com.pelnelix.petkits.ui.adapter.PetTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;
import stubs.backend.BackendServer;
import testing.Backend;
import testing.Loop;

/** Adding a pet with the wizard, and its profile, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PetScreensTest {

    /**
     * A new server per test, stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        server.addAccount("13800000001", "abc123", "Tom");
        // Backend.Result serves as the sign-in callback, and await() blocks until it has an
        // outcome.
        Backend.Result signIn = new Backend.Result();
        UserManager.getSalt("13800000001", "abc123", signIn);
        assertTrue(signIn.await().ok);
        // the breed catalogue from the system config, as UserManager.getSystemConfig keeps it (without
        // keeping the config, whose regions would point later tests at this server)
        Globals.dogTypes = Globals.catTypes = null;
        ApiService.systemConfig(new ApiSubscriber<SystemConfig>() {
            @Override
            public void onNext(SystemConfig config) {
                UserManager.getInstance().savePetConfig(config.getPetTypes());
            }
        });
        // The wait relies on savePetConfig filling Globals.catTypes.
        Loop.until(() -> Globals.catTypes != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- the wizard

    @Test
    public void addsAPetThroughTheWizard() throws Exception {
        PetWizardActivity wizard = Robolectric.buildActivity(PetWizardActivity.class).setup().get();
        click(wizard, R.id.pet_type_dog);
        breedRow(wizard, "Beagle").performClick();
        // Picking a breed moves the pager straight to page 2, the name and photo step.
        assertEquals(2, page(wizard));

        ((EditText) view(wizard, R.id.pet_name)).setText("Rex");
        click(wizard, R.id.pet_avatar);
        // The avatar click starts the picker for a result; receiveResult answers it with photo()
        // and code 1004.
        Intent picker = shadowOf(wizard).getNextStartedActivityForResult().intent;
        shadowOf(wizard).receiveResult(picker, 1004, photo());
        // The first submit leaves the name step; the second accepts the birthday page as it
        // stands.
        click(wizard, R.id.dialog_submit);
        click(wizard, R.id.dialog_submit);              // birthday: today
        click(wizard, R.id.pet_gender_female);
        ((EditText) view(wizard, R.id.pet_weight)).setText("12.5");
        // Gender female and weight 12.5 are set, then the last submit sends the pet.
        click(wizard, R.id.dialog_submit);
        // The wizard finishes once the add succeeds, after which the toast and server list are
        // checked.
        Loop.until(wizard::isFinishing);

        assertEquals(wizard.getString(R.string.add_pet_label_success), ShadowToast.getTextOfLatestToast());
        List<Pet> pets = listPets();
        assertEquals(1, pets.size());
        Pet pet = pets.get(0);
        assertEquals("Rex", pet.getName());
        assertEquals("Beagle", pet.getPetBreed().getName());
        assertTrue(pet.isDog());
        // The female choice is stored as "2" (the male choice in the profile test gives "1").
        assertEquals("2", pet.getGender());
        assertEquals("12.5", pet.getWeight());
        // The birthday page was submitted untouched, so the stored date is today in YYYYMMDD.
        assertEquals(DateUtils.dateToString(new Date(), DateStyle.YYYYMMDD), pet.getBirthDate());
        assertFalse(pet.getAvatar().isEmpty());
    }

    @Test
    public void picksABreedByItsLetter() {
        PetWizardActivity wizard = Robolectric.buildActivity(PetWizardActivity.class).setup().get();
        click(wizard, R.id.pet_type_dog);
        SideBar bar = (SideBar) view(wizard, R.id.pet_breed_side_bar);
        // The side bar holds nine letters; touch() places its presses using that count.
        assertEquals("ABCGHLPSY", String.join("", bar.LETTERS));

        // With nine letters, index 2.75 lands three quarters down C's slot and still reads C,
        // while index 3 is the top of G's slot.
        touch(bar, 2.75f);                      // the lower part of C is still C
        assertEquals("C", ((TextView) view(wizard, R.id.pet_breed_dialog)).getText().toString());
        touch(bar, 3);
        assertEquals("G", ((TextView) view(wizard, R.id.pet_breed_dialog)).getText().toString());
        RecyclerView list = (RecyclerView) view(wizard, R.id.pet_breed_recycler_view);
        // After the G press, the first visible row is expected to be Golden Retriever.
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        TextView row = list.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.item_pet_name);
        assertEquals("Golden Retriever", row.getText().toString());

        row.performClick();
        // Tapping that row stores breed id "106" in the wizard's pet and moves to page 2.
        assertEquals("106", wizard.getData().getWizardPet().getId());
        assertEquals(2, page(wizard));
    }

    @Test
    public void refusesAPetWithoutAName() {
        PetWizardActivity wizard = Robolectric.buildActivity(PetWizardActivity.class).setup().get();
        click(wizard, R.id.pet_type_dog);
        breedRow(wizard, "Akita").performClick();
        // Submitting with an empty name shows the name hint as a toast and leaves the pager on
        // page 2.
        click(wizard, R.id.dialog_submit);

        assertEquals(wizard.getString(R.string.pet_name_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(2, page(wizard));
        swipeLeft(wizard.findViewById(R.id.pet_wizard_view_pager));   // nor can a swipe pass the step
        assertEquals(2, page(wizard));
    }

    @Test
    public void searchesBreedsNotYetLoaded() {
        // The catalogue is cleared before the wizard opens, so the search runs against missing
        // breed lists and must give zero rows.
        Globals.dogTypes = Globals.catTypes = null;
        PetWizardActivity wizard = Robolectric.buildActivity(PetWizardActivity.class).setup().get();
        click(wizard, R.id.pet_type_dog);
        ((EditText) view(wizard, R.id.pet_type_search)).setText("Bea");

        assertEquals(0, ((RecyclerView) view(wizard, R.id.pet_breed_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void theTypeListOffersLettersAndGroupsRowsByThem() {
        // Built for type 1, the dog list under the catalogue loaded in setUp.
        PetTypeAdapter dogs = new PetTypeAdapter(RuntimeEnvironment.getApplication(), 1);
        assertEquals("ABCGHLPSY", String.join("", dogs.getLetters()));
        // Rows 1 and 2 share a header id because both breeds start with B.
        assertEquals(dogs.getHeaderId(1), dogs.getHeaderId(2));          // Beagle, Border Collie

        Globals.dogTypes = null;                                         // not loaded: no cats for dogs
        // With dogTypes cleared, changeType and filter must both give an empty list rather than
        // fail.
        dogs.changeType(1);
        assertEquals(0, dogs.getItemCount());
        dogs.filter("a");
        assertEquals(0, dogs.getItemCount());
    }

    @Test
    public void deletesTheWeightsLeadingDigit() {
        PetWizardActivity wizard = Robolectric.buildActivity(PetWizardActivity.class).setup().get();
        click(wizard, R.id.pet_type_dog);
        breedRow(wizard, "Beagle").performClick();
        ((EditText) view(wizard, R.id.pet_name)).setText("Rex");
        click(wizard, R.id.dialog_submit);
        click(wizard, R.id.dialog_submit);
        click(wizard, R.id.pet_gender_female);
        EditText weight = (EditText) view(wizard, R.id.pet_weight);
        // "1.5" with the cursor after the 1; deleting that character must leave ".5" as it is.
        weight.setText("1.5");
        weight.setSelection(1);
        weight.getText().delete(0, 1);                                   // the cursor now at the start

        assertEquals(".5", weight.getText().toString());
    }

    // ---- the profile

    @Test
    public void editsNameGenderSterilisedBirthdayAndWeight() {
        // open waits until the profile has stored the pet, so the name is already shown.
        PetDetailActivity detail = open(addPet());
        assertEquals("Rex", text(detail, R.id.pet_detail_name));

        // Each edit opens its row's dialog, sets the value and confirms, and saved waits for the
        // answering toast before the next starts.
        saved(() -> {
            dialogFor(detail, R.id.pet_detail_name).<EditText>findViewById(R.id.dialog_input).setText("Max");
            ShadowDialog.getLatestDialog().findViewById(R.id.single_button).performClick();
        });
        saved(() -> {
            dialogFor(detail, R.id.pet_detail_gender).<CheckBox>findViewById(R.id.dialog_pet_type_dog).setChecked(true);
            ShadowDialog.getLatestDialog().findViewById(R.id.single_button).performClick();
        });
        saved(() -> ((ViewGroup) dialogFor(detail, R.id.pet_detail_sterilisation)
                .findViewById(R.id.action_sheet_items)).getChildAt(0).performClick());
        saved(() -> {
            dialogFor(detail, R.id.pet_detail_birthday).<DatePicker>findViewById(R.id.dialog_birth_picker)
                    .updateDate(2020, 0, 15);
            ShadowDialog.getLatestDialog().findViewById(R.id.single_button).performClick();
        });
        saved(() -> {
            dialogFor(detail, R.id.pet_detail_weight).<EditText>findViewById(R.id.dialog_input).setText("8.25");
            ShadowDialog.getLatestDialog().findViewById(R.id.single_button).performClick();
        });

        Pet pet = listPets().get(0);
        assertEquals("Max", pet.getName());
        assertEquals("1", pet.getGender());
        assertTrue(pet.getIsSterilized());
        assertEquals("20200115", pet.getBirthDate());
        assertEquals("8.25", pet.getWeight());
        assertEquals("Max", text(detail, R.id.pet_detail_name));
        assertEquals(detail.getString(R.string.pet_label_gender_male), text(detail, R.id.pet_detail_gender));
        assertEquals(detail.getString(R.string.pet_is_sterilized), text(detail, R.id.pet_detail_sterilisation));
        // The screen shows the same date in the YYYY_MM_DD_CN style.
        assertEquals(DateUtils.dateToString(DateUtils.stringToDate("20200115", DateStyle.YYYYMMDD),
                DateStyle.YYYY_MM_DD_CN), text(detail, R.id.pet_detail_birthday));
    }

    @Test
    public void changesThePhoto() throws Exception {
        PetDetailActivity detail = open(addPet());
        detail.findViewById(R.id.pet_detail_avatar_label).performClick();
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());

        shadowOf(detail).receiveResult(picker, 1004, photo());
        // Polled because the upload answers after receiveResult has returned.
        Loop.until(() -> !listPets().get(0).getAvatar().isEmpty());
    }

    @Test
    public void changesTypeAndBreedAndHandsThePetBack() {
        PetDetailActivity detail = open(addPet());
        detail.findViewById(R.id.pet_detail_type).performClick();
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The request intent from the profile is used to build PetTypeModifyActivity directly.
        PetTypeModifyActivity modify = Robolectric.buildActivity(PetTypeModifyActivity.class, request).setup().get();
        click(modify, R.id.pet_type_cat);
        breedRow(modify, "Abyssinian").performClick();
        Loop.until(modify::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // The result is handed back to the profile by hand, as the two activities are built
        // separately here.
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        assertEquals("Abyssinian", text(detail, R.id.pet_detail_breed));
        assertEquals("Cat", text(detail, R.id.pet_detail_type));
        Pet pet = listPets().get(0);
        assertTrue(pet.isCat());
        // Abyssinian is breed "201" in the catalogue.
        assertEquals("201", pet.getPetBreed().getId());
    }

    @Test
    public void deletesThePet() {
        PetDetailActivity detail = open(addPet());
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        // The delete menu item opens a confirmation dialog, and btn_confirm sends the delete; the
        // profile then finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Loop.until(detail::isFinishing);

        assertTrue(listPets().isEmpty());
    }

    // ---- helpers

    /** A dog added as the wizard adds one. */
    private static Pet addPet() {
        // The same dog the wizard test adds: Beagle id 102, female, 12.5, born 20210301, no avatar
        // part.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("oauth_token", UserManager.getAccessToken())
                .addFormDataPart("type_id", "1").addFormDataPart("breed_id", "102")
                .addFormDataPart("name", "Rex").addFormDataPart("gender", "2")
                .addFormDataPart("weight", "12.5").addFormDataPart("birthdate", "20210301").build();
        // A one-element array lets the subscriber hand the created pet out to the waiting code.
        Pet[] added = new Pet[1];
        ApiService.addPet(new ApiSubscriber<Pet>() {
            @Override
            public void onNext(Pet pet) {
                added[0] = pet;
            }
        }, body);
        Loop.until(() -> added[0] != null);
        return added[0];
    }

    /** The pet's profile, once pet/show.json has answered. */
    private static PetDetailActivity open(Pet pet) {
        // A bare Activity acts as the caller of PetDetailActivity.start, so the started intent can
        // be read from its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();   // where the pet row is
        PetDetailActivity.start(home, pet);
        Intent intent = shadowOf(home).getNextStartedActivity();
        PetDetailActivity detail = Robolectric.buildActivity(PetDetailActivity.class, intent).setup().get();
        // The pet was added only through the API, so a local list of one means the profile has
        // loaded it.
        Loop.until(() -> DatabaseUtils.getPetList().size() == 1);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a profile row and gives the dialog it opens. */
    private static Dialog dialogFor(Activity activity, int row) {
        activity.findViewById(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Runs an edit and waits for the server's answer (its toast). */
    private static void saved(Runnable edit) {
        // The count is taken before the edit, so a toast from an earlier step cannot end the wait.
        int toasts = ShadowToast.shownToastCount();
        edit.run();
        Loop.until(() -> ShadowToast.shownToastCount() > toasts);
    }

    private static int page(PetWizardActivity wizard) {
        return ((ViewPager) wizard.findViewById(R.id.pet_wizard_view_pager)).getCurrentItem();
    }

    /** A view of the wizard's current page. */
    private static View view(Activity activity, int id) {
        // Loop.until with a condition that is already true is called here, and after clicks and
        // swipes, before the pager is read.
        Loop.until(() -> true);
        ViewPager pager = activity.findViewById(R.id.pet_wizard_view_pager);
        // This relies on getItem giving back the fragment already attached at that position, since
        // its view is read; a newly built fragment would have no view.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return page.getView().findViewById(id);
    }

    private static void click(Activity activity, int id) {
        view(activity, id).performClick();
        Loop.until(() -> true);
    }

    private static TextView breedRow(Activity activity, String name) {
        RecyclerView list = (RecyclerView) view(activity, R.id.pet_breed_recycler_view);
        // Only laid-out rows are searched, so a breed scrolled off screen fails with an
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.item_pet_name);
            if (name.contentEquals(row.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Presses the side bar on its letter at index i (a fraction lower in that letter). */
    private static void touch(SideBar bar, float i) {
        // The bar's height is split into 27 slots, and the nine letters start at slot 14 - (9 + 1)
        // / 2 = 9. For example, i = 2 gives y at slot 11 (C) and i = 3 gives slot 12 (G).
        int slot = bar.getHeight() / 27;
        float y = slot * (14 - (bar.LETTERS.length + 1) / 2 + i);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
    }

    private static void swipeLeft(View pager) {
        // Idling one second lets the earlier page turn's time pass, and computeScroll then ends
        // its scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();                           // ends the page turn (no drawing here)
        long now = SystemClock.uptimeMillis();
        float y = pager.getHeight() - 20f;
        // The drag runs from three quarters to one quarter of the width in 10 px steps, each event
        // 5 ms after the last, 20 px above the bottom.
        int x = pager.getWidth() * 3 / 4;
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (; x > pager.getWidth() / 4; x -= 10) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now += 5, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 5, MotionEvent.ACTION_UP, x, y, 0));
        Loop.until(() -> true);
    }

    private static Intent photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 PNG is written to the cache dir, and its path is passed as the picked item
            // under "extra_result_items".
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(file.getAbsolutePath()));
        return new Intent().putExtra("extra_result_items", items);
    }

    private static List<Pet> listPets() {
        PetResult[] result = new PetResult[1];
        // First page of up to 20 pets; the array carries the answer out of the subscriber.
        ApiService.showPets(new ApiSubscriber<PetResult>() {
            @Override
            public void onNext(PetResult petResult) {
                result[0] = petResult;
            }
        }, 1, 20);
        Loop.until(() -> result[0] != null);
        return result[0].getPets();
    }
}
