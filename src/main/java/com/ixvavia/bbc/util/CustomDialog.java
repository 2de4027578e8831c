/*
 * Builds and shows one-off hint dialogs and a rate-us dialog for an activity, with right-aligned
 * Urdu text. showDialog creates an empty AlertDialog and picks a builder method by code. Each
 * builder inflates a layout, sets a custom title and message through setTitle and setMessage, and
 * wires its buttons to record the user's choice in UserPreferences and dismiss. Each builder then
 * returns the content view. showDialog attaches that view and shows the dialog; a null view means
 * nothing is shown.
 */
package com.ixvavia.bbc.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavia.bbc.R;
import com.ixvavia.bbc.reshaper.FontUtil;
import com.ixvavia.bbc.reshaper.UrduReshaper;

public class CustomDialog {
	
	/**
	 * Codes accepted by showDialog; DIALOG_PAID_VERSION_INFO has no case in its switch, so passing
	 * it leaves the view null and nothing is shown.
	 */
	public static final int DIALOG_SWIPE = 1;
	public static final int DIALOG_PAID_VERSION_INFO = 2;
	public static final int DIALOG_RATE_US = 3;
	public static final int DIALOG_TAB_SWIPE = 4;
	public static final int DIALOG_TAB_RESELECTION_SCROLLS_TO_TOP = 5;
	
	/**
	 * Held as an Activity because UserPreferences reads activity-scoped preferences and the
	 * rate-us button starts an activity from it.
	 */
	private Activity context;
	
	public CustomDialog(Context c) {
		// Throws ClassCastException unless the Context passed is an Activity; a null Context casts
		// to null and makes showDialog do nothing.
		this.context = (Activity) c;
	}
	
	/**
	 * Set the Title using {@linkplain Html#fromHtml(String)} method to easily 
	 * present a heading with a html element contained in the passed string
	 * @param title a string containing Html tags
	 * @param drawableId resource for a Drawable to be shown with the Title
	 * @return the view contains the Title text and ImageView object
	 */
	private View setTitle(String title, int drawableId) {
		View view = View.inflate(context, R.layout.custom_dialog_title, null);
		TextView tv = (TextView) view.findViewById(R.id.Title);
		ImageView img = (ImageView) view.findViewById(R.id.icon);
		img.setImageResource(drawableId);
		tv.setGravity(Gravity.RIGHT);
		FontUtil.setDefaultUrduFont(tv);
		// Reshaping runs on the raw string, tags included, before Html.fromHtml turns it into
		// styled text.
		tv.setText(Html.fromHtml(UrduReshaper.reshapeIfRequired(title)));
		return view;
	}
	
	/**
	 * Set message to the TextView in the passed view, limited to 7 lines.
	 * @param message a string containing Html tags
	 * @param view view in which a TextView to set message is present
	 */
	private void setMessage(String message, View view) {
		TextView tv = (TextView) view.findViewById(R.id.message);
		tv.setMaxLines(7);
		tv.setGravity(Gravity.RIGHT);
		FontUtil.setDefaultUrduFont(tv);
		// The tab and rate-us messages depend on this HTML parse to turn their <br/> tags into
		// line breaks.
		Spanned html = Html.fromHtml(UrduReshaper.reshapeIfRequired(message));
		tv.setText(html);
		
	}
	
	/**
	 * Inflates the Layout represented by layout and return the view present of it.
	 * @param layout resource of layout to be inflated.
	 */
	private View getCustomDialogViewInstance(int layout) {
		// With a null parent, the layout root's layout_ attributes are ignored until the dialog
		// gives the view a parent through setView.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(layout, null);
	}
	
