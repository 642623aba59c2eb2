/*
 * Keeps data points in order; addAll skips Play services' check that each point matches the set's
 * data source.
 */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' Fit DataSet: data points of one source.
 */
public class DataSet {
    private final DataSource dataSource;
    private final List<DataPoint> dataPoints = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public static class Builder {
        private final DataSet set;

        Builder(DataSource dataSource) {
            set = new DataSet(dataSource);
        }

        public Builder addAll(Iterable<DataPoint> points) {
            for (DataPoint point : points) {
                set.dataPoints.add(point);
            }
            return this;
        }

        public DataSet build() {
            return set;
        }
    }
}
