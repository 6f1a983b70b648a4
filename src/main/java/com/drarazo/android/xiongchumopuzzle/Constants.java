/*
 * Preference keys shared by the screens, and the level count that caps unlocking and wraps Next.
 */
package com.drarazo.android.xiongchumopuzzle;

public class Constants {
  
    public static final String PREF_LEVEL = "Level";
    public static final String PREF_COIN_COUNT = "CoinCount";
    public static final String PREF_SOUND = "Sound";
    
    public static final int ALL_LEVEL =  70; //共计70关
    
}
