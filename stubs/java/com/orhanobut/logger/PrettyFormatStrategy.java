package com.orhanobut.logger;

import android.util.Log;

/**
 * Stand-in for the Logger library's format strategy: prints each message under its tag, with the
 * calling thread's name when asked to.
 */
public class PrettyFormatStrategy {
    private final boolean showThreadInfo;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        this.showThreadInfo = builder.showThreadInfo;
        this.tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void log(int priority, String onceOnlyTag, String message) {
        String thread = showThreadInfo ? "[" + Thread.currentThread().getName() + "] " : "";
        Log.println(priority, onceOnlyTag != null ? onceOnlyTag : tag, thread + message);
    }

    public static class Builder {
        boolean showThreadInfo = true;
        String tag = "PRETTY_LOGGER";

        public Builder showThreadInfo(boolean value) {
            showThreadInfo = value;
            return this;
        }

        /** Stack frames are not printed here, so the count is accepted and left unused. */
        public Builder methodCount(int value) {
            return this;
        }

        public Builder methodOffset(int value) {
            return this;
        }

        public Builder tag(String value) {
            tag = value;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
