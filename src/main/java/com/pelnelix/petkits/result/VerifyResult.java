/*
 * Wraps a list of AccountVerify entries in the verifies field, exposed through a plain getter and
 * setter.
 */
package com.pelnelix.petkits.result;

import com.pelnelix.petkits.bean.AccountVerify;

import java.util.List;

/**
 * 验证同证件是否匹配结果
 */

public class VerifyResult{
    private List<AccountVerify> verifies;

    public List<AccountVerify> getVerifies() {
        return verifies;
    }

    public void setVerifies(List<AccountVerify> verifies) {
        this.verifies = verifies;
    }
}
