// Stand-in for butterknife's Utils: finds and casts the views a binding requires.
package butterknife.b;

import android.view.View;

public class c_2 {
    public static View a(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T a(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " was of the wrong type.", e);
        }
    }

    public static <T> T b(View source, int id, String who, Class<T> cls) {
        return a(a(source, id, who), id, who, cls);
    }
}
