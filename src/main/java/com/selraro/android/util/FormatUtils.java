package com.selraro.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.selraro.android.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.IllegalFormatConversionException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network.json.GsonProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A basic utility class to handle various data format conversions
 * or perform some frequent checks on data to avoid having to scatter
 * common logic throughout the codebase.
 *
 */
@SuppressLint("SimpleDateFormat")
public final class FormatUtils {
	
	/** A constant containing the current simple classname. */
	private static final String className = getSimpleClassName(FormatUtils.class);
	
	/** Constant defining the given format pattern for a date/time string. */
	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	
	/** Constant defining the given format pattern for a date/time string. */
	private static final SimpleDateFormat apiDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
	
	/** Constant defining the given format pattern for a date/time string. */
	private static final SimpleDateFormat nanoTimestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS000000", Locale.US);
	
	/** Constant defining the given format pattern for a date/time string. */
	private static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM/dd/yy '@'hh:mmaa", Locale.US);

    /** Constant defining the given format pattern for a date/time string. */
    private static final SimpleDateFormat longDateFormat = new SimpleDateFormat("EEEE MMMM d'%s', yyyy", Locale.US);

    /** Constant defining the given format pattern for a date/time string. */
    private static final SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("dd");

    /** Constant defining the given format pattern for a date/time string. */
    private static final SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMM yyyy", Locale.US);

    /** Constant defining the given format pattern for a date/time string. */
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd", Locale.US);
	
	/** Cached value to return for app version to minimize repeated calls into the package manager */
	private static String cachedVersionName = null;

	/**
	 * A private constructor for this class preventing it from being instantiated
	 * as an object unnecessarily as it should only be statically utilized at the
	 * global level. This is the same pattern followed as in the {@link java.util.Collections} class.
	 */
	private FormatUtils() {}

	/**
	 * Simple utility method to determine whether or not two string values are equal, ignoring
	 * case for their comparison. Also, will return false if either is null to avoid
	 * any exception from being thrown.
	 * 
	 * @param	str1 the first string value to be compared
	 * @param	str2 the second string value to be compared
	 * 
	 * @return	true if both strings are not null and equal to one another ignoring case, or false otherwise
	 */
	public static boolean equalsIgnoreCaseSafe(String str1, String str2) {
		if(str1 != null && str2 != null) {
			return str1.equalsIgnoreCase(str2);
		}
		
		return false;
	}

	/**
	 * Returns -1 for null or unparseable input. A parsed value is shifted by the default zone's offset
	 * at that instant; at UTC-5 the result is 18000000 ms lower than the parsed instant.
	 */
	public static long parseTimestamp(String timestampString) {
		// if input string is null, return -1 (invalid time)
		if (timestampString == null) {
			return -1;
		}

		long time = 0L;

		try {
			Date d = dateTimeFormat.parse(timestampString);
			time = d.getTime();

		} catch (ParseException e) {
			// unparseable input is logged and reported as -1 (invalid time)
			Object[] logArgs = new Object[]{timestampString, e.toString()};
			Log.w(className, String.format("Unable to parse timestamp %s: %s", logArgs));
			return -1;
		}
		// return time adjusted for local timezone
		return time + TimeZone.getDefault().getOffset(time);
	}
	
	/**
	 * Treats null, the empty string and the text "null" in any letter case as empty, so "NULL"
	 * counts as empty but " " does not.
	 */
	public static boolean isNotEmptyString(String str) {
		return str != null && !str.equalsIgnoreCase("") && !str.equalsIgnoreCase("null");
	}
	
	/**
	 * Method to return if an email is valid based on a simplistic regex 
	 * expression that checks for valid structure.
	 * 
	 * @param	email the email string to check
	 *
	 * @return	true if valid, false otherwise
	 */
	public static boolean isValidEmail(String email){
		Pattern pattern;
		Matcher matcher;
		
		// The local part allows the listed symbols. Each dot-separated domain label is 1 to 63
		// characters and must start and end with a letter or digit. No dot is required after the
		// @, so "a@b" matches.
		String EMAIL_PATTERN = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$";
		pattern = Pattern.compile(EMAIL_PATTERN);
		
		// email must not be null, because Pattern.matcher throws NullPointerException on null
		// input.
		matcher = pattern.matcher(email);
		return matcher.matches();
    }
	
