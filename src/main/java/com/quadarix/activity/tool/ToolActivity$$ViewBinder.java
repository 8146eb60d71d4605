/*
 * Wires the device search screen's views to its fields and its search area to searchDevice. bind
 * first lets the base binder run, then looks up each id in the source, casts the view to the
 * field's type and stores it on the target. unbind mirrors this after the base unbind. Both
 * methods must stay in step with the @Bind and @OnClick annotations on ToolActivity.
 */
package com.quadarix.activity.tool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadarix.activity.R;
import com.quadarix.activity.base.BaseActivity$$ViewBinder;
import com.quadarix.widget.RippleView;

public class ToolActivity$$ViewBinder<T extends com.quadarix.activity.tool.ToolActivity>
		extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so a
    // renamed or removed view shows up at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.tool_rv_ripple, "field 'toolRvRipple'");
    target.toolRvRipple = finder.castView(view, R.id.tool_rv_ripple, "field 'toolRvRipple'");
    view = finder.findRequiredView(source, R.id.tool_tv_percent, "field 'toolTvPercent'");
    target.toolTvPercent = finder.castView(view, R.id.tool_tv_percent, "field 'toolTvPercent'");
    view = finder.findRequiredView(source, R.id.tool_tv_device_desc, "field 'toolTvDeviceDesc'");
    target.toolTvDeviceDesc = finder.castView(view, R.id.tool_tv_device_desc, "field 'toolTvDeviceDesc'");
    view = finder.findRequiredView(source, R.id.tool_tv_points, "field 'toolTvPoints'");
    target.toolTvPoints = finder.castView(view, R.id.tool_tv_points, "field 'toolTvPoints'");
    view = finder.findRequiredView(source, R.id.tool_tv_wifi_name, "field 'toolTvWifiName'");
    target.toolTvWifiName = finder.castView(view, R.id.tool_tv_wifi_name, "field 'toolTvWifiName'");
    view = finder.findRequiredView(source, R.id.tool_tv_devices, "field 'toolTvDevices'");
    target.toolTvDevices = finder.castView(view, R.id.tool_tv_devices, "field 'toolTvDevices'");
    view = finder.findRequiredView(source, R.id.tool_rcv_devices, "field 'toolRcvDevices'");
    target.toolRcvDevices = finder.castView(view, R.id.tool_rcv_devices, "field 'toolRcvDevices'");
    view = finder.findRequiredView(source, R.id.tool_tv_device_zero, "field 'toolTvDeviceZero'");
    target.toolTvDeviceZero = finder.castView(view, R.id.tool_tv_device_zero, "field 'toolTvDeviceZero'");
    view = finder.findRequiredView(source, R.id.tool_rl_tv, "method 'searchDevice'");
    // DebouncingOnClickListener drops clicks that follow too closely, so a burst of taps does not
    // call searchDevice repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchDevice();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the click listener set on the search area stays on that view.
    target.toolRvRipple = null;
    target.toolTvPercent = null;
    target.toolTvDeviceDesc = null;
    target.toolTvPoints = null;
    target.toolTvWifiName = null;
    target.toolTvDevices = null;
    target.toolRcvDevices = null;
    target.toolTvDeviceZero = null;
  }
}
