package b.a;

import android.view.View;

import butterknife.internal.Utils;

/**
 * Thin stand-in for ButterKnife's internal Utils under its generated name; hands on to the real one.
 */
public final class c_2 {
    public static View a(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T a(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    public static <T> T b(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
