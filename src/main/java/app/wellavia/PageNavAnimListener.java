/*
 * Completes the fade of the PDF viewer's page navigation bar for PdfMessageHandler, which creates
 * one per animation. Kind 0 makes page_nav_ll visible when its fade-in ends; any other kind sets
 * it GONE when its fade-out ends. Repeat and start events do nothing.
 */
package app.wellavia;

import android.view.View;
import android.view.animation.Animation;

import gmin.app.reservations.ts.free.R;

	 public final class PageNavAnimListener implements Animation.AnimationListener {
		public final PdfMessageHandler handler;
		public final int kind;
		
		public PageNavAnimListener(PdfMessageHandler handler, int kind) {
			this.handler = handler;
			this.kind = kind;
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			switch (kind) {
			case 0://in
				handler.viewer.findViewById(R.id.page_nav_ll).setVisibility(View.VISIBLE);
				break;

			default://out
				handler.viewer.findViewById(R.id.page_nav_ll).setVisibility(View.GONE);
				break;
			}
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
			switch (kind) {
			case 0:
				break;

			default://out
				break;
			}
		}

		@Override
		public void onAnimationStart(Animation arg0) {
			switch (kind) {
			case 0://in
				break;

			default://out
				break;
			}
		}
	}
