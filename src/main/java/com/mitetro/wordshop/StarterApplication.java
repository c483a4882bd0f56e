/*
 * Application subclass that, when the process starts, starts the mobile ads SDK and creates the
 * AppOpenManager. It keeps a static reference to itself for code that has no Context. It also
 * offers a five-minute throttle check based on a timestamp stored in default shared preferences
 * under rewardInterval.
 */
package com.mitetro.wordshop;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StarterApplication extends Application {

  /**
   * Static, so the manager lives as long as the process rather than any one activity.
   */
  private static AppOpenManager appOpenManager;

  @Override
  public void onCreate() {
    super.onCreate();
    MultiDex.install(this);
    // Initialize MobileAds SDK.
    MobileAds.initialize(
        this,
        new OnInitializationCompleteListener() {
          @Override
          public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
    // Created right after ads initialization is requested, without waiting for the completion
    // callback, which is empty.
    appOpenManager = new AppOpenManager(this);
  }

  /** アプリケーションのインスタンス */
  private static StarterApplication sInstance;

  public StarterApplication() {
    // Assigned in the constructor, before onCreate, so get() returns this instance for the rest of
    // the process.
    sInstance = this;
  }

  /** アプリケーションを返す。 */
  public static StarterApplication get() {
    return sInstance;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);

  }

  //5分経過のチェック
  static boolean fiveMinutesPassed() {

    // Relies on get() being set, so it must be called only after the application object exists.
    SharedPreferences sp =
            PreferenceManager.getDefaultSharedPreferences(get());

    // Only read here; the timestamp must be written elsewhere in the same yyyy/MM/dd HH:mm:ss
    // pattern for the parse below to work.
    String shownTime = sp.getString("rewardInterval", null);

    //初回起動時は表示OK
    if(shownTime == null){
      // With no stored time, nothing has been shown yet, so the check passes.
      return true;
    }

    //日付フォーマット
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    Date now = new Date();
    Date shownDate = null;
    Date nowDate = null;

    try {
      shownDate = sdf.parse(shownTime);
      // Formatting and re-parsing "now" drops its milliseconds, giving it the same whole-second
      // precision as the stored string.
      nowDate = sdf.parse(sdf.format(now));
    } catch (ParseException e) {
      e.printStackTrace();
    }

    //差分の時間（分）を算出
    long diff = (nowDate.getTime() - shownDate.getTime()) / 60000;

    //出力結果
    System.out.println("日数(FROM) : " + sdf.format(shownDate));
    System.out.println("日数(TO) : " + sdf.format(nowDate));
    System.out.println("差分時間 : " + diff);

    //経過待ち
    if(diff < 5){
      System.out.println("5分未満 : " + diff);
      return false;
    }else{
      System.out.println("5分経過 : " + diff);
    }
    return true;
  }

}
