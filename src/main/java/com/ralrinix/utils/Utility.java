package com.ralrinix.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinix.R;
import com.ralrinix.customviews.topsnackbar.TSnackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class Utility {

    private static Dialog popupWindow;
    public static final String SITLOCATION_ORIGIN = "Origin";
    public static final String USER_NAME = "USER_NAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String IS_REMEMBER = "IS_REMEMBER";
    private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    public static final String FIRST_COLUMN = "First";
    public static final String SECOND_COLUMN = "Second";
    public static final String THIRD_COLUMN = "Third";
    public static final String FOURTH_COLUMN = "Fourth";
    public static final String FIFTH_COLUMN = "Fifth";
    public static final String SIXTH_COLUMN = "Sixth";
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_CARTONS = 2;
    public static final int TYPE_CONTENTS = 3;
    public static final int TYPE_SYMBOLS = 4;
    public static final int TYPE_ROOMS = 5;
    public static final int TYPE_LOCATIONS = 6;
    public static final int TYPE_CONDITIONS = 7;
    public static final int TYPE_ARTKEY = 8;
    public static final int TYPE_SYMKEY = 9;
    public static final int TYPE_MISKEY = 10;
    public static final int TYPE_MISART = 11;
    private static final float BITMAP_SCALE = 0.4f;
    private static final float BLUR_RADIUS = 7.5f;
    public static final int SNACK_TIME = 2000;
    public static final String DEVICE_TOKEN = "device_token";
    public static final String DEVICE_TYPE = "android";
    public static final String cLogin ="YOUR_LOGIN";
    public static final String cPassword ="YOUR_PASSWORD";
    public static  String MOBILENO = "MOBILENO";


    // emoticon filter
    public static InputFilter EMOTICON_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Any surrogate (emoji halves) or OTHER_SYMBOL character rejects the whole inserted
            // chunk by returning "", while other disallowed characters such as punctuation are
            // only stripped one by one. Returning null tells the InputFilter to keep the source
            // unchanged.
            StringBuilder sbText = new StringBuilder(end - start);
            boolean isallAllowed = true;
            char currentChar;
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
                currentChar = source.charAt(i);
                if (isCharAllowed(currentChar)) {
                    sbText.append(currentChar);
                } else {
                    isallAllowed = false;
                }
            }
            if (isallAllowed) {
                return null;
            } else if (source instanceof Spanned) {
                // Spanned sources get a SpannableString back so styling from the source can carry
                // over into the filtered text.
                SpannableString sp = new SpannableString(sbText);
                TextUtils.copySpansFrom((Spanned) source, start, sbText.length(), null, sp, 0);
                return sp;
            } else {
                return sbText;
            }
        }
    };

    public static void showToast(String msg, Context context) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Utility.dpToPx(70.0f, context));
        toast.show();

    }


    public static int dpToPx(float dp, Context context) {
        // This scales by xdpi over 160: at an xdpi of 320, 10dp gives 20px.
        return Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int pxToDp(float px, Context context) {
        return Math.round(px / (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }


    /**
     * Method used to check Internet currently available in system or not.
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing active network counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Method used to convert the given string into mixcase i.e. first character of each word in upper and rest in lower.
     *
     * @param stringToMixing
     * @return String: in a Mixcase
     */
    public static String mixCase(String stringToMixing) {
        // Input must be non-empty, or the first one-character substring throws. Every character
        // after a space is upper-cased, and the rest are lowered first, so "jOHN smith" becomes
        // "John Smith". A trailing space ends the loop because p reaches the length.
        stringToMixing = stringToMixing.toLowerCase(Locale.getDefault());
        StringBuilder sb = new StringBuilder(stringToMixing);
        int p = 0;
        do {
            sb.replace(p, p + 1, sb.substring(p, p + 1).toUpperCase(Locale.getDefault()));
            p = sb.indexOf(" ", p) + 1;
        } while (p > 0 && p < sb.length());
        return sb.toString();
    }

    /**
     * Method used to get the file extension from the file name.
     *
     * @param fileName
     * @return
     */
    public static String getFileExtension(String fileName) {
        // A name with no dot returns the whole name, since lastIndexOf gives -1. "a.tar.gz" gives
        // "gz".
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    }

    /**
     * Method used to get the path of the central storage directory
     *
     * @param context
     * @param subDirectory String: Value to be appended to create sub-directory.
     * @return
     */
    public static String getAppStoragePath(Context context, String subDirectory) {
        String state = Environment.getExternalStorageState();
        String centralDirectoryPath = "";
        // When external storage is not mounted, the app's internal files directory is used
        // instead.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            centralDirectoryPath = Environment.getExternalStorageDirectory()
                    + "/" + context.getString(R.string.app_name);
        } else {
            centralDirectoryPath = context.getFilesDir() + "/" + context.getString(R.string.app_name);
        }

        // subDirectory is appended with no separator, so callers pass a leading "/", for example
        // "/images" gives ".../<app_name>/images". Text that is only whitespace adds nothing, and
        // null throws.
        if (subDirectory.trim().length() > 0) {
            centralDirectoryPath += subDirectory;
        }
        File centralDirectory = new File(centralDirectoryPath);
        // The result of mkdirs is not checked, so the returned path may not exist yet.
        if (!centralDirectory.exists()) {
            centralDirectory.mkdirs();
        }
        return centralDirectory.getAbsolutePath();
    }

    /**
     * Method used to get the central storage directory
     *
     * @param context
     * @param subDirectory String: Value to be appended to create sub-directory.
     * @return
     */
    public static File getAppStorageFile(Context context, String subDirectory) {
        String state = Environment.getExternalStorageState();
        String centralDirectoryPath = "";
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            centralDirectoryPath = Environment.getExternalStorageDirectory()
                    + "/" + context.getString(R.string.app_name);
        } else {
            centralDirectoryPath = context.getFilesDir() + "/" + context.getString(R.string.app_name);
        }

        // Same path rules as getAppStoragePath: the sub-directory needs its own leading "/".
        if (subDirectory.trim().length() > 0) {
            centralDirectoryPath += subDirectory;
        }
        File centralDirectory = new File(centralDirectoryPath);
        if (!centralDirectory.exists()) {
            centralDirectory.mkdirs();
        }
        return centralDirectory;
    }


    public static boolean isValidEmail(String email) {
        // The whole string must match, and the final label must be at least two letters. The
        // pattern is compiled again on each call.
        Pattern emailPattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        return emailPattern.matcher(email).matches();
    }

    public static boolean isValidUrl(String url) {
        Pattern urlPattern = Pattern.compile("\\b(https?)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");
        return urlPattern.matcher(url).matches();
    }

    public static boolean isValidWebsite(String url) {
        return Patterns.WEB_URL.matcher(url).matches() && url.startsWith("www.");
    }

    private static boolean isCharAllowed(char c) {
        // Letters, digits and Unicode space characters are allowed; everything else is removed by
        // EMOTICON_FILTER.
        return Character.isLetterOrDigit(c) || Character.isSpaceChar(c);
    }

    /**
     * Method used to convert the given time stamp value to date with format.
     *
     * @param timeStamp  in form of long: value
     * @param timeFormat: Format to change the time stamp value to date.
     * @return
     */
    public static String convertTimeStampToDate(Long timeStamp, String timeFormat) {
        Calendar calendar = Calendar.getInstance();
        // The timestamp is in seconds and is turned into milliseconds. The date is formatted in
        // the device's default time zone, and a null timeStamp throws when it is unboxed.
        calendar.setTimeInMillis(timeStamp * 1000L);
        return DateFormat.format(timeFormat, calendar).toString();
    }

    /**
     * Method used to set always the GMT time zone as global time zone.
     *
     * @return
     */
    public static TimeZone getTimeZone() {
        // This always returns GMT whatever the device setting.
        return TimeZone.getTimeZone("GMT");
    }


    public static void showProgress(Context context) {
        try {
            if (!((Activity) context).isFinishing()) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View popupView = layoutInflater.inflate(R.layout.layout_popup_loading, null);
                // Only the latest dialog is held in the static field, so one still showing from an
                // earlier call is dismissed first. The context must be an Activity; any other
                // context throws a ClassCastException, which is caught and printed.
                hideProgress();
                popupWindow = new Dialog(context, R.style.ProgressDialog);
                popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
                popupWindow.setContentView(popupView);
                popupWindow.setCancelable(false);
                // A dialog is shown only while the activity is not finishing, since showing a
                // window on a finishing activity can throw.
                if (!((Activity) context).isFinishing()) {
                    popupWindow.show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void hideProgress() {
        // dismiss can throw once the owning window is gone, so every Throwable is caught here.
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Method used to get current device screen width
     *
     * @param mContext
     * @return widthPixels: width of the current screen.
     */
    public static int getScreenResolutionWidth(Context mContext) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        // This logs at error level on every call.
        Log.e("screen width", widthPixels + "");
        return widthPixels;
    }


    /**
     * Method to get the file name from file path.
     *
     * @param file_Path: Whole path of the file.
     * @return
     */
    public static String getFileName(String file_Path) {
        // A path with no "/" returns the whole string.
        return file_Path.substring(file_Path.lastIndexOf("/") + 1, file_Path.length());
    }

    /**
     * Method: to save the image to storage.
     *
     * @param image:    Image in the form of bitmap.
     * @param context:  Non UI Context.
     * @param folder:   Folder in which it shoud be saved.
     * @param fileName: Name to which the file should be saved.
     * @return
     */
    public static String saveImage(Bitmap image, Context context, String folder, String fileName) {
        String imagePath = "";
        // The PNG is written with quality 100, which PNG ignores because it is lossless. On any
        // failure the stack trace is printed and "" is returned.
        File imageFile = new File(getAppStorageFile(context, folder), fileName);
        OutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            imagePath = imageFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imagePath;
    }


    /**
     * Method used to parse the string to get the integer output.
     *
     * @param value
     * @return intValue: Integer Value.
     */
    public static int parseIntegerValue(String value) {
        int intValue = 0;
        try {
            // Null, empty, non-numeric or overflowing input all give 0, so a result of 0 cannot be
            // told apart from the text "0".
            intValue = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intValue;
    }

    /**
     * Method used to parse the string to get the long output.
     *
     * @param value
     * @return longValue
     */
    public static long parseLongValue(String value) {
        long longValue = 0;
        try {
            // Any parse failure, including overflow past the long range, gives 0.
            longValue = Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longValue;
    }


    /**
     * @param value
     * @return
     */
    public static double parseDoubleValue(String value) {
        double parseDoubleValue = 0.0;
        try {
            // Invalid text gives 0.0, while "NaN" and "Infinity" parse to those values.
            parseDoubleValue = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseDoubleValue;
    }


    /**
     * Method used to show the log and can trace the log by the entered caller name.
     *
     * @param caller
     * @param string
     */
    public static void log(String caller, String string) {
        // A null message is logged as the text "null" rather than passed to Log.
        if (string != null) {
            Log.e(caller + ">>", string);
        } else {
            Log.e(caller + ">>", "null");
        }
    }


    /**
     * Method to show the keyboard explicitly.
     *
     * @param context
     */
    public static void showKeyboard(Context context) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // This toggles the keyboard, so if it is already showing, this call hides it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

    }

    /**
     * Method to hide the keyboard that is open.
     *
     * @param v
     */
    public static void hideKeyboardView(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // This hides the keyboard through the given view first, then through whatever view
        // currently has focus.
        hideKeyBoard(context);
    }

    /**
     * Method used to hide the keyboard when needed.
     *
     * @param context: Activity Context
     */
    public static void hideKeyBoard(Context context) {
        InputMethodManager inputManager;
        inputManager = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The context must be an Activity. With no focused view, a new unattached View is used
        // instead; its window token is null.
        View v = ((Activity) context).getCurrentFocus();
        if (v == null) {
            v = new View(context);
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * Method used to convert the int value into 2 digits
     *
     * @param value
     * @return : String value having 2 digits
     */
    public static String convertToTwoDigit(int value) {
        // Locale.US keeps the digits ASCII. 5 gives "05", 123 gives "123" and -5 gives "-5".
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * method to capture screenshot and return bitmap
     *
     * @param v
     * @return
     */
    Bitmap screenShot(View v) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    /**
     * Blur using RenderScript
     *
     * @param context
     * @param sentBitmap
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blur(Context context, Bitmap sentBitmap) {
        // Let's create an empty bitmap with the same size of the bitmap we want to blur
        Bitmap smallBitmap = Bitmap.createScaledBitmap(sentBitmap, Math.round(sentBitmap.getWidth() * Utility.BITMAP_SCALE),
                Math.round(sentBitmap.getHeight() * Utility.BITMAP_SCALE), false);
        // A copy of the scaled bitmap acts as the output target, so input and output allocations
        // never share memory.
        final Bitmap outBitmap = Bitmap.createBitmap(smallBitmap);

        //Instantiate a new Render Script
        RenderScript rs = RenderScript.create(context);

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, smallBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);

        //Set the radius of the blur
        blurScript.setRadius(Utility.BLUR_RADIUS);

        //Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);

        //Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);
        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        rs.destroy();
        return outBitmap;
    }


    /**
     * @param time
     * @return
     */
    public static String getFormattedDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000L);
        String date;
        int day = calendar.get(Calendar.DATE);
        // The range 11 to 18 covers the exceptions 11th, 12th and 13th, which would otherwise take
        // st, nd and rd from day % 10. Examples: 1st, 22nd, 12th, 31st. The time is in seconds.
        if (day > 10 && day < 19)
            date = DateFormat.format("d'th' MMMM", calendar).toString();
        else {
            switch (day % 10) {
                case 1:
                    date = DateFormat.format("d'st' MMMM", calendar).toString();
                    break;
                case 2:
                    date = DateFormat.format("d'nd' MMMM", calendar).toString();
                    break;
                case 3:
                    date = DateFormat.format("d'rd' MMMM", calendar).toString();
                    break;
                default:
                    date = DateFormat.format("d'th' MMMM", calendar).toString();
                    break;
            }
        }
        return date;
    }

    //Method to calculate number of columns
    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        float scalingFactor = 95; //You can vary the value held by the scalingFactor variable. LARGER the value of scalingFactor, the smaller will be the size on the screen.  This trick is used for responsiveness!
        // Fractions are truncated, so a 360dp-wide screen gives 3 columns (360 / 95 = 3.79).
        // Screens narrower than 95dp give 0.
        return (int) (dpWidth / scalingFactor);
    }

    /**
     * Method to convert username in First name and last name
     *
     * @param mFName Firstname
     * @param mLName lastname
     * @param mName  fullname to be split via index in first name and last name
     */
    public static void convertNameFormat(TextView mFName, TextView mLName, String mName) {
        StringBuilder mDisplayName = new StringBuilder();
        mDisplayName.setLength(0);
        // The last space-separated token becomes the last name and all earlier tokens the first
        // name, so "Mary Ann Lee" gives "Mary Ann" and "Lee". A single word hides the last-name
        // view.
        String[] mStringSplit = mName.trim().split(" ");

        if (mStringSplit.length > 1) {
            String lname = mStringSplit[(mStringSplit.length) - 1];
            mDisplayName.append(mStringSplit[0]).append(" ");
            if (mStringSplit.length > 2)
                for (int i = 1; i < mStringSplit.length - 1; i++)
                    mDisplayName.append(mStringSplit[i]).append(" ");
            Log.d("Firstname", mDisplayName.toString().trim());
            mFName.setText(mDisplayName.toString().trim());
            Log.d("Lastname", lname);
            mLName.setText(lname);
            mLName.setVisibility(View.VISIBLE);
        } else {
            mFName.setText(mName.trim());
            mLName.setVisibility(View.GONE);
        }
    }


    /**
     * @param mssg
     * @param mContext
     * @param mView    add snackbar sucess style
     */
    public static void showSuccessAlert(String mssg, Context mContext, View mView) {
        TSnackbar snackbar = TSnackbar.make(mView, mssg, Utility.SNACK_TIME);
        snackbar.addIcon(R.drawable.ic_sucess_msg, (int) mContext.getResources().getDimension(R.dimen._60sdp));
        snackbar.setIconPadding(20);
        // Change layout background color and text color
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(mContext.getResources().getColor(R.color.snack_success));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(mContext.getResources().getColor(R.color.snack_info_text));
        snackbar.show();
    }

    /**
     * @param mStr mStr
     * @return String
     */
    public static String removeSpecialCharacters(String mStr) {
        String output = "";
        for (int i = 0; i < mStr.length(); i++) {
            char mChar = mStr.charAt(i);
            // A '+' is kept only as the very first character, so "+1 (555) 010-2030" becomes
            // "+15550102030". A '+' after a leading space is dropped.
            if (i == 0 && mChar == '+') output += mChar;
            else if (Character.isDigit(mChar)) output += mChar;
        }
        return output;
    }
    /******Snackbar with custom style********/

    /**
     * @param mssg
     * @param mContext
     * @param mView    add snackbar info style
     */
    public static void showInfoAlert(String mssg, Context mContext, View mView) {
        TSnackbar snackbar = TSnackbar.make(mView, mssg, Utility.SNACK_TIME);
        snackbar.addIcon(R.drawable.ic_info_msg, (int) mContext.getResources().getDimension(R.dimen._60sdp));
        snackbar.setIconPadding(20);
        // Change layout background color and text color
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(mContext.getResources().getColor(R.color.snack_info));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(mContext.getResources().getColor(R.color.snack_info_text));
        snackbar.show();
    }

    /**
     * @param mContext
     * @param mView    add snackbar for common intennet failure
     */
    public static void showNetworkFailAlert(Context mContext, View mView) {
        TSnackbar snackbar = TSnackbar.make(mView, R.string.no_internet_connection, Utility.SNACK_TIME);
        snackbar.addIcon(R.drawable.ic_error_msg, (int) mContext.getResources().getDimension(R.dimen._60sdp));
        snackbar.setIconPadding(20);
        // Change layout background color and text color
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(mContext.getResources().getColor(R.color.snack_error));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(mContext.getResources().getColor(R.color.snack_error_text));
        snackbar.show();
    }

    /**
     * @param mssg
     * @param mContext
     * @param mView    add snackbar for error
     */
    public static void showErrorAlert(String mssg, Context mContext, View mView) {
        TSnackbar snackbar = TSnackbar.make(mView, mssg, Utility.SNACK_TIME);
        snackbar.addIcon(R.drawable.ic_error_msg, (int) mContext.getResources().getDimension(R.dimen._60sdp));
        snackbar.setIconPadding(20);
        // Change layout background color and text color
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(mContext.getResources().getColor(R.color.snack_error));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(mContext.getResources().getColor(R.color.snack_error_text));
        snackbar.show();
    }


    /*End: Snackbar with custom style*/


    /**
     * @param dateStamp
     * @param parseString
     * @return
     */
    public static String getDateFromTimeStamp(long dateStamp, String parseString) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateStamp * 1000L);
            // Locale.ENGLISH keeps month and day names in English whatever the device language. An
            // invalid pattern is caught and gives "".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(parseString, Locale.ENGLISH);
            return simpleDateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static void goPrevious(Activity activity) {
    }

    public static void goNext(Activity activity) {
    }

    public static void hideKeyboard(View view, Context activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static LinearLayoutManager getLayoutManager(Activity ctx) {
        return new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
    }


    /**
     * Method to get the path of the file in the app's ".adds" folder if it exists.
     *
     * @param fileName
     */
    public static String checkFileToGallery(String fileName, Context context) {
        String filePath = "";
        // This always looks on external storage with no mounted check. It returns "" when the
        // folder or the file is missing.
        File file = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name) + "/.adds");
        if (!file.exists()) {
            return filePath;
        }
        file = new File(file, fileName);
        if (file.exists()) {
            filePath = file.getAbsolutePath();
        }
        return filePath;
    }


    /**
     * Method used to encode Image URL for Special Character Handling
     *
     * @param imageUrl
     * @return String
     */
    public static String encodeImageURLForSpecialCharacter(String imageUrl) {
        // Letters, digits and the characters in ALLOWED_URI_CHARS stay as they are, and everything
        // else is percent-encoded, so a space becomes %20. Because '%' is allowed, sequences that
        // are already encoded are not encoded a second time.
        return Uri.encode(imageUrl, ALLOWED_URI_CHARS);
    }

    public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate) {
        String parsedDate = "";
        // Empty formats fall back to defaults. The default output pattern puts the quoted words in
        // as literal text. A parse failure is logged and returns "".
        if (inputFormat.equals("")) {
            inputFormat = "yyyy-MM-dd hh:mm:ss";
        }
        if (outputFormat.equals("")) {
            outputFormat = "EEEE d 'de' MMMM 'del' yyyy";
        }
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat, Locale.getDefault());
        try {
            Date date = inputParser.parse(inputDate);
            parsedDate = outputParser.format(date);
        } catch (Exception e) {
            Log.e("formattedDateFromString", "Exception in formateDateFromstring(): " + e.getMessage());
        }
        return parsedDate;
    }

    public static void setListViewHeightBasedOnChildren(ListView listView, Context context) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // The context must be an Activity to reach its WindowManager.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        int screenSpecMeasureHeight = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int childHeight = 0, mHeight = screenSpecMeasureHeight;
        View mView = null;
        // The previous row view is passed back as convertView, so one recycled view can measure
        // every row. Mode 0 is UNSPECIFIED, so each row takes its natural height within the screen
        // width.
        for (int count = 0; count < listAdapter.getCount(); count++) {
            mView = listAdapter.getView(count, mView, listView);
            mView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.UNSPECIFIED));
            childHeight += mView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // This adds the row heights plus one divider between each pair of rows. For example, 3
        // rows of 48px with a 1px divider give 146px.
        params.height = childHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        // When mkdirs fails, the failure is only logged and the File is still returned.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("RalriNix", "Directory not created");
            }
        }
        return file;
    }

}
