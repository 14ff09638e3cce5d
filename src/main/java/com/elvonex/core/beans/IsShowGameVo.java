/*
 * Carries one int is_show value, zero until set, with no other logic.
 */
package com.elvonex.core.beans;

public class IsShowGameVo {

    private int is_show;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }
}
