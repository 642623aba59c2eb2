package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play services' Fit HistoryClient (Google Fit's servers can't be had here): inserted
 * data sets are kept in this process, in order.
 */
public class HistoryClient {
    public static final List<DataSet> inserted = Collections.synchronizedList(new ArrayList<>());

    public Task<Void> insertData(DataSet dataSet) {
        inserted.add(dataSet);
        return Tasks.forResult(null);
    }
}
