/*
 * Shows a popup with four cyclic digit wheels, each 0 to 9, for picking a number from 0 to 9999,
 * preset from an initial value. Separate listener classes handle confirm, cancel, outside touches
 * and dismissal by reading this popup's package-visible fields. The confirm listener combines the
 * wheels and scales the result by numerator over denominator. showAt dims the activity window, and
 * the dismiss listener restores it when the popup closes.
 */
package com.bravivia.sportsonline.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.wheelview.widget.NumericWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

public class NumberPickerPopup extends PopupWindow{
	Activity activity;
	private View contentView;
	private TextView titleView;;
	private TextView confirmView;
	private TextView cancelView;
	private String title="";
	int itemType=0;
	int denominator=0;
	int numerator=0;
	private int initialValue=0;
	
	WheelView thousandsWheel;
	WheelView hundredsWheel;
	WheelView tensWheel;
	WheelView unitsWheel;
	
	ValueConfirmListener valueListener=null;
	/**
	 * Parameter order: denominator comes before numerator.
	 */
	public NumberPickerPopup(Activity act,String title,int itemType, int denominator,int numerator, int value,View contentView, int width, int height){
		super(contentView, width, height,true);
		this.activity=act;
		this.contentView=contentView;
		this.title=title;
		this.itemType=itemType;
		this.denominator=denominator;
		this.numerator=numerator;
		this.initialValue=value;
		setBackgroundDrawable(new BitmapDrawable()); 
		setTouchable(true);  
		setOutsideTouchable(true);
		// The interceptor calls dismiss on an outside touch, which also fires the dismiss listener
		// set next.
		this.setTouchInterceptor(new NumberPickerTouchListener(this));
		this.setOnDismissListener(new NumberPickerDismissListener(this));
		bindViews();
		// Views must be looked up first, since the listeners and the initial digits use those
		// fields.
		bindListeners();
		setInitialDigits();
	}
	public static NumberPickerPopup create(Activity act,String title,int itemType, int denominator,int numerator, int value){
		View cv=LayoutInflater.from(act).inflate(R.layout.numeric_chooser, null);
		// Sized to the full width of the parent and the height of its own content.
		NumberPickerPopup pop=new NumberPickerPopup(act, title, itemType, denominator, numerator, value,cv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return pop;
	}
	private void bindViews(){
		titleView=(TextView)contentView.findViewById(R.id.TV_Title);
		confirmView=(TextView)contentView.findViewById(R.id.TV_Confirmation);
		cancelView=(TextView)contentView.findViewById(R.id.TV_Cancel) ;
		thousandsWheel=(WheelView) contentView.findViewById(R.id.thousandsWheel);
		NumericWheelAdapter thousandsAdapter=new NumericWheelAdapter(0, 9);
		thousandsWheel.setAdapter(thousandsAdapter);
		thousandsWheel.setCyclic(true);
		
		hundredsWheel=(WheelView) contentView.findViewById(R.id.hundredsWheel);
		NumericWheelAdapter hundredsAdapter=new NumericWheelAdapter(0, 9);
		hundredsWheel.setAdapter(hundredsAdapter);
		hundredsWheel.setCyclic(true);
		
		tensWheel=(WheelView) contentView.findViewById(R.id.tensWheel);
		NumericWheelAdapter tensAdapter=new NumericWheelAdapter(0, 9);
		tensWheel.setAdapter(tensAdapter);
		tensWheel.setCyclic(true);
		
		unitsWheel=(WheelView) contentView.findViewById(R.id.unitsWheel);
		NumericWheelAdapter unitsAdapter=new NumericWheelAdapter(0, 9);
		unitsWheel.setAdapter(unitsAdapter);
		unitsWheel.setCyclic(true);
	}
	private void bindListeners(){
		cancelView.setOnClickListener(new NumberPickerCancelListener(this));
		confirmView.setOnClickListener(new NumberPickerConfirmListener(this));
	}
	private void setInitialDigits(){
		titleView.setText(this.title);
		// Splits the value into decimal digits from the units up: 2507 gives units 7, tens 0,
		// hundreds 5 and thousands 2. Digits above the thousands are dropped, so 12345 shows as
		// 2345.
		int digit=initialValue%10;
		
		unitsWheel.setCurrentItem(digit);
		digit=(initialValue/10)%10;
		tensWheel.setCurrentItem(digit);
		digit=(initialValue/100)%10;
		hundredsWheel.setCurrentItem(digit);
		digit=(initialValue/1000)%10;
		thousandsWheel.setCurrentItem(digit);
	}
	public void showAt(View parent,int gravity,int x,int y){
		showAtLocation(parent, gravity, x, y);
		WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
		// Only this method dims; a popup shown through showAtLocation directly leaves the activity
		// undimmed, while dismissal still sets alpha back to 1.
		lp.alpha=0.3f;
		activity.getWindow().setAttributes(lp);
	}
	public void setValueListener(ValueConfirmListener pl){
		valueListener=pl;
	}

}
