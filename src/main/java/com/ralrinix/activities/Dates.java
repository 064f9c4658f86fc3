/*
 * Edits the move dates and the estimate time of one customer taken from the intent extras, and
 * writes them back to the database whenever the screen pauses. setLayoutView wires each date field
 * so that a tap records which field is being edited and its dialog title, seeds the shared picker
 * date from the field's text and opens one cached date dialog, while a long press clears the
 * field. The picker's callback writes the chosen date into the field named by iScreen, and the
 * estimate time goes through its own time dialog and is stored on the customer at once. saveDates,
 * called from onPause, copies every date field that differs from the record and, if anything
 * changed, sends the whole record to dbHelper.updateCustomer.
 */
package com.ralrinix.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;
import com.ralrinix.customviews.clsCustomerList;
import com.ralrinix.dialogs.DatePickerDialog2;
import com.ralrinix.models.CustomerData;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Dates extends BaseActivity implements View.OnClickListener{

	/**
	 * Customer record whose dates are shown; it is the first entry of the parceled list and is
	 * changed in place by saveDates and the time callback.
	 */
	CustomerData customer;

	/**
	 * Title handed to the date dialog; each tap handler sets it before the dialog is shown.
	 */
	String cDateScreen = "";
	/**
	 * Code of the field being edited, one of the *_Code constants; updateDisplay uses it to pick
	 * which text view receives the chosen date.
	 */
	int iScreen;
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Date the picker opens on and the last date it returned, using Calendar's zero-based month.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;


	/**
	 * Hour (0 to 23) and minute given to the time dialog; filled by loadDates from the stored time
	 * and by onTimeSet.
	 */
	private int iHour;
	private int iMinute;
	static final int TIME_DIALOG_ID = 1;

	/**
	 * Marks that the record must be written in saveDates; the estimate time handlers set it
	 * directly because saveDates never compares the time field.
	 */
	boolean lSaveIt;

	//---date fields---
	TextView txtEstimate;
	TextView txtEstimateTime;
	TextView txtBooked;
	TextView txtPack1;
	TextView txtPack2;
	TextView txtLoad1;
	TextView txtLoad2;
	TextView txtDelivery1;
	TextView txtDelivery2;
	TextView txtUnpack1;
	TextView txtUnpack2;
	TextView txtStorage1;
	TextView txtStorage2;

	//---codes identifying the date field being edited---
	private static final int estimate_Code = 0;
	/**
	 * Each code names one text view in updateDisplay's switch, so the values must stay distinct or
	 * the duplicate case labels will not compile.
	 */
	private static final int booked_Code = 1;
	private static final int pack1_Code = 2;
	private static final int pack2_Code = 3;
	private static final int load1_Code = 4;
	private static final int load2_Code = 5;
	private static final int delivery1_Code = 6;
	private static final int delivery2_Code = 7;
	private static final int unpack1_Code = 8;
	private static final int unpack2_Code = 9;
	private static final int storage1_Code = 10;
	private static final int storage2_Code = 11;

	/**
	 * Routes the toolbar's up navigation to the same back handling as the back image.
	 */
	public boolean onSupportNavigateUp(){
		onBackPressed();
		return true;
	}

	@Override
	public void setLayoutView() {

		// Inflates the dates layout into the container from BaseActivity; every findViewById call
		// below depends on this happening first.
		LayoutInflater.from(this)
				.inflate(R.layout.dates, lnrContainer);
		
		imgBack.setVisibility(View.VISIBLE);
		imgMenu.setVisibility(View.GONE);
		tvHeader.setText("Dates");
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		// Starts with nothing to save; later edits set the flag.
		lSaveIt = false; 
		// Precondition: the extras carry a "customer" parcelable list with at least one entry, and
		// only its first entry is edited here.
		Bundle bundle=getIntent().getExtras(); 
		clsCustomerList customerList=(clsCustomerList) bundle.getParcelable("customer"); 
		customer = customerList.get(0);

		txtEstimate=(TextView)findViewById(R.id.txtEstDate);
		txtEstimate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Order matters: iScreen and cDateScreen must be set and setDate must fill mYear,
				// mMonth and mDay before showDialog, because onPrepareDialog reads all of them to
				// set up the shared dialog.
				iScreen=estimate_Code;
				cDateScreen = "Set Estimate Date";
				setDate(txtEstimate.getText().toString());
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		txtEstimate.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Clearing only the text is enough: saveDates later sees that the empty text
				// differs from the record and copies it.
				txtEstimate.setText("");	
				return true;
			}
		});

		//---Estimate Time---
		txtEstimateTime=(TextView)findViewById(R.id.txtEstTime);
		txtEstimateTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The time dialog opens on iHour and iMinute.
				showDialog(TIME_DIALOG_ID);
			}
		});

		txtEstimateTime.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// The record is updated and the flag set here, since no text comparison in
				// saveDates covers the time.
				txtEstimateTime.setText("");	
				customer.setEstimateTime("");
				lSaveIt = true;
				return true;
			}
		});

		txtBooked=(TextView)findViewById(R.id.txtBooked);
		txtBooked.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iScreen=booked_Code;
				cDateScreen = "Set Booked Date";
				setDate(txtBooked.getText().toString());
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		txtBooked.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				txtBooked.setText("");	
				return true;
			}
		});
		
		txtPack1=(TextView)findViewById(R.id.txtPack1);
		txtPack1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iScreen=pack1_Code;
				cDateScreen = "Set Pack Date";
				setDate(txtPack1.getText().toString());
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		txtPack1.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				txtPack1.setText("");	
				return true;
			}
		});
		
		txtPack2=(TextView)findViewById(R.id.txtPack2);
		txtPack2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both pack fields share one title; iScreen alone tells updateDisplay which of
				// them to fill.
				iScreen=pack2_Code;
				cDateScreen = "Set Pack Date";
				setDate(txtPack2.getText().toString());
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		txtPack2.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				txtPack2.setText("");	
				return true;
			}
		});
		
		txtLoad1=(TextView)findViewById(R.id.txtLoad1);
		txtLoad1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iScreen=load1_Code;
				cDateScreen = "Set Load Date";
				setDate(txtLoad1.getText().toString());
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		txtLoad1.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				txtLoad1.setText("");	
				return true;
			}
		});
		
		txtLoad2=(TextView)findViewById(R.id.txtLoad2);
		txtLoad2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iScreen=load2_Code;
				cDateScreen = "Set Load Date";
				setDate(txtLoad2.getText().toString());
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		txtLoad2.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				txtLoad2.setText("");	
				return true;
			}
		});
		
		txtDelivery1=(TextView)findViewById(R.id.txtDelivery1);
		txtDelivery1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iScreen=delivery1_Code;
				cDateScreen = "Set Delivery Date";
				setDate(txtDelivery1.getText().toString());
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		txtDelivery1.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				txtDelivery1.setText("");	
				return true;
			}
		});
		
		txtDelivery2=(TextView)findViewById(R.id.txtDelivery2);
		txtDelivery2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iScreen=delivery2_Code;
				cDateScreen = "Set Delivery Date";
				setDate(txtDelivery2.getText().toString());
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		txtDelivery2.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				txtDelivery2.setText("");	
				return true;
			}
		});
		
		txtUnpack1=(TextView)findViewById(R.id.txtUnpack1);
		txtUnpack1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iScreen=unpack1_Code;
				cDateScreen = "Set Unpack Date";
				setDate(txtUnpack1.getText().toString());
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		txtUnpack1.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				txtUnpack1.setText("");	
				return true;
			}
		});
		
		txtUnpack2=(TextView)findViewById(R.id.txtUnpack2);
		txtUnpack2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iScreen=unpack2_Code;
				cDateScreen = "Set Unpack Date";
				setDate(txtUnpack2.getText().toString());
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		txtUnpack2.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				txtUnpack2.setText("");	
				return true;
			}
		});
		
		txtStorage1=(TextView)findViewById(R.id.txtStorage1);
		txtStorage1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iScreen=storage1_Code;
				cDateScreen = "Set Storage Date";
				setDate(txtStorage1.getText().toString());
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		txtStorage1.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				txtStorage1.setText("");	
				return true;
			}
		});
		
		txtStorage2=(TextView)findViewById(R.id.txtStorage2);
		txtStorage2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iScreen=storage2_Code;
				cDateScreen = "Set Storage Date";
				setDate(txtStorage2.getText().toString());
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		txtStorage2.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				txtStorage2.setText("");	
				return true;
			}
		});

		// Filling the fields after all views are found also gives saveDates its baseline:
		// unchanged fields compare equal to the record and are not copied.
		loadDates();

	}

	//---------------------------------------------------------------------------
	//---save the date when the activity is exited---
	//---------------------------------------------------------------------------
	@Override
	protected void onPause() {
		// Saving runs before the superclass pause, on every pause and not only when the screen
		// closes.
		saveDates();
		super.onPause();
	}

	public void onClick(View v) {

	}

	//---------------------------------------------------------------------------
	//---update the date if the user selects one---
	//---------------------------------------------------------------------------
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {
		// Called when the user confirms a date; the chosen values are stored and written into the
		// field selected by iScreen, while the record itself is updated only later by saveDates.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	//---------------------------------------------------------------------------
	//---update the time if the user selects one---
	//---------------------------------------------------------------------------
	
	private TimePickerDialog.OnTimeSetListener mTimeSetListener =
	new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			iHour = hourOfDay;
			iMinute = minute;
			
			//---Display the time as h:mm AM/PM---
			SimpleDateFormat sdf	= new SimpleDateFormat("HH:mm");
			String timeString 		= "";
			
			try{
		    	 // Rebuilds a Date from the unpadded text only to reformat it; for example hour 14
		    	 // and minute 5 give "14:5", which formats as "2:05 PM". If parsing fails,
		    	 // timeString stays empty and the field is cleared.
		    	 Date dateObj = sdf.parse(iHour + ":" + iMinute);
		    	 timeString = new SimpleDateFormat("h:mm a").format(dateObj);
		    }catch (final ParseException e){
		       e.printStackTrace();
		    }

			// The record keeps the unpadded 24-hour text, such as "14:5", which loadDates parses
			// with the same "HH:mm" pattern.
			customer.setEstimateTime(iHour + ":" + iMinute);
			txtEstimateTime.setText(timeString);
			lSaveIt = true;
		}
		
	};
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog builds each dialog once through this method and reuses it later; the date id
		// gets the custom picker with the current date and title, the time id a 12-hour picker
		// (the false argument), and any other id gets no dialog.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog2(this,R.style.datepicker,
					mDateSetListener,
					mYear, mMonth, mDay,cDateScreen);
		case TIME_DIALOG_ID:
			return new TimePickerDialog(this,R.style.datepicker,
					mTimeSetListener,
					iHour, iMinute, false);
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Runs before each showing of a cached dialog, so the single date dialog is moved to the
		// date and title the tapped field just set.
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog2) dialog).updateDate(mYear, mMonth, mDay,cDateScreen);
			break;
		}
	}

	//---------------------------------------------------------------------------
	//---display the dates that the user has entered---
	//---------------------------------------------------------------------------
	private void updateDisplay() {
		// Pads each part to at least two digits: month index 0 becomes "01", day 9 becomes "09",
		// and a four-digit year is unchanged, giving the "yyyy-MM-dd" text setDate parses. One is
		// added to the month because Calendar months start at 0.
		DecimalFormat formatter=new DecimalFormat("00");
		StringBuilder sb = new StringBuilder()
		.append(formatter.format(Double.valueOf(mYear))).append("-")
		.append(formatter.format(Double.valueOf(mMonth + 1))).append("-")
		.append(formatter.format(Double.valueOf(mDay))).append("");

		// A code outside the twelve constants changes no field.
		switch (iScreen) {
		case estimate_Code:
			txtEstimate.setText(sb);
			break;
		case booked_Code:
			txtBooked.setText(sb);
			break;
		case pack2_Code:
			txtPack2.setText(sb);
			break;
		case unpack1_Code:
			txtUnpack1.setText(sb);
			break;
		case unpack2_Code:
			txtUnpack2.setText(sb);
			break;
		case pack1_Code:
			txtPack1.setText(sb);
			break;
		case load1_Code:
			txtLoad1.setText(sb);
			break;
		case load2_Code:
			txtLoad2.setText(sb);
			break;
		case storage1_Code:
			txtStorage1.setText(sb);
			break;
		case storage2_Code:
			txtStorage2.setText(sb);
			break;
		case delivery1_Code:
			txtDelivery1.setText(sb);
			break;
		case delivery2_Code:
			txtDelivery2.setText(sb);
			break;
		}
	}

	//---------------------------------------------------------------------------
	//---set the date---
	//---------------------------------------------------------------------------
	private void setDate(String cDate) {
		// Starts from the current date and time. Empty text, or text that does not match
		// "yyyy-MM-dd" (the form updateDisplay writes), opens the picker on today.
		Calendar c = Calendar.getInstance();

		if(!cDate.equalsIgnoreCase("")){		
			SimpleDateFormat sdf	= new SimpleDateFormat("yyyy-MM-dd");
			Date newdate			= null;

			try {
				newdate 			= sdf.parse(cDate);		
				c.setTime(newdate);

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Read after the optional parse, so on failure these come from the current date; the month
		// stays zero-based as the picker expects.
		mYear 	= c.get(Calendar.YEAR);
		mMonth 	= c.get(Calendar.MONTH);
		mDay 	= c.get(Calendar.DAY_OF_MONTH);

	}

	private void saveDates(){

		// Each comparison ignores case and copies the text view's value into the record only when
		// they differ, so unchanged fields cause no write; a cleared field is saved as empty text.
		if(!customer.getEstimateDate().equalsIgnoreCase(txtEstimate.getText().toString())){
			customer.setEstimateDate(txtEstimate.getText().toString());
			lSaveIt = true;
		}			

		if(!customer.getBookedDate().equalsIgnoreCase(txtBooked.getText().toString())){
			customer.setBookedDate(txtBooked.getText().toString());
			lSaveIt = true;
		}			

		if(!customer.getDeliveryDate1().equalsIgnoreCase(txtDelivery1.getText().toString())){
			customer.setDeliveryDate1(txtDelivery1.getText().toString());
			lSaveIt = true;
		}			

		if(!customer.getDeliveryDate2().equalsIgnoreCase(txtDelivery2.getText().toString())){
			customer.setDeliveryDate2(txtDelivery2.getText().toString());
			lSaveIt = true;
		}			

		if(!customer.getLoadDate1().equalsIgnoreCase(txtLoad1.getText().toString())){
			customer.setLoadDate1(txtLoad1.getText().toString());
			lSaveIt = true;
		}			

		if(!customer.getLoadDate2().equalsIgnoreCase(txtLoad2.getText().toString())){
			customer.setLoadDate2(txtLoad2.getText().toString());
			lSaveIt = true;
		}			

		if(!customer.getPackDate1().equalsIgnoreCase(txtPack1.getText().toString())){
			customer.setPackDate1(txtPack1.getText().toString());
			lSaveIt = true;
		}			

		if(!customer.getPackDate2().equalsIgnoreCase(txtPack2.getText().toString())){
			customer.setPackDate2(txtPack2.getText().toString());
			lSaveIt = true;
		}			

		if(!customer.getStorageDate1().equalsIgnoreCase(txtStorage1.getText().toString())){
			customer.setStorageDate1(txtStorage1.getText().toString());
			lSaveIt = true;
		}			

		if(!customer.getStorageDate2().equalsIgnoreCase(txtStorage2.getText().toString())){
			customer.setStorageDate2(txtStorage2.getText().toString());
			lSaveIt = true;
		}			

		if(!customer.getUnpackDate1().equalsIgnoreCase(txtUnpack1.getText().toString())){
			customer.setUnpackDate1(txtUnpack1.getText().toString());
			lSaveIt = true;
		}			

		if(!customer.getUnpackDate2().equalsIgnoreCase(txtUnpack2.getText().toString())){
			customer.setUnpackDate2(txtUnpack2.getText().toString());
			lSaveIt = true;
		}			

		// One call sends the full record, the dates together with every other customer field.
		if(lSaveIt){		
			boolean lOK = false;
			try{
				lOK = dbHelper.updateCustomer(customer.getCustKey(), customer.getSysId(),
						customer.getFirstName(), customer.getLastName(),
						customer.getC_FirstName(), customer.getC_LastName(),
						customer.geteMail(), customer.getOrderNumber(),
						customer.getEstimateDate(), customer.getEstimateTime(),
						customer.getBookedDate(),
						customer.getDeliveryDate1(), customer.getDeliveryDate2(), customer.getLoadDate1(), customer.getLoadDate2(),
						customer.getPackDate1(), customer.getPackDate2(), customer.getStorageDate1(), customer.getStorageDate2(),
						customer.getUnpackDate1(), customer.getUnpackDate2(), 
						customer.getOrigAgent(), customer.getDestAgent(), customer.getCarrier(), customer.getPrimaryNotes(), customer.getSurveyNotes(), customer.getRatingNotes(), customer.getInterfaceKey(), customer.getStatus(), 
						customer.getReferenceNo(), customer.getContractGBLNo(), customer.getGovtServiceOrder());


			}catch (Exception e) {
				// Any exception is logged and leaves lOK false, so the failure toast below is
				// shown.
				Log.d("KFM","saveDates Error: " + e);
			}

			// The toast reports only this pause's save; when nothing changed, no toast appears.
			if (lOK){
				Toast.makeText(getBaseContext(),"Information Saved...",
						Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText( getBaseContext(),"Error Saving Dates Information...", 
						Toast.LENGTH_SHORT).show();
			}

		}		
	}

	private void loadDates(){

		String cValue = "";

		cValue = customer.getEstimateDate();
		txtEstimate.setText(cValue);
		
		SimpleDateFormat sdf	= new SimpleDateFormat("HH:mm");
		String timeString 		= "";
		
		try{
			// TextUtils.isEmpty is true for null or empty text, so such a stored time skips
			// parsing: the field is cleared and iHour and iMinute keep their current values.
			if (!TextUtils.isEmpty(customer.getEstimateTime())){
		    	 Date dateObj = sdf.parse(customer.getEstimateTime());
		    	 // For a stored "14:5", the field shows "2:05 PM", and the hour and minute read
		    	 // back as 14 and 5.
		    	 timeString = new SimpleDateFormat("h:mm a").format(dateObj);

		    	 SimpleDateFormat sdf2 = new SimpleDateFormat("HH");
		    	 String sHour = sdf2.format(dateObj);
		    	 // The hour and minute are restored for the time picker.
		    	 iHour = Integer.parseInt(sHour);
		    	 iMinute = Integer.parseInt(new SimpleDateFormat("mm").format(dateObj));
			}
	    	 
	    }catch (final ParseException e){
	       // A stored time that does not parse sets the picker to midnight, and the field text
	       // stays empty.
	       iHour = 0;
	       iMinute = 0;
	       e.printStackTrace();
        }
		
		txtEstimateTime.setText(timeString);
		
		// The remaining dates are shown exactly as stored, without reformatting.
		cValue = customer.getBookedDate();
		txtBooked.setText(cValue);

		cValue = customer.getPackDate1();
		txtPack1.setText(cValue);

		cValue = customer.getPackDate2();
		txtPack2.setText(cValue);

		cValue = customer.getLoadDate1();
		txtLoad1.setText(cValue);

		cValue = customer.getLoadDate2();
		txtLoad2.setText(cValue);

		cValue = customer.getDeliveryDate1();
		txtDelivery1.setText(cValue);

		cValue = customer.getDeliveryDate2();
		txtDelivery2.setText(cValue);

		cValue = customer.getUnpackDate1();
		txtUnpack1.setText(cValue);

		cValue = customer.getUnpackDate2();
		txtUnpack2.setText(cValue);

		cValue = customer.getStorageDate1();
		txtStorage1.setText(cValue);

		cValue = customer.getStorageDate2();
		txtStorage2.setText(cValue);

	}

}
