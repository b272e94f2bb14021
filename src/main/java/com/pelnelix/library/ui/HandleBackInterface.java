/*
 * Hook that lets a fragment consume a back press before its parent does.
 */
package com.pelnelix.library.ui;

public interface HandleBackInterface {

    /**
     *
     * @return  false 父级处理返回，true自己关闭了子Fragment
     */
    boolean  afterBackPressed();
}