	/**
	 * Appends toAppend, formatted through String.format with the given arguments,
	 * to baseStr. This is useful for showing things like a singular/plural with
	 * String data accordingly. It returns the baseStr value unaltered if the
	 * arguments or toAppend are null.
	 * 
	 * @param 	baseStr		the original string value that is being appended to
	 * @param 	toAppend	the value that is to be appended to the string or serves as the basis for formatting
	 * @param 	arguments	the listed objects to be passed into string.format to process arg string
	 * @return 	the new concatenated string with formatting processed if needed
	 * 
	 * @exception	IllegalFormatPrecisionException If a conversion is applied to an object and the conversion requires a precision but the implementation has ignored the precision and it is not otherwise specified in the format string then this exception will be thrown
	 * @exception 	IllegalFormatFlagsException If a string that violates the rules given in Flags for the given flags is provided as a format argument then the exception will be thrown
	 * @exception 	IllegalFormatConversionException Thrown if an argument for a format specifier is an instance of an incompatible consuming object passed as an argument.
	 * @exception 	UnknownFormatConversionException If a format specifier contains a conversion character that is not a valid conversion character, then this exception will be thrown.
	 */
	public static String appendFormatted(String baseStr, String toAppend, Object... arguments)
			throws IllegalFormatConversionException {
		// A call with no varargs passes an empty array, not null, so toAppend is still run through
		// String.format. Only an explicit null array skips formatting.
		if(arguments == null || toAppend == null) {
			return baseStr;
		}else{
			// baseStr must be non-null here, because StringBuilder's String constructor throws on
			// null.
			return new StringBuilder(baseStr).append(String.format(toAppend, arguments)).toString();
		}
	}

	public static String getOrdinalDate(long timeStamp) {
        Date date = new Date(timeStamp);
		// The day of month is read back from the formatted "dd" text in the default time zone, so
		// "02" gives 2.
		int day = Integer.valueOf(dayOfMonthFormat.format(date));
		String suffix;

		// 11, 12 and 13 fall through to "th" because only 1/21/31, 2/22 and 3/23 are listed.
		switch (day){
			case 1:
			case 21:
			case 31:
				suffix = "st";
				break;
			case 2:
			case 22:
				suffix = "nd";
				break;
			case 3:
			case 23:
				suffix = "rd";
				break;
			default:
				suffix = "th";
				break;
		}

		// The quoted '%s' in longDateFormat survives date formatting as a literal placeholder.
		// String.format then fills it with the suffix, so day 22 ends in "22nd,".
		return String.format((longDateFormat.format(date)), suffix);
	}

	/**
	 * The pattern prints milliseconds followed by six literal zeros, so 45.123 seconds prints as
	 * "45.123000000".
	 */
	public static String formatTimestamp(long timeStamp){
		Date date = new Date(timeStamp);
		return nanoTimestampFormat.format(date);
	}

	public static String getSimpleClassName(Class<?> c) {
		if(c == null) {
			return null;
		}

		String className = c.getCanonicalName();
		// Keeps the text after the last dot, so "com.selraro.android.util.FormatUtils" becomes
		// "FormatUtils" and a nested "Outer.Inner" becomes "Inner". With no dot, lastIndexOf gives
		// -1 and the whole name is kept.
		return className.substring(className.lastIndexOf(".") + 1);
	}

	public static String makeLogTag(Class<?> c) {
		return getSimpleClassName(c);
	}

