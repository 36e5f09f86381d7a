/*
 * Checks a permission for a process and user id in two stages. First comes the platform grant
 * check. Then, if the permission maps to an app op, it checks whether that op is allowed for a
 * package. checkSelfPermission runs the same check with the calling app's own pid, uid and
 * package.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.AppOpsManagerCompat;

public final class PermissionChecker {
    public static int checkPermission(@NonNull Context context,
                                      @NonNull String permission,
                                      int pid, int uid,
                                      @Nullable String packageName) {
        // A denial here ends the check before any app op is consulted.
        int result = context.checkPermission(permission, pid, uid);
        if (result == PackageManager.PERMISSION_DENIED)
            return PackageManager.PERMISSION_DENIED;
        String op = AppOpsManagerCompat.permissionToOp(permission);
        // A permission with no matching app op is decided by the grant check alone.
        if (op == null)
            return PackageManager.PERMISSION_GRANTED;
        if (packageName == null) {
            // With no package given, the first package sharing the uid is used. A uid with no
            // packages counts as denied.
            String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
            if (packageNames == null || packageNames.length <= 0)
                return PackageManager.PERMISSION_DENIED;
            packageName = packageNames[0];
        }
        // -2: the permission is granted but its app op is not allowed
        if (AppOpsManagerCompat.noteProxyOp(context, op, packageName) != AppOpsManagerCompat.MODE_ALLOWED)
            return android.support.v4.content.PermissionChecker.PERMISSION_DENIED_APP_OP;
        return PackageManager.PERMISSION_GRANTED;
    }

    public static int checkSelfPermission(@NonNull Context context,
                                          @NonNull String permission) {
        return checkPermission(context,
                permission,
                Process.myPid(),
                Process.myUid(),
                context.getPackageName());
    }
}
