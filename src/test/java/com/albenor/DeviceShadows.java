package com.albenor;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.view.View;
import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Where Robolectric's own shadows differ from a device, these behave as the device does. */
public final class DeviceShadows {

	/**
	 * Only holds the shadow classes.
	 */
	private DeviceShadows() {
	}

	/** A spinner reports a selection once it is laid out, not at once from setSelection. */
	@Implements(AbsSpinner.class)
	public static class Spinner extends ShadowAbsSpinner {

		@RealObject
		private AbsSpinner spinner;

		@Implementation
		@Override
		protected void setSelection(int position) {
			// Calls AbsSpinner's own setSelection directly, past the default shadow, so listeners
			// hear of the selection only once the spinner is laid out.
			reflector(Selection.class, spinner).setSelection(position);
		}

		@ForType(AbsSpinner.class)
		interface Selection {
			@Direct
			void setSelection(int position);
		}
	}

	/** The focused view of an activity is the one its window holds. */
	@Implements(Activity.class)
	public static class Focus extends ShadowActivity {

		@RealObject
		private Activity activity;

		@Implementation
		@Override
		protected View getCurrentFocus() {
			// Asks the window for its focus instead of relying on the default shadow.
			return activity.getWindow().getCurrentFocus();
		}
	}
}
