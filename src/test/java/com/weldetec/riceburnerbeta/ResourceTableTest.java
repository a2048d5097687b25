/*
 * Checks, under Robolectric, that the app's own R table and five library tables agree with the
 * packaged resources. The first test walks each nested type of every table by reflection: ordinary
 * constants must resolve to a resource whose package, type and entry name match the constant,
 * while styleable entries must equal the app's own. The other tests read values back, apply two
 * styles as themes through flag, and parse attribute sets against AdsAttrs.
 */
package com.weldetec.riceburnerbeta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 to 3: the resources that the six R tables name, as aapt packaged them. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {
  /**
   * The app's table comes first; it is also the reference that each styleable entry is compared
   * with.
   */
  private static final Class<?>[] TABLES = {
    R.class,
    com.google.android.gms.admob.impl.license.R.class,
    com.google.android.gms.admob.license.R.class,
    com.google.android.gms.common.license.R.class,
    com.google.android.gms.gass.license.R.class,
    com.example.unityandroidpermissions.R.class,
  };

  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void everyConstantOfEachTableResolvesAtItsId() throws Exception {
    for (Class<?> table : TABLES) {
      for (Class<?> type : table.getClasses()) {
        for (Field field : type.getFields()) {
          String where = table.getName() + "." + type.getSimpleName() + "." + field.getName();
          // Styleable fields are attribute arrays and indexes into them, not resource ids, so they
          // are not looked up; each must match the same-named field of the app's table, and
          // getField throws, failing the test, if the app lacks it.
          if (type.getSimpleName().equals("styleable")) {
            Field own = R.styleable.class.getField(field.getName());
            if (field.getType() == int[].class) {
              assertArrayEquals(where, (int[]) own.get(null), (int[]) field.get(null));
            } else {
              assertEquals(where, own.getInt(null), field.getInt(null));
            }
            continue;
          }
          int id = field.getInt(null);
          // Library constants must resolve in the app's package, not a package of their own.
          assertEquals(where, context.getPackageName(), res.getResourcePackageName(id));
          assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
          // Entry names may hold dots that field names cannot, so an entry named Theme.IAPTheme
          // matches the field Theme_IAPTheme.
          assertEquals(where, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        }
      }
    }
  }

  @Test
  public void valuesReadBack() throws Exception {
    assertEquals("riceburnerbeta", res.getString(R.string.app_name));
    assertEquals(4030500, res.getInteger(R.integer.google_play_services_version));
    assertNotNull(res.getDrawable(R.drawable.app_icon, null));
    Set<String> texts = new HashSet<>();
    for (Field field : R.string.class.getFields()) {
      String text = res.getString(field.getInt(null));
      assertFalse(field.getName(), text.isEmpty());
      texts.add(text);
    }
    // Exactly eight distinct texts are required: two strings sharing a text, or a string added or
    // removed, change the set size.
    assertEquals("each string has a text of its own", 8, texts.size());
  }

  @Test
  public void stylesApplyAsThemes() {
    assertTrue(flag(R.style.Theme_IAPTheme, android.R.attr.windowIsTranslucent));
    assertTrue(flag(R.style.Theme_IAPTheme, android.R.attr.windowNoTitle));
    assertTrue(flag(R.style.UnityThemeSelector, android.R.attr.windowFullscreen));
    assertTrue(flag(R.style.UnityThemeSelector, android.R.attr.windowNoTitle));
    // flag falls back to false, so this holds whether the style sets windowIsTranslucent to false
    // or leaves it unset.
    assertFalse(flag(R.style.UnityThemeSelector, android.R.attr.windowIsTranslucent));
  }

  @Test
  public void adViewReadsItsAttributes() {
    AttributeSet all = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.adSize, "BANNER")
        .addAttribute(R.attr.adSizes, "BANNER,LARGE_BANNER")
        .addAttribute(R.attr.adUnitId, "test-unit")
        .build();
    TypedArray a = context.obtainStyledAttributes(all, R.styleable.AdsAttrs);
    assertEquals("BANNER", a.getString(R.styleable.AdsAttrs_adSize));
    assertEquals("BANNER,LARGE_BANNER", a.getString(R.styleable.AdsAttrs_adSizes));
    assertEquals("test-unit", a.getString(R.styleable.AdsAttrs_adUnitId));
    a.recycle();

    // With only adSize given, the two omitted attributes must report no value at all.
    AttributeSet sizeOnly = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.adSize, "SMART_BANNER")
        .build();
    a = context.obtainStyledAttributes(sizeOnly, R.styleable.AdsAttrs);
    assertEquals("SMART_BANNER", a.getString(R.styleable.AdsAttrs_adSize));
    assertFalse(a.hasValue(R.styleable.AdsAttrs_adSizes));
    assertFalse(a.hasValue(R.styleable.AdsAttrs_adUnitId));
    a.recycle();
  }

  /**
   * Builds a fresh theme on each call so styles from earlier checks never carry over, and reads an
   * unset attribute as false; the typed array is recycled even if reading throws.
   */
  private boolean flag(int style, int attr) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    TypedArray a = theme.obtainStyledAttributes(new int[] {attr});
    try {
      return a.getBoolean(0, false);
    } finally {
      a.recycle();
    }
  }
}
