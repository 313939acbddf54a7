/*
 * Stores one boolean logout flag in a private SharedPreferences file named personal_info_config.
 * The flag is read and written through one lazily created shared instance, and each call needs a
 * Context.
 */
package com.drasato.recite.android.ui.activity.personinfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the logout flag in a private preferences file.
 */
public class PersonalInfoPrefs
{
  private static PersonalInfoPrefs instance;
  private final String loginOutKey;
  private final String prefsName = "personal_info_config";
  
  public static PersonalInfoPrefs getInstance()
  {
    if (instance == null) {
      instance = new PersonalInfoPrefs();
    }
    return instance;
  }
  
  private PersonalInfoPrefs()
  {
    this.loginOutKey = "is_loginOut";
  }
  
  public boolean isLoginOut(Context context)
  {
    // Returns false when the key has never been written, so a fresh install reads as not logged
    // out.
    return context.getSharedPreferences("personal_info_config", Context.MODE_PRIVATE).getBoolean("is_loginOut", false);
  }
  
  public void setLoginOut(Context context, boolean loginOut)
  {
    SharedPreferences.Editor editor = context.getSharedPreferences("personal_info_config", Context.MODE_PRIVATE).edit();
    editor.putBoolean("is_loginOut", loginOut);
    // commit writes the file synchronously before returning, so a later isLoginOut call sees the
    // new value.
    editor.commit();
  }
}
