/*
 * Callback interface through which the ad wrappers report load, show, failure, reward, close and
 * click. AbstractAdListener gives every method an empty body so callers override only what they
 * need, and EmptyListener is a concrete no-op listener.
 */
package de.pelnerex.ads;

public interface AdListener {
    void onLoaded();
    //调用了ad.show()之后调用
    void onAdShow();

    void onAdFailed(int code, String message);

    void onRewarded();

    void onAdClose();

    void onAdClicked();


    class AbstractAdListener implements AdListener {

        @Override
        public void onLoaded() {

        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdFailed(int code, String message) {

        }

        @Override
        public void onRewarded() {

        }

        @Override
        public void onAdClose() {

        }

        @Override
        public void onAdClicked() {

        }
    }

    class EmptyListener extends AbstractAdListener {

    }
}
