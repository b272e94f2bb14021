/*
 * Reports whether an asynchronous operation succeeded or failed, with the failure's cause.
 */
package com.pelnelix.petkits.inter;

public interface Callback {
    void success();
    void error(Throwable e);
}
