package com.xiaomi.ad.mediation;

/**
 * Stand-in for the ad-mediation SDK's error (the SDK is not served): a code and a message.
 */
public class MMAdError {
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ":" + errorMessage;
    }
}
