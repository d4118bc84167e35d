/*
 * Dictionary yes/no codes, "1" and "0", kept apart from Const.
 */
package com.synefen.utils.constant;

/**
 * 字典常量
 */
public final class DictConst {
    private DictConst() {

    }

    /**
     * 是，否 字典常量
     */
    public static final String Y = "1";
    public static final String N = "0";
}
