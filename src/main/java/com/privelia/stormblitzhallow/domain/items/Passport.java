/*
 * Holds fixed string keys for purchasable items in one place; ResureActivity passes the literal
 * "wudi", equal to SKUWUDI, so editing a value here does not change that call.
 */
package com.privelia.stormblitzhallow.domain.items;

public class Passport {
	public static final String SKUBISHA = "buyn5";
    public static final String SKUBAOHU = "baohu";
    public static final String SKUFUHUO = "resurrection";
    public static final String SKULIBAO = "cbp";
    public static final String SKUZHANSHIYI = "zhanshi1";
    public static final String SKUZHANSHIER = "zhanshi2";
    public static final String SKUZHANSHISAN = "zuiqiangzhanshi3";
    public static final String SKUWUDI = "wudi";
    public static final String SKUYIJIANMANJI = "fulllevel";

    public static final String SKU = "shuijing1";
    public static final String SKU23000 = "shuijing2";
    public static final String SKU50000 = "shuijing3";
}