	public void showDialog(int dialog) {
		if(context == null) return;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The dialog is created before the builder methods run because their button listeners
		// capture it to call dismiss.
		final AlertDialog customDialog = builder.create();
		View view = null;
		switch(dialog) {
			case DIALOG_SWIPE:
				view = showSwipeRightMessage(customDialog);
				break;
			case DIALOG_RATE_US:
				view = showRateUsDialog(customDialog);
				break;
			case DIALOG_TAB_SWIPE:
				view = showSwipeLeftOrRightMessage(customDialog);
				break;
			case DIALOG_TAB_RESELECTION_SCROLLS_TO_TOP:
				view = showTabReselectionWouldScrollListToTop(customDialog);
				break;
		}
		if(context!=null && view!=null) {
			try {
				customDialog.setView(view);
				// This runs after every builder method has set cancelable to true, so it overrides
				// them: back presses and outside taps do not close the dialog, and only a button's
				// dismiss does.
				customDialog.setCancelable(false);
				// show can throw, for example when the activity's window is gone. The exception is
				// dropped and the dialog never appears, though the builder has already stored its
				// shown flag.
				customDialog.show();
			} catch(Exception ex) {
				//Ignore exception as dialog fails to open
			}
		}
	}
	
	/**
	 * Returns null, so showDialog shows nothing, once the swipe hint has been recorded as shown.
	 * The flag is written here before display and written again by the OK button.
	 */
	private View showSwipeRightMessage(final AlertDialog customDialog)
	{
		View view = null;
		if(!UserPreferences.isSwipeMessageShown(context))
		{
			view = getCustomDialogViewInstance(R.layout.swiperight_dialog);
			UserPreferences.setSwipeMessageShown(context);
			String message = "خبروں کی تفصیل کے صفحے پر دائیں یا بائیں سوائپ کرنے سے آپ واپس ہوم پیج پر جا سکتے ہیں";
			String title = "سوائپ شارٹ کٹ";
			customDialog.setCustomTitle(setTitle(title,R.drawable.swipe_left_or_right));
			customDialog.setCancelable(true);
			setMessage(message, view);
			String titleHaan = "ٹھیک ہے جی";
			Button btnOK = (Button) view.findViewById(R.id.ok);
			FontUtil.setDefaultUrduFont(btnOK);
			btnOK.setText(UrduReshaper.reshapeIfRequired(titleHaan));
			btnOK.setOnClickListener(new OnClickListener()
				 {
			        @Override
					public void onClick(View arg0) {
						UserPreferences.setSwipeMessageShown(context);
						customDialog.dismiss();
                    }
                });
		}
		return view;
	}
	/**
	 * Unlike the swipe hint, this does not check its own flag, so callers must consult
	 * isTabSwipeMessageShown first to keep it one-off. The flag is set as soon as the view is
	 * built.
	 */
	private View showSwipeLeftOrRightMessage(final AlertDialog customDialog){
		View view = getCustomDialogViewInstance(R.layout.swiperight_dialog);
		UserPreferences.setTabSwipeMessageShown(context);
		String message = "<br/><br/>"
				+"دائیں اور بائیں سوائپ سے آپ ایک ٹیب سے دوسرے ٹیب میں جا سکتے ہیں-";
		String title = "سوائپ شارٹ کٹ";
		customDialog.setCustomTitle(setTitle(title,R.drawable.swipe_left_or_right));
		customDialog.setCancelable(true);
		setMessage(message, view);
		String titleHaan = "ٹھیک ہے جی";
		Button btnOK = (Button) view.findViewById(R.id.ok);
		FontUtil.setDefaultUrduFont(btnOK);
		btnOK.setText(UrduReshaper.reshapeIfRequired(titleHaan));
		btnOK.setOnClickListener(new OnClickListener()
			 {
		        @Override
				public void onClick(View arg0) {
					UserPreferences.setTabSwipeMessageShown(context);
					customDialog.dismiss();
		        }
		        });
		return view;
	}
	/**
	 * Follows the same pattern as the tab swipe hint, with its own flag and icon; the leading
	 * <br/> tags push the text down inside the message view.
	 */
	private View showTabReselectionWouldScrollListToTop(final AlertDialog customDialog){
		View view = getCustomDialogViewInstance(R.layout.swiperight_dialog);
		UserPreferences.setTabReselectionMessageShown(context);
		String message = "<br/><br/>"
				+"سلیکٹڈ ٹیب پر دوبارہ کلک کرنے سے آپ واپس لسٹ کے شروع میں جا سکتے ہیں";
		String title = "شارٹ کٹ";
		customDialog.setCustomTitle(setTitle(title,R.drawable.tap_gesture));
		customDialog.setCancelable(true);
		setMessage(message, view);
		String titleHaan = "ٹھیک ہے جی";
		Button btnOK = (Button) view.findViewById(R.id.ok);
		FontUtil.setDefaultUrduFont(btnOK);
		btnOK.setText(UrduReshaper.reshapeIfRequired(titleHaan));
		btnOK.setOnClickListener(new OnClickListener()
			 {
		        @Override
				public void onClick(View arg0) {
					UserPreferences.setTabReselectionMessageShown(context);
					 customDialog.dismiss();
		        }
		        });
		return view;
	}
	/**
	 * The three buttons map to three outcomes in UserPreferences, which shouldShowRateUsDialog
	 * reads to decide whether this dialog comes back.
	 */
	private View showRateUsDialog(final AlertDialog customDialog){
		View view = getCustomDialogViewInstance(R.layout.rateus_dialog);
		String message = "آپ ہمیں اپنی راۓ سے آگاہ کرنا پسند کریں گے؟ ";
		message += "<br/><br/> ";
		message += " آپ کی راۓ بہت سے دوسرے لوگوں کے لیے سود مند ثابت ہو سکتی ہے ۔  ";
		message += "<br/><br/> ہم آپ کی توجہ کے لیے مشکور ہیں۔ ";
		String title = "آپ کی راۓ";
		customDialog.setCustomTitle(setTitle(title,R.drawable.ic_dialog_alert));
		customDialog.setCancelable(true);
		setMessage(message, view);
		String titleHaan = "جی ہاں";
		String titleKabhiNahi = "کبھی نہيں";
		String titleNahi = "جی نہیں";
		Button btnNoNever = (Button) view.findViewById(R.id.NoNever);
		FontUtil.setDefaultUrduFont(btnNoNever);
		btnNoNever.setText(UrduReshaper.reshapeIfRequired(titleKabhiNahi));
		btnNoNever.setOnClickListener(new OnClickListener()
		 {
	        @Override
			public void onClick(View arg0) {
	        	// After this, shouldShowRateUsDialog never returns true again.
	        	UserPreferences.setNeverRate(context);
	        	customDialog.dismiss();
	        }
	        });
		Button btnNo = (Button) view.findViewById(R.id.no);
		FontUtil.setDefaultUrduFont(btnNo);
		btnNo.setText(UrduReshaper.reshapeIfRequired(titleNahi));
		btnNo.setOnClickListener(new OnClickListener()
			 {
		        @Override
				public void onClick(View arg0) {
		        	// Resets the view count to 0, so 30 more increments are needed before the
		        	// count reaches the threshold again.
		        	UserPreferences.resetNewsDetailViewCount(context);
		        	customDialog.dismiss();
		        }
		        });
		Button btnOK = (Button) view.findViewById(R.id.ok);
		FontUtil.setDefaultUrduFont(btnOK);
		btnOK.setText(UrduReshaper.reshapeIfRequired(titleHaan));
		btnOK.setOnClickListener(new OnClickListener()
		 {
	        @Override
			public void onClick(View arg0) {
	        	// This is recorded before the store intent starts, so the dialog is not offered
	        	// again even if the user leaves the store page without rating.
	        	UserPreferences.setRatingIsDoneByUser(context);
	        	customDialog.dismiss();
				context.startActivity(Util.getRateUsIntent());
	        }
	        });
		return view;
	}
}
