/*
 * Fills the home row whose item string names this delegate with a horizontal strip of pets, and
 * shows a prompt view that opens the add-pet flow. The row height comes from the screen width and
 * dimension resources and is recomputed on every bind. The pet adapter is created on the first
 * bind and reloaded on later ones. Whether the prompt shows depends on the login state and on
 * whether the local Realm store holds any Pet rows.
 */
package com.pelnelix.petkits.ui.delegate;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.library.app.AppLibrary;
import com.pelnelix.library.utils.DimenUtil;
import com.pelnelix.library.widget.adapter.ItemViewDelegate;
import com.pelnelix.library.widget.adapter.ViewHolder;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.Pet;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.ui.activity.MainActivity;
import com.pelnelix.petkits.ui.adapter.PetItemAdapter;

import io.realm.Realm;

public class PetDelegate implements ItemViewDelegate<String> {
    public static final String DELEGATE_TYPE_PET = PetDelegate.class.getSimpleName();

    @Override
    public boolean isForViewType(String item, int position) {
        return DELEGATE_TYPE_PET.equalsIgnoreCase(item);
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        Resources resources = AppLibrary.getAppContext().getResources();
        int paddingTop = resources.getDimensionPixelSize(R.dimen.home_pet_avatar_padding_top);
        int paddingBottom = resources.getDimensionPixelSize(R.dimen.home_pet_avatar_padding_bottom);
        int nameBottom = resources.getDimensionPixelSize(R.dimen.home_pet_name_padding_bottom);
        int nameSize = resources.getDimensionPixelSize(R.dimen.home_pet_name_size);

        // The avatar width is a tenth of the screen width minus 12dp. For example, if the width is
        // 1080px and 12dp is 36px, the avatar is 104.4px; with paddings of 20 and 20, a name
        // bottom of 10 and a name size of 30, the row is 184.4px, which is truncated to 184.
        double screenWidth = (float) DimenUtil.getScreenWidth() - DimenUtil.dip2px(12.0f);
        double itemHeight = (paddingTop + paddingBottom) + screenWidth / 10.0 + nameBottom + nameSize;

        RecyclerView petRecyclerView = (RecyclerView) holder.getView(R.id.home_pet_recycle);
        petRecyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(), LinearLayoutManager.HORIZONTAL, false));
        ViewGroup.LayoutParams params = petRecyclerView.getLayoutParams();
        params.height = (int) (itemHeight);
        petRecyclerView.setLayoutParams(params);
        // The first bind creates the adapter; later binds reuse it, reload its data through
        // initData, and redraw the whole strip.
        if (null == petRecyclerView.getAdapter()) {
            petRecyclerView.setAdapter(new PetItemAdapter(holder.getContext()));
        } else {
            ((PetItemAdapter)petRecyclerView.getAdapter()).initData();
            petRecyclerView.getAdapter().notifyDataSetChanged();
        }
        View emptyView = holder.getView(R.id.home_pet_empty);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a MainActivity host can start adding a pet; with any other context the tap
                // does nothing.
                if (holder.getContext() instanceof MainActivity) {
                    ((MainActivity) holder.getContext()).addPet();
                }
            }
        });
        // Counts stored pets with a short-lived default Realm, which is closed right after the
        // query because only the count is kept.
        Realm realm = Realm.getDefaultInstance();
        boolean isHavePet = realm.where(Pet.class).findAll().size() > 0;
        realm.close();

        // The prompt is hidden only when the user is logged in and at least one pet is stored.
        emptyView.setVisibility(UserManager.isLogin() && isHavePet ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_home_pet;
    }
}
