/*
 * Wraps a subclass's own content view inside a shared loading layout so the fragment can switch
 * between that content and a progress bar. onViewCreated rebuilds the view tree and binds the bar;
 * showContent and showLoading then flip visibility, so they depend on that step having run first.
 */
package com.quadarix.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.activity.R;

@SuppressWarnings("ALL")
public class LoadingFragment extends Fragment {
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    View loadingContent;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ViewGroup originContainer = (ViewGroup) view.getParent();
        originContainer.removeAllViews();
        // Inflating into the parent returns that same parent, so the content is re-added at index
        // 0, beneath the loading layout.
        ViewGroup container = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_loading_base, originContainer);
        container.addView(view, 0);
        this.loadingContent = view;
        ButterKnife.bind(this, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    protected void showContent() {
        loadingContent.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    protected void showLoading() {
        loadingContent.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }
}
