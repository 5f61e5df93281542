/*
 * Fixed integer ids, one for each named property. _all is 0, and the other 19 take the values 1 to
 * 19 in alphabetical order of their names.
 */
package com.renlelix.common;

public class BR {
  /**
   * These are compile-time constants, so Java copies their values into the code that reads them. A
   * changed number reaches other classes only after those classes are compiled again.
   */
  public static final int _all = 0;

  public static final int appbarBackgroundBorderColor = 1;

  public static final int appbarBackgroundColor = 2;

  public static final int backButtonBackgroundColor = 3;

  public static final int mainAccentColor = 4;

  public static final int mainAccentColor2 = 5;

  public static final int mainBackgroundColor = 6;

  public static final int mainTextColor = 7;

  public static final int menuBarBackgroundColor = 8;

  public static final int menuSettingsBorderColor = 9;

  public static final int playerBackgroundBorderColor = 10;

  public static final int playerBarBackgroundColor = 11;

  public static final int playerBarBorderColor = 12;

  public static final int playerBarTextColor = 13;

  public static final int players = 14;

  public static final int program = 15;

  public static final int progressBarColor = 16;

  public static final int settingsBackgroundColor = 17;

  public static final int splashBackgroundColor = 18;

  public static final int stationName = 19;
}
