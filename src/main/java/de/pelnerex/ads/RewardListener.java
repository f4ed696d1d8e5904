/*
 * Callback pair for the outcome of a reward: completed or failed.
 */
package de.pelnerex.ads;

public interface RewardListener {
    void onComplete();

    void onFailed();
}
