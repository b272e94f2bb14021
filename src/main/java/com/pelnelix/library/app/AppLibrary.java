/*
 * Stores the application context in a static field and sets up shared singletons once at startup.
 * Preferences are initialised with that context first, then the image picker is configured for
 * single selection with a camera button and a rectangular crop. onCreate must run before
 * getAppContext or anything that relies on these singletons.
 */
package com.pelnelix.library.app;

import android.app.Application;
import android.content.Context;

import com.pelnelix.library.utils.PreferenceUtils;
import com.pelnelix.library.widget.pick.ImagePicker;
import com.pelnelix.library.widget.pick.UILImageLoader;
import com.pelnelix.library.widget.pick.view.CropImageView;

public class AppLibrary {

    private static Context mContext;

    /**
     * Called from the Application; the context is stored first because the preference init reads
     * it.
     */
    public static void onCreate(Application context) {
        mContext = context;
        PreferenceUtils.getInstance().init(mContext);
        initImagePicker();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return mContext;
    }


    private static void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new UILImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }
}
