/*
 * Binds the feedback screen's two required EditText fields, the content and the contact info, onto
 * a FeedBackActivity. The base activity binder runs first so inherited views are bound as well.
 */
package com.quadarix.activity.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quadarix.activity.base.BaseActivity$$ViewBinder;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base bind runs before this class's fields, matching the order of the base unbind below.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, com.quadarix.activity.R.id.feedback_content, "field 'feedbackContent'");
    target.feedbackContent = finder.<EditText>castView(view, com.quadarix.activity.R.id.feedback_content, "field 'feedbackContent'");
    view = finder.findRequiredView(source, com.quadarix.activity.R.id.feedback_contact_info, "field 'contactEditText'");
    target.contactEditText = finder.<EditText>castView(view, com.quadarix.activity.R.id.feedback_contact_info, "field 'contactEditText'");
  }

  /**
   * The base fields are cleared first, then the two edit fields.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.feedbackContent = null;
    target.contactEditText = null;
  }
}
