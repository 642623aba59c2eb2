package com.google.android.gms.fitness.data;

import android.content.Context;

/**
 * Stand-in for Play services' Fit DataSource: the app stream that data points come from.
 */
public class DataSource {
    public static final int TYPE_RAW = 0;

    private String appPackageName;
    private DataType dataType;
    private String streamName;
    private int type;

    public static class Builder {
        private final DataSource source = new DataSource();

        public Builder setAppPackageName(Context context) {
            source.appPackageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            source.dataType = dataType;
            return this;
        }

        public Builder setStreamName(String streamName) {
            source.streamName = streamName;
            return this;
        }

        public Builder setType(int type) {
            source.type = type;
            return this;
        }

        /**
         * Returns the builder's one object, which later setters still change; Play services builds
         * a new one.
         */
        public DataSource build() {
            return source;
        }
    }
}
