// Stand-in for butterknife: a(Activity) binds the activity with its generated <Class>_ViewBinding.
package butterknife;

import android.app.Activity;

public class ButterKnife {
    public static Unbinder a(Activity target) {
        try {
            return (Unbinder) Class.forName(target.getClass().getName() + "_ViewBinding")
                    .getConstructor(target.getClass()).newInstance(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to bind " + target.getClass().getName(), e);
        }
    }
}
