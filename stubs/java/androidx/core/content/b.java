// Stand-in for the permission check of androidx.core (ContextCompat under its shortened name),
// done on the framework.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class b {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
