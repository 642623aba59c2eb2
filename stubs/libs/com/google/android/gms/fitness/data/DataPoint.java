/*
 * Holds field values by field name and an interval cut to whole seconds; builder drops the data
 * source, which Play services keeps.
 */
package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Play services' Fit DataPoint: field values over a time interval.
 */
public class DataPoint {
    private final Map<String, Number> values = new LinkedHashMap<>();
    private long startSeconds;
    private long endSeconds;

    public static Builder builder(DataSource dataSource) {
        return new Builder();
    }

    public static class Builder {
        private final DataPoint point = new DataPoint();

        public Builder setField(Field field, int value) {
            point.values.put(field.getName(), value);
            return this;
        }

        public Builder setField(Field field, float value) {
            point.values.put(field.getName(), value);
            return this;
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            point.startSeconds = unit.toSeconds(start);
            point.endSeconds = unit.toSeconds(end);
            return this;
        }

        public DataPoint build() {
            return point;
        }
    }
}
