/*
 * Fills the three view fields of a VideoDeviceHolder from its item layout and clears them again:
 * bind looks each view up by id and casts it to the field's type, and unbind drops the references.
 */
package com.quadarix.activity.video.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class VideoSearchDeviceAdapter$VideoDeviceHolder$$ViewBinder<T extends VideoSearchDeviceAdapter.VideoDeviceHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from source, and the quoted field name is
        // put into that error; castView uses the same name if the view has the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.tool_item_device_name, "field 'toolItemDeviceName'");
        target.toolItemDeviceName = finder.castView(view, R.id.tool_item_device_name, "field 'toolItemDeviceName'");
        view = finder.findRequiredView(source, R.id.tool_item_device_loading, "field 'toolItemDeviceLoading'");
        target.toolItemDeviceLoading = finder.castView(view, R.id.tool_item_device_loading, "field 'toolItemDeviceLoading'");
        view = finder.findRequiredView(source, R.id.tool_item_pb, "field 'toolItemPb'");
        target.toolItemPb = finder.castView(view, R.id.tool_item_pb, "field 'toolItemPb'");
    }

    @Override
    public void unbind(T target) {
        target.toolItemDeviceName = null;
        target.toolItemDeviceLoading = null;
        target.toolItemPb = null;
    }
}
