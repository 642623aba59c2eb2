package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play services' Fit HistoryClient (Google Fit's servers can't be had here): data sets
 * inserted for an account holding Fit's permissions are kept in this process, in order; without
 * them the insert fails, as Fit refuses it.
 */
public class HistoryClient {
    public static final List<DataSet> inserted = Collections.synchronizedList(new ArrayList<>());

    private final GoogleSignInAccount account;

    HistoryClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Void> insertData(DataSet dataSet) {
        if (!Fitness.holdsFit(account)) {
            return Tasks.forException(new SecurityException("the account holds no Fit permission"));
        }
        inserted.add(dataSet);
        return Tasks.forResult(null);
    }
}
