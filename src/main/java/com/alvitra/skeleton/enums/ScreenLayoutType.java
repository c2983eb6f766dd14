/*
 * Maps integer layout codes 0 to 3 to four screen layout constants, and getLayoutType reverses
 * this by comparing against each constant's type field, so both 0 and an unknown code such as 9
 * yield SCREEN_LAYOUT_SMALL.
 */
package com.alvitra.skeleton.enums;

public enum ScreenLayoutType {
    SCREEN_LAYOUT_SMALL(0),
    SCREEN_LAYOUT_SIDE(1),
    SCREEN_LAYOUT_DOUBLE(2),
    SCREEN_LAYOUT_ONE(3);

    public int type;

    ScreenLayoutType(int layoutTye) {
        this.type = layoutTye;
    }

    /**
     * 未匹配的类型返回 SCREEN_LAYOUT_SMALL
     */
    public static ScreenLayoutType getLayoutType(int layoutTye) {
        if (layoutTye == SCREEN_LAYOUT_SIDE.type) {
            return SCREEN_LAYOUT_SIDE;
        } else if (layoutTye == SCREEN_LAYOUT_DOUBLE.type) {
            return SCREEN_LAYOUT_DOUBLE;
        } else if (layoutTye == SCREEN_LAYOUT_ONE.type) {
            return SCREEN_LAYOUT_ONE;
        } else {
            return SCREEN_LAYOUT_SMALL;
        }
    }
}