	/**
	 * Posts an empty JSON object to the endpoint in the background and ignores the answer. An
	 * empty endpoint (a page without a callback) fires nothing.
	 */
	public static void triggerEndpoint(String endpoint) {
		if (!isNotEmptyString(endpoint)) {
			return;
		}
		Request request = new Request.Builder().url(GsonProvider.rewriteUrl(endpoint))
				.post(RequestBody.create(MediaType.parse("application/json"), "{}")).build();
		new OkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, Response response) {
				response.close();
			}
		});
	}

	/**
	 * Getter to return the current app version for the installed package name,
	 * cached after the first successful lookup.
	 *
	 * @param 	context the basic app context that can be passed in or retrieved from a view
	 *
	 * @return	the version name of the app, or "-1" if it cannot be determined
	 */
	public static String getAppVersion(Context context) {
		// A "-1" from a failed lookup is cached too. A null context is not cached, so a later call
		// with a context can still succeed. If versionName is null, nothing is cached and the
		// lookup repeats.
		if (cachedVersionName != null) {
			return cachedVersionName;
		}

		if (context == null) {
			return "-1";
		}

		String appVersion;
		try {
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException nnfe) {
			appVersion = "-1";
		}

		cachedVersionName = appVersion;
		return appVersion;
	}
	/**
	 * Used to retrieve current timestamp.
	 * Format: yyyy-MM-dd HH:mm:ss
	 * 
	 * @return 	Formatted timestamp.
	 */
	public static String getCurrentTimestamp() {
        return dateTimeFormat.format(new Date());
    }

	/**
	 * Used to retrieve date in short format, example: 02/05/14 @05:32PM
	 * 
	 * @return 	Formatted timestamp.
	 */
    public static String formatShortDateTime(long sourceTime) {
    	Date date = new Date(sourceTime);
        return shortDateTimeFormat.format(date);
    }

    /**
     * Returns formatted string based on given expiration time.
     *
     * @param 	expireTimeInMilliseconds	expiration time in milliseconds
	 * @param 	res							resources object
     * @param 	abbreviateTimeWord			if true, use the expiration format strings instead of the plain day/days strings
     *
     * @return	Formatted string with the number of days left (at least 1) if the expiration
     * 			time has not passed yet, "Expired" otherwise.
     */
    public static String getExpirationText(long expireTimeInMilliseconds, Resources res, boolean abbreviateTimeWord) {
    	long timeLeftInMillis = expireTimeInMilliseconds - System.currentTimeMillis();
    	// Exactly zero time left is not expired; only a negative remainder is.
    	if(timeLeftInMillis < 0) {
    		return res.getString(R.string.expired);
    	} else {
			int numDays;
			String stringFormat;
			// 172800000 ms is two days. Under two days left uses the singular string; two days or
			// more uses the plural one.
			if(timeLeftInMillis < 172800000) {
				stringFormat = abbreviateTimeWord ?
						res.getString(R.string.expiration_day_format) : res.getString(R.string.day);
			} else {
				stringFormat = abbreviateTimeWord ?
						res.getString(R.string.expiration_days_format) : res.getString(R.string.days);
			}
			// Integer division truncates, so 1.9 days left gives 1 and 3.2 days gives 3.
			numDays = (int) (timeLeftInMillis/86400000);
			// case: offer has exp time < 1 day
			// keep "number of days" a singular string, for purposes of rest of string
			// ex: "1 day" instead of "0 day"
			if(numDays == 0) {
				// Anything under one day truncates to 0. Raising it to 1 keeps the number
				// consistent with the singular string chosen above.
				++numDays;
			}
			return String.format(stringFormat, numDays);    		
    	}
    }

	/**
	 * Method to process the given price string passed in, padding a single decimal digit to two and
	 * ensuring a $ sign is prepended at the start of ones that represent such a value.
	 *
	 * @param 	price	the price string in format of x.xx usually, but could be something like *
	 *
	 * @return	the formatted string possibly with $ signs prepended
	 */
	public static String formatPrice(String price) {
		if (price == null) {
			return null;
		} else {
			String toCheck = price;
			String formatted;
			// case: we have a number as the price (not a "special" notation)
			if (!toCheck.equals("0.0") && !toCheck.equals("null")) {
				// The dot is escaped because split takes a regex. "5.5" splits into "5" and "5",
				// is padded to "5.50" and ends as "$5.50". "5" and "5.00" pass through unpadded.
				String[] split = toCheck.split("\\.");
				// only one decimal digit, pad it to two
				if (split.length > 1 && !split[1].equals("00") && split[1].length() == 1) {
					toCheck = toCheck + "0";
				}

				// Input that already starts with "$" is kept as is, so it never gets a second
				// sign.
				if (!toCheck.startsWith("$")) {
					formatted = "$" + toCheck;
				} else {
					formatted = toCheck;
				}

				return formatted;
			} else { // case for freebie or null
				return "$$";
			}
		}
	}

	/** From the ringtone manager, return the title of this ringtone from the given uri, "Silent" for an empty uri, or an empty string if no ringtone is found */
	public static String getRingtoneTitle(String uri, Context context) {
		// uri must be non-null. The empty string returns "Silent" without any ringtone lookup.
		if(uri.equals("")) {
            return "Silent";
        } else {
			Ringtone rt = RingtoneManager.getRingtone(context, Uri.parse(uri));
			if (rt != null) {
				return rt.getTitle(context);
			} else {
				return "";
			}
		}
	}

	/**
	 * Method to return the stored Google+ profile image URL if one is saved, otherwise to put together
	 * the Facebook profile image URL based on the passed in Facebook id, or an empty string if neither is available.
	 *
	 * @param 	facebookId	the Facebook id to build the reference from
	 *
	 * @return	the URL string to reference for the image
	 */
	public static String getProfileImageUrl(Context context, String facebookId) {
		StringBuffer sb = new StringBuffer();
		// A stored image URL takes priority over facebookId. A stored literal "null" counts as empty
		// here. If neither value is usable, the result is an empty string.
		String googleImage = context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE).
		        getString("google_plus_profile_image", "");

		if (isNotEmptyString(googleImage)) {
			sb.append(googleImage);
		} else if (isNotEmptyString(facebookId)) {
			// 800X800 is the size we ask for
			sb.append("https://graph.facebook.com/").append(facebookId).append("/picture?width=800&height=800");
		}

		return sb.toString();
	}

	/**
	 * Method simply to take a date and format it to more nicely return it to the user
	 *
	 * @param 	date	the data to be formatted
	 *
	 * @return	the string version of the date
	 */
	public static String formatMonthYear(Date date) {
		/* the resulting month can differ depending on the
		 * timezone setting of the device.
		 */
		long time = date.getTime();
		// date must be non-null. The copy made here is what gets formatted.
		Date localDate = new Date(time);
		return monthYearFormat.format(localDate);
	}
}
