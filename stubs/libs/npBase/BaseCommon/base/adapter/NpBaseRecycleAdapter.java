// Stand-in for npBase's NpBaseRecycleAdapter (the npBase library is not served): a RecyclerView
// adapter over a list that inflates loadItemView() for each row, wraps it with instanceTag and
// fills it with handDataAndView.
package npBase.BaseCommon.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class NpBaseRecycleAdapter<T, VH extends NpBaseRecycleTag> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<T> dataList;

    public NpBaseRecycleAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public abstract VH instanceTag(View view);

    public abstract void handDataAndView(VH tag, T data, int position);

    public abstract int loadItemView();

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return instanceTag(LayoutInflater.from(context).inflate(loadItemView(), parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        handDataAndView(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
