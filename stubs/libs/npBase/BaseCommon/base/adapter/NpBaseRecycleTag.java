// Stand-in for npBase's NpBaseRecycleTag (the npBase library is not served): a row's ViewHolder
// whose annotated views are bound when it is made.
package npBase.BaseCommon.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class NpBaseRecycleTag extends RecyclerView.ViewHolder {
    public NpBaseRecycleTag(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
