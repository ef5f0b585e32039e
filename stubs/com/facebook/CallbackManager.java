// Stand-in for the Facebook SDK's CallbackManager (com.facebook): no Facebook activity runs here, so no result is its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new Impl();
        }
    }

    final class Impl implements CallbackManager {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // Always false; the SDK's is true for its requests.
            return false;
        }
    }
}
