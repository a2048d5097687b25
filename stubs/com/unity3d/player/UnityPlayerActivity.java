// Stand-in for the game engine's player activity: the engine is not part of this project and is
// not rebuilt. This plain Activity lets the app start under Robolectric; it has nothing of its own.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
