/*
 * Wires the three views of a device row into a SearchDeviceAdapter.DeviceHolder: bind looks up
 * each view by its id in the source, casts it to the field's widget type and stores it. unbind
 * clears the same three fields so the holder no longer keeps the views.
 */
package com.quadarix.activity.tool.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class SearchDeviceAdapter$DeviceHolder$$ViewBinder<T extends SearchDeviceAdapter.DeviceHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string passed with each required lookup and cast names the target field,
        // so a missing or wrongly typed view reports which field failed.
        view = (View) finder.findRequiredView(source, R.id.tool_item_device_name, "field 'toolItemDeviceName'");
        target.toolItemDeviceName = (TextView) finder.castView(view, R.id.tool_item_device_name, "field 'toolItemDeviceName'");

        view = (View) finder.findRequiredView(source, R.id.tool_item_device_loading, "field 'toolItemDeviceLoading'");
        target.toolItemDeviceLoading = (ImageButton) finder.castView(view,R.id.tool_item_device_loading,"field 'toolItemDeviceLoading'");

        view = (View) finder.findRequiredView(source,R.id.tool_item_pb,"field 'toolItemPb'");
        target.toolItemPb = (ProgressBar) finder.castView(view,R.id.tool_item_pb,"field 'toolItemPb'");
    }

    @Override
    public void unbind(T target) {
        target.toolItemDeviceName = null;
        target.toolItemDeviceLoading = null;
        target.toolItemPb = null;
    }
}
