package com.vungle.warren;

/**
 * Stand-in for the Vungle SDK's error.
 */
public class VungleException extends Exception {
    VungleException(String message) {
        super(message);
    }
}
