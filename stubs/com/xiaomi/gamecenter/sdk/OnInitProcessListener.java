package com.xiaomi.gamecenter.sdk;

import java.util.List;

/**
 * Stand-in for the game-center SDK's initialisation callback.
 */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> errorPackageNames, int result);

    void onMiSplashEnd();
}
