package com.quadarix.component.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 空视图：布局 id 为 -1（EMRecyclerView 未设置空视图）时没有控制器，否则把布局放进容器并由 SimpleEmptyView 控制
 */
public class EmptyViewControllerFactory {

    public EmptyViewController getEmptyView(ViewGroup container, int emptyLayoutId) {
        if (emptyLayoutId == -1) {
            return null;
        }
        LayoutInflater.from(container.getContext()).inflate(emptyLayoutId, container, true);
        return new SimpleEmptyView(container);
    }
}
