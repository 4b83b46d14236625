// Stand-in for the gamepad shell SDK, a host program's hook that is not part of this project: it
// does nothing.
package com.kuaiyouxi.gamepad.sdk.shell;

import android.app.Application;
import android.content.Context;

public class ShellGlobal {
    public static void gameOnCreate(Application application) {
    }

    public static void gameAttachBaseContext(Context base, Application application) {
    }
}
