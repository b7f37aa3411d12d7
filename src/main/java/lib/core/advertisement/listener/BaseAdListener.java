/*
 * Gives every AdListener callback an empty body, so a subclass overrides only the ad events it
 * handles and inherits no-op behavior for the rest.
 */
package lib.core.advertisement.listener;

import com.skplanet.tad.AdListener;
import com.skplanet.tad.AdRequest;

public abstract class BaseAdListener implements AdListener {

	@Override
	public void onAdClicked() {
	}

	@Override
	public void onAdDismissScreen() {
	}

	@Override
	public void onAdExpandClosed() {
	}

	@Override
	public void onAdExpanded() {
	}

	/**
	 * Failures are ignored unless a subclass overrides this and reads the error code.
	 */
	@Override
	public void onAdFailed(AdRequest.ErrorCode errorCode) {
	}

	@Override
	public void onAdLeaveApplication() {
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdPresentScreen() {
	}

	@Override
	public void onAdResizeClosed() {
	}

	@Override
	public void onAdResized() {
	}

	@Override
	public void onAdWillLoad() {
	}

}
