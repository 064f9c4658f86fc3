/*
 * Static helpers for an Android app: converting between pixels and density-independent units,
 * showing a bottom toast, reading and writing one private SharedPreferences file, formatting epoch
 * seconds and date strings, validating phone and email text, sizing a ListView to its rows, and
 * converting volume figures. The preference getters feed the volume converters: every conversion
 * method reads the int stored under VOLUME_UNIT_TYPE and applies its factor only when that int is
 * 1, and any other value leaves the figure unconverted. The pixel, toast and preference helpers
 * swallow exceptions, returning 0, false or null where they return a value. Four methods are
 * instance methods, so callers need a Utils object for them.
 */
package com.ralrinix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Utils {

    /**
     * Single preference file name used by every get/set helper below, so all keys share one
     * namespace and removeSharedPref wipes them all together.
     */
    public static final String PREFS_NAME = "MyPrefs";
    
    /**
     * Divides by xdpi/160, the physical horizontal dots per inch over the baseline density, rather
     * than by the logical density that dpToPx uses. Example: xdpi 320 and px 100 give 100/2 = 50.
     * Any exception, such as a null context, leaves the result at 0.
     */
    public static int pxToDp(int px, Context context) {
    	int dp = 0;
    	try{
    		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    		dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    	}catch(Exception e){
    		
    	}
    	
    	return dp;
    }
    
    /**
     * applyDimension multiplies dp by the display density and the int cast truncates: 10 dp at
     * density 2.75 gives 27.5, returned as 27.
     */
    public static int dpToPx(Resources resource, int dp){
    	return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resource.getDisplayMetrics());
    }

    /**
     * Adds 0.5 before the cast so positive results round to the nearest pixel: 10 dp at density
     * 2.75 gives 28 here, against 27 from dpToPx. If reading the density fails, scale stays 0 and
     * the result is 0.
     */
    public static int getPixelsFromDp(Context context, float dp){
    	float scale = 0.0f;
    	try{
    		scale = context.getResources().getDisplayMetrics().density;
    	}catch(Exception e){
    		
    	}
    	return (int) (dp * scale + 0.5f);
    }

    /**
     * Shows a short toast centred horizontally and lifted 70 dp above the bottom edge; any failure
     * is dropped, so callers get no signal that nothing was shown.
     */
    public static void showToast(Context context, String msg){
    	try{
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
	        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, Utils.getPixelsFromDp(context, 70));
	        toast.show();
    	}catch(Exception e){
    		
    	}
    }

    /**
     * commit() writes synchronously and its boolean result is ignored; exceptions are swallowed,
     * so a failed write is silent.
     */
    public static void setSharedPreBoolean(Context context, String key, boolean value){
    	try{
    		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	    Editor editor = pref.edit();
    	    editor.putBoolean(key, value); 

    	    editor.commit();
    	}catch(Exception e){
    		
    	}
    	
    }
    
    /**
     * Returns false for a missing key and for a read failure; a key stored with another type makes
     * getBoolean throw ClassCastException, which is caught, so that also yields false. Use
     * isExistKeyinPref to tell an unset key from a stored false.
     */
    public static boolean getSharedPreBoolean(Context context, String key){
    	boolean isValue = false;
    	try{
    		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	    isValue = pref.getBoolean(key, false); 
    	}catch(Exception e){
    		
    	}
	    
	    return isValue;
    }

    public static void setSharedPreString(Context context, String key, String value){
    	try{
    		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	    Editor editor = pref.edit();
    	    editor.putString(key, value); 

    	    editor.commit();
    	}catch(Exception e){
    		
    	}
    	
    }
    
    /**
     * A missing key yields the empty string, while an exception, including a key stored as a
     * non-string, yields null, so callers must handle both.
     */
    public static String getSharedPreString(Context context, String key){
    	String value = null;
    	try{
    		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	    value = pref.getString(key, ""); 
    	}catch(Exception e){
    		
    	}
	    
	    return value;
    }

    public static void setSharedPreInt(Context context, String key, int value){
    	try{
    		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	    Editor editor = pref.edit();
    	    editor.putInt(key, value); 

    	    editor.commit();
    	}catch(Exception e){
    		
    	}
    	
    }
    
    /**
     * A missing key, a read failure and a stored 0 all return 0, so VOLUME_UNIT_TYPE falls to the
     * non-converting branch when it was never set.
     */
    public static int getSharedPreInt(Context context, String key){
    	int value = 0;
    	try{
    		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	    value = pref.getInt(key, 0); 
    	}catch(Exception e){
    		
    	}
	    
	    return value;
    }
    
    /**
     * contains() reports presence regardless of the stored type, letting callers separate a key
     * that was never set from the getters' default values.
     */
    public static boolean isExistKeyinPref(Context context, String key){
    	boolean isSet = false;
    	try{
    		
    		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	    isSet = pref.contains(key);
    	}catch(Exception e){
    		
    	}
    	
    	return isSet;
    }
    
    /**
     * Clears every key in PREFS_NAME, including VOLUME_UNIT_TYPE, which sends the volume
     * converters back to their unconverted branch.
     */
    public static void removeSharedPref(Context context){
    	try{
    		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	    pref.edit().clear().commit();
    	}catch(Exception e){
    		
    	}
    }
    
    /**
     * Takes seconds since the epoch; multiplying by 1000 gives milliseconds. Setting the zone
     * after the instant keeps the instant and shows its wall-clock time in the default zone, in
     * twelve-hour form with an AM/PM marker and three spaces between date and time.
     */
    public static String getDate(long time)
    {
    	 Calendar cal = Calendar.getInstance();
         TimeZone tz = TimeZone.getDefault();
         cal.setTimeInMillis(time * 1000);
         cal.setTimeZone(tz);
         return DateFormat.format("dd/MM/yyyy   hh:mm a", cal).toString();
    }
    
    /**Format the given var to do not have 0 at the left
    *
    * @param var - float to be formated
    * @return var without 0 at left
    */
    public String formateNumber(float var) {
            // Uses a comma as the decimal separator.
            return formateNumber(var, ",");
    }

    /**Format the given var to be readable
    *
    * @param var - float to be formated
    * @param decimalPointFormat - string with decimal point format
    * @return var with correct decimal point format
    */
    public String formateNumber(float var, String decimalPointFormat) {
            // String.valueOf gives the shortest float text, and the regex strips leading zeros
            // unless they form the whole string, so 0.5f becomes "0.5", then ".5", then ",5",
            // while 10.5f becomes "10,5". Very large or small values come out in exponent form, so
            // 1.0E10f becomes "1,0E10".
            String s = String.valueOf(var);

            //Remove zeros at the left
            String strValue = s.replaceFirst("^0+(?!$)", "");

            //Formate the decimal point number
            return strValue.replace(".", decimalPointFormat);
    }
    
    /**
     * With unit type 1 the value is divided by 35 and passed through formateNumber, so 70 gives
     * "2,0" and 17.5 gives ",5"; otherwise it is shown with two decimals in the default locale, so
     * 70 gives "70.00" in an English locale.
     */
    public String displayCubicShortValue(Context context, float value){
    	int unit_type = getSharedPreInt(context, Utils.VOLUME_UNIT_TYPE);
    	if(unit_type == 1){
    		float _value = value / 35;
            return formateNumber(_value);
    	}else{
            return String.format("%.2f", value);
    	}
    }
    
    
    /**
     * With unit type 1 the parsed value is multiplied by 1.604 and shown with two decimals, so
     * "10" gives "16.04"; otherwise the string is returned untouched. A non-numeric value under
     * unit type 1 throws NumberFormatException.
     */
    public static String displayCubicValueInKg(Context context, String value){
    	int unit_type = getSharedPreInt(context, Utils.VOLUME_UNIT_TYPE);
        if(unit_type == 1){
        	float cubic_kg  = Float.parseFloat(value);
            return String.format("%.2f", cubic_kg * 1.604);
        }else{
            return value;
        }
    }
    
    /**
     * Reverses displayCubicValueInKg for storage: under unit type 1 it divides by 1.604, so
     * "16.04" gives "10.00", and an empty string is read as 0, giving "0.00". Null or non-numeric
     * input returns "0.0" instead of throwing; other unit types return the input as given.
     */
    public static String saveCubeValueInKg(Context context, String value){
    	int unit_type = getSharedPreInt(context, Utils.VOLUME_UNIT_TYPE);
        if(unit_type == 1){
        	float cubic_kg = 0;
        	float result = 0;
        	try{
            	cubic_kg  = Float.parseFloat(value.equalsIgnoreCase("") ? "0" : value);
            	result = (float) (cubic_kg / 1.604);
        	}catch(Exception e){e.printStackTrace();return "0.0";}
            try{
            	return String.format("%.2f", result);
            }catch(Exception e){e.printStackTrace();return "0.0";}
        }else{
            return value; 
        }
    }

    /**
     * Parses before reading the unit type, so a non-numeric value throws even when no conversion
     * applies. Under unit type 1 it divides by 35, formats two decimals, drops leading zeros and
     * swaps the dot for a comma: "70" gives "2,00", "17.5" gives ",50", and an exact zero
     * short-circuits to "0".
     */
    public static String displayCubicValue(Context context, String value){
    	float volume = Float.parseFloat(value);
        int unit_type = getSharedPreInt(context, Utils.VOLUME_UNIT_TYPE);
        if(unit_type == 1){
        	float cubic = volume / 35;
            
            if(cubic == 0){
                return "0";
            }else{
                String strValue = String.format("%.2f", cubic);
                
                //Remove zeros at the left
                strValue = strValue.replaceFirst("^0+(?!$)", "");

                //Formate the decimal point number
                strValue = strValue.replace(".", ",");                
                return strValue;
            }
        }else{
            return value;
        }
    }
    
    /**
     * Same conversion as displayCubicValue without the zero case, so "0" gives ",00" rather than
     * "0", while "70" still gives "2,00".
     */
    public static String displayCubicValue1(Context context, String value){
    	float cubic1 = Float.parseFloat(value);
        int unit_type = getSharedPreInt(context, Utils.VOLUME_UNIT_TYPE);
        if(unit_type == 1){
                String strValue = String.format("%.2f", cubic1 / 35);
                
                //Remove zeros at the left
                strValue = strValue.replaceFirst("^0+(?!$)", "");

                //Formate the decimal point number
                strValue = strValue.replace(".", ",");                
                return strValue;
    
        }else{
            return value;
        }
    }
    
    /**
     * Drops leading zeros but keeps the dot: "17.5" gives ".50" and "70" gives "2.00".
     */
    public static String displayKgCubicValue(Context context, String value){
    	float cubic = Float.parseFloat(value);
        int unit_type = getSharedPreInt(context, Utils.VOLUME_UNIT_TYPE);
        if(unit_type == 1){
        	return String.format("%.2f", cubic / 35).replaceFirst("^0+(?!$)", "");
        }else{
            return value;
        }
    }
    
    /**
     * Only divides and formats, keeping the leading zero and the dot: "17.5" gives "0.50".
     */
    public static String displayCubicValueTotal(Context context, String value){
    	float cubic = Float.parseFloat(value);
        int unit_type = getSharedPreInt(context, Utils.VOLUME_UNIT_TYPE);
        if(unit_type == 1){
        	return String.format("%.2f", cubic / 35);
        }else{
            return value;
        }
    }
    
    /**
     * Inverse used for saving: under unit type 1 it multiplies by 35 and rounds through "%.0f"
     * before parsing, so 2.0 gives 70 and 0.51 gives 18 (17.85 rounded). Other unit types
     * truncate, so 2.9 gives 2.
     */
    int saveCubeValue(Context context, float value){
    	int unit_type = getSharedPreInt(context, Utils.VOLUME_UNIT_TYPE);
        if(unit_type == 1){
        	return Integer.parseInt(String.format("%.0f", value * 35));
        }else{
            return (int) value; 
        }
    }
    
    
    /**
     * Fixes the ListView's height to the sum of its rows' measured heights plus the dividers
     * between them; three 100 px rows with 2 px dividers give 304. The context must be an Activity
     * because of the cast below, and without an adapter the view is left unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, Context context) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;
        // Each row is built with the previous row as its convertView, so an adapter that recycles
        // views is measured through one reused view; widths are capped at the screen width.
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, view, listView);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.UNSPECIFIED));

            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // count − 1 dividers sit between count rows.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


    /**
     * Sends the text through an implicit ACTION_SEND intent typed text/plain with no chooser; if
     * no app accepts it, startActivity throws ActivityNotFoundException, which is not caught here.
     */
    public static void shareText(Context context, String msg){
    	Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, msg);
        share.setType("text/plain");
        context.startActivity(share);
    }
    /**
     * matches() requires the whole string to fit: an optional "+digits" prefix and an optional
     * "(digits)" group, each followed by any spaces, dashes or dots, then at least three
     * characters that start and end with a digit. "+1 (555) 123-4567" passes; "12" and "123-"
     * fail.
     */
    public static final boolean isValidPhone(String phone) {
        String expression = "(\\+[0-9]+[\\- \\.]*)?"
                + "(\\([0-9]+\\)[\\- \\.]*)?" + "([0-9][0-9\\- \\.]+[0-9])";
        CharSequence inputStr = phone;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }
    
    public static final boolean isValidEmail(String target) {
        if (target.trim().length() == 0)
            return false;
        else {
            Pattern p = Pattern
                    .compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
            Matcher m = p.matcher(target);

            if (m.matches())
                return true;
            else
                return false;
        }
    }
    
    /**
     * Parses dateTime with inputFormat and re-renders it with outputFormat, both in the default
     * locale and time zone; "14:30" with "HH:mm" and "hh:mm a" gives "02:30 PM" in an English
     * locale. Unparseable text returns null, while an invalid pattern string throws
     * IllegalArgumentException from the SimpleDateFormat constructor.
     */
    public static String getFormatedTime(String dateTime, String inputFormat, String outputFormat) {

        SimpleDateFormat originalFormat = new SimpleDateFormat(inputFormat);
        SimpleDateFormat targetFormat = new SimpleDateFormat(outputFormat);
        Date date = null;
        String formattedDate = null;

        try {
            date = originalFormat.parse(dateTime);

            formattedDate = targetFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;

    }

    /**
     * Preference keys for the helpers above; these fields are not final, so any code can reassign
     * a key and redirect all later reads and writes under it.
     */
    public static String CUSTOMER_STATUS = "customer_status";
    public static String DRIVER_NAME = "DRIVER_NAME";
    public static String VAN_NUMBER = "VAN_NUMBER";
    public static String LANGUAGE = "language";
    public static String SORTING_ORDER = "sorting_order";
    public static String IS_LOADING_ADDRESS_CHECKED = "IS_LOADING_ADDRESS_CHECKED";
    public static String IS_DESTINATION_ADDRESS_CHECKED = "IS_DESTINATION_ADDRESS_CHECKED";
    public static String SORTING_TYPE = "sorting_TYPE";

    /**
     * Read by each volume converter; only a stored 1 turns conversion on, and an unset key reads
     * as 0.
     */
    public static String VOLUME_UNIT_TYPE = "volume_unit_type";

}
