package com.quadarix.component.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * 最简单的空视图控制：显示或隐藏放空视图的容器
 */
public class SimpleEmptyView implements EmptyViewController {

    private final ViewGroup container;

    public SimpleEmptyView(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void attach(EMRecyclerView recyclerView) {
        container.setVisibility(View.GONE);
    }

    @Override
    public void detach(EMRecyclerView recyclerView) {
        container.removeAllViews();
    }

    @Override
    public View view() {
        return container;
    }

    @Override
    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        container.setVisibility(View.GONE);
    }
}
