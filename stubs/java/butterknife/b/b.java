// Stand-in for butterknife's DebouncingOnClickListener: a second click in the same frame is
// ignored, the others go to doClick.
package butterknife.b;

import android.view.View;

public abstract class b implements View.OnClickListener {
    private static boolean enabled = true;
    private static final Runnable ENABLE_AGAIN = () -> enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
