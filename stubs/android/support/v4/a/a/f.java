package android.support.v4.a.a;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;

import com.dalbera.mathking.R;

/**
 * Stand-in for the support library's font loader under its recovered name: hands on to the real
 * ResourcesCompat for the game's font.
 */
public final class f {
    public static Typeface a(Context context) {
        return ResourcesCompat.getFont(context, R.font.game_font);
    }
}
