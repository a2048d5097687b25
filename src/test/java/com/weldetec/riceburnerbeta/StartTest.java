/*
 * Starts the activity the package manager names as the launcher entry, checks that its title,
 * theme, icon and Play services version meta-data match the app's resources, then prints a
 * one-line summary.
 */
package com.weldetec.riceburnerbeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: Android's launcher opens the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void launcherOpensTheMainActivity() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    PackageManager pm = context.getPackageManager();
    // Null here means the manifest declares no activity with the main action and launcher
    // category.
    Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
    assertNotNull("no launcher activity", launch);

    Class<? extends Activity> main =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // setup drives the activity through create, start and resume, so a crash in any of them fails
    // the test.
    Activity activity = Robolectric.buildActivity(main, launch).setup().get();
    ActivityInfo info = pm.getActivityInfo(launch.getComponent(), 0);
    ApplicationInfo app =
        pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    Resources res = activity.getResources();

    assertEquals(res.getString(R.string.app_name), activity.getTitle().toString());
    assertEquals(R.style.UnityThemeSelector, info.getThemeResource());
    assertEquals(R.drawable.app_icon, info.getIconResource());
    // The manifest meta-data must carry the same number as the integer resource; without a
    // meta-data bundle this fails with a NullPointerException.
    assertEquals(res.getInteger(R.integer.google_play_services_version),
        app.metaData.getInt("com.google.android.gms.version"));

    System.out.println("Started " + main.getName() + ": title \"" + activity.getTitle()
        + "\", theme " + res.getResourceEntryName(info.getThemeResource())
        + ", icon " + res.getResourceEntryName(info.getIconResource()));
  }
}
