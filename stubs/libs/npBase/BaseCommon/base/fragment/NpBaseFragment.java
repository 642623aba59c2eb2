// Stand-in for npBase's NpBaseFragment (the npBase library is not served): a Fragment that shows
// loadLayout(), binds its views and runs initView(Bundle) and then initView().
package npBase.BaseCommon.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class NpBaseFragment extends Fragment {
    protected View rootView;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(loadLayout(), container, false);
        ButterKnife.bind(this, rootView);
        initView(savedInstanceState);
        initView();
        return rootView;
    }

    protected abstract int loadLayout();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    public void startActivityAndFinish(Class<?> clazz) {
        startActivity(clazz);
        getActivity().finish();
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(getActivity(), clazz), requestCode);
    }
}
