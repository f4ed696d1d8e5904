package com.vungle.warren;

/**
 * Stand-in for the Vungle SDK's initialisation callback.
 */
public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);
}
