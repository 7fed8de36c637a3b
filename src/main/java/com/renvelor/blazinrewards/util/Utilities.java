/*
 * Static helpers shared across the app. Joda formatters convert timestamps between ISO-8601 text
 * and short patterns such as MM/dd/yyyy, and formatDate normalizes fractional seconds before every
 * ISO parse. A single static CountDownTimer holds the inactivity logout state: startLogoutTimer
 * starts it, restartTimer restarts it and logout cancels it. Other helpers show error dialogs,
 * convert JSON with Gson, read asset text, parse integers with a default and build a profile from
 * values held in BlazinRewardsPreferences.
 */
package com.renvelor.blazinrewards.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.renvelor.blazinrewards.EpsEnvironment;
import com.renvelor.blazinrewards.model.enrollment.EpsAddress;
import com.renvelor.blazinrewards.model.enrollment.EpsEmail;
import com.renvelor.blazinrewards.model.enrollment.EpsPhone;
import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.ui.login.LoginActivity;
import com.renvelor.blazinrewards.ui.utils.Constants;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.RequestBody;

import okio.Buffer;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import retrofit2.Call;

public class Utilities {
 /**
  * Sentinel message; showAlertDialog ignores an error equal to it, regardless of case.
  */
 public static String NOT_AN_ERROR = "NOT_AN_ERROR";
 private static final String LOG_OUT = "LOG_OUT";
 /**
  * Shared by every activity; null means no logout countdown is running.
  */
 private static CountDownTimer logoutTimer = null;

 //Number formatting
 private static DecimalFormat pointFormat = new DecimalFormat("##,##0");
 private static DateTimeFormatter monthYearNoSlashDateFormatter = DateTimeFormat.forPattern("MMyyyy");
 private static DateTimeFormatter birthdateFormatter = DateTimeFormat.forPattern("dd/MM/yyyy");
 private static DateTimeFormatter monthYearDateFormatter = DateTimeFormat.forPattern("MM/yyyy");
 private static DateTimeFormatter mmddyyyyDateFormatter = DateTimeFormat.forPattern("MM/dd/yyyy");
 private static DateTimeFormatter mmddDateFormatter = DateTimeFormat.forPattern("MM/dd");
 /**
  * Full ISO-8601 date-time with milliseconds and offset, used to parse every input after it passes
  * through formatDate.
  */
 private static DateTimeFormatter utcDateFormatter = ISODateTimeFormat.dateTime();

 /**
  * Returns the word just before "points", with its leading space, followed by POINTS. For "You
  * earned 50 points", the prefix "You earned 50 " has its last space at index 13 and the space
  * before that at 10, giving " 50 POINTS". Returns an empty string when "points" is absent in any
  * case. The prefix needs a space before that word, or the second search yields -1 and substring
  * throws.
  */
 public static String findPoints(String activityDescription){
  String matchedString = "";
  int pointLocation = activityDescription.toLowerCase().indexOf("points");
  if(pointLocation >= 0) {
   String startString = activityDescription.substring(0, pointLocation);
   int indexOfSpace = startString.lastIndexOf(" ");
   indexOfSpace = startString.lastIndexOf(" ", indexOfSpace - 1);
   matchedString = startString.substring(indexOfSpace, startString.length()) + "POINTS";
  }
  return matchedString;
 }

 /**
  * Returns epoch milliseconds after formatDate normalizes the fraction.
  */
 public static long convertUTCDate(String sDt) {
  sDt = formatDate(sDt);
  long dt = utcDateFormatter.parseMillis(sDt);

  return dt;
 }

 /**
  * Drops everything from the first dot and appends .000000Z, so a fraction such as .123Z, and any
  * offset after it, becomes .000000Z. Without a dot, each Z becomes .000000Z, and a string with
  * neither passes through unchanged.
  */
 private static String formatDate(String sDate) {
  if(sDate.contains(".")){
   int indexOfSeconds = sDate.indexOf(".");
   StringBuilder formattedDate = new StringBuilder(sDate.substring(0, indexOfSeconds));
   formattedDate.append(".000000Z");
   return formattedDate.toString();
  } else {
   return sDate.replace("Z", ".000000Z");
  }
 }

 /**
  * Parses MM/dd/yyyy and prints the full ISO timestamp; null gives an empty string.
  */
 public static String formatDateYYYYMMDD(String sDate) {
  if (sDate != null) {
   DateTime dtTime = mmddyyyyDateFormatter.parseDateTime(sDate);
   String utcDateTime = utcDateFormatter.print(dtTime);
   return utcDateTime;
  }

  return "";
 }

 public static DateTime formatDateMMYYYYToDateTime(String sDate) {
  // Expects the month and year digits with no separator.
  DateTime dtTime = monthYearNoSlashDateFormatter.parseDateTime(sDate);
  return dtTime;
 }

 /**
  * Input is day first, dd/MM/yyyy, and is printed as a full ISO timestamp.
  */
 public static String formatBirthDateDDMMYYYYToUTC(String sDate){
  if(sDate != null) {
   DateTime dtTime = birthdateFormatter.parseDateTime(sDate);
   String utcDateTime = utcDateFormatter.print(dtTime);
   return utcDateTime;
  }

  return "";
 }

 /**
  * Normalizes and parses an ISO timestamp, then prints it as MM/dd/yyyy.
  */
 public static String formatDateYYYYMMDDTHHMMSSZtoString(String sDate) {
  if (sDate != null) {
   sDate = formatDate(sDate);
   DateTime dtTime = utcDateFormatter.parseDateTime(sDate);
   String date = mmddyyyyDateFormatter.print(dtTime);
   return date;
  }

  return "";
 }

 public static Date formatDateMMYYYYToDate(String sDate) {
  DateTime dtTime = monthYearDateFormatter.parseDateTime(sDate);
  Date date = new Date(dtTime.getMillis());
  return date;
 }

 public static String formatDateMMDD(DateTime dt) {
  if (dt != null) {
   String date = mmddDateFormatter.print(dt);
   return date;
  }
  return "";
 }

 /**
  * Pads months below 10 with a zero, so month 3 gives 03 before the slash and year.
  */
 public static String formatDateMMYYYY(int month, int year) {
  String monthCalculated = null;

  if (month < 10)
   monthCalculated = "0" + Integer.toString(month);
  else
   monthCalculated = Integer.toString(month);

  return monthCalculated + "/" + Integer.toString(year);
 }

 public static String formatDateMMYYYY(String sDate) {
  if (sDate != null) {
   sDate = formatDate(sDate);
   DateTime dtTime = utcDateFormatter.parseDateTime(sDate);
   String date = monthYearDateFormatter.print(dtTime);
   return date;
  }

  return "";
 }

 public static DateTime formatUTCDateTime(String sDate) {
  sDate = formatDate(sDate);
  DateTime dtTime = utcDateFormatter.parseDateTime(sDate);
  return dtTime;
 }

 public static DateTime formatUTCDateTimeMilliSecond(String sDate) {
  sDate = formatDate(sDate);
  DateTime dtTime = utcDateFormatter.parseDateTime(sDate);
  return dtTime;
 }

 public static String formatDateMMDDYYYY(DateTime dt) {
  if (dt != null) {
   String date = mmddyyyyDateFormatter.print(dt);
   return date;
  }
  return "";
 }

 public static String formatDateMMDDYYYY(Date date) {
  if (date != null) {
   String strDate = mmddyyyyDateFormatter.print(date.getTime());
   return strDate;
  }
  return "";
 }

 public static String formatDateYYYYMMDDTHHMMSS(DateTime dt) {
  if (dt != null) {
   String date = utcDateFormatter.print(dt);
   return date;
  }
  return "";

 }

 /**
  * Prints a whole number with grouping separators, so 12345.6 becomes 12,346 in a locale that uses
  * commas.
  */
 public static String formatPoints(double points) {
  return pointFormat.format(points);
 }

 /**
  * Cancels the shared countdown first so it cannot fire after this logout, then opens
  * LoginActivity with LOG_OUT set to true and finishes the current activity.
  */
 public static void logout(Activity activity) {
  if (activity == null) {
   throw new NullPointerException("activity == null");
  }

  if(logoutTimer != null ) {
   logoutTimer.cancel();
   logoutTimer = null;
  }

  Intent signIn = new Intent(activity, LoginActivity.class);
  signIn.putExtra(LOG_OUT,true);
  activity.startActivity(signIn);
  activity.finish();
 }

 public static String profileImageName(){
  String profileImageName = BlazinRewardsPreferences.profile_id +".png";
  return profileImageName;

 }

 /**
  * Upper-cases the first character and lower-cases the rest, so mARY becomes Mary; an empty string
  * makes substring(0, 1) throw.
  */
 public static String processNameString(String processNameString){
  if (processNameString != null){
   String first = processNameString.substring(0, 1);
   String after = processNameString.substring(1, processNameString.length());
   processNameString = first.toUpperCase() + after.toLowerCase();
   return processNameString;
  }
  else {
   return "";
  }
 }

 /**
  * Writes the request body into an okio Buffer and reads it back as UTF-8; a missing call, request
  * or body, or an IOException, gives an empty string.
  */
 public static String requestToString(Call call){

  if(call != null && call.request() != null && call.request().body() != null){
   try{
    final Call copy = call;
    final Buffer buffer = new Buffer();
    final RequestBody requestBody = copy.request().body();
    requestBody.writeTo(buffer);
    return buffer.readUtf8();
   } catch (IOException e) {
    return "";
   }
  }
  return "";
 }

 /**
  * Restarts only a countdown that already exists, using the new activity for onFinish; with no
  * timer it does nothing.
  */
 public static void restartTimer(Activity activity){
  if(logoutTimer != null ){
   logoutTimer.cancel();
   logoutTimer = null;
   startLogoutTimer(activity);
  }
 }

 public static void removeAlertDialog(AlertDialog dialog){
  if(dialog != null) {
   if(dialog.isShowing()){
    dialog.dismiss();
   }
  }

 }

 public static void showAlertDialog(Context context, String error, AlertDialog alertDialog, DialogInterface.OnClickListener onClickListener){
  // An error equal to NOT_AN_ERROR, or a caller's dialog already on screen, suppresses a new
  // dialog. The dialog built below is not handed back, so this check covers only the dialog the
  // caller passes in.
  if(error.equalsIgnoreCase(NOT_AN_ERROR)) return;

  if(alertDialog != null){
   if(alertDialog.isShowing()){
    return;
   }
  }

  // Any failure while building or showing the dialog is only logged.
  try{
   AlertDialog.Builder builder = new AlertDialog.Builder(context);
   builder.setTitle("Error");
   builder.setMessage(error);


   builder.setPositiveButton("OK", onClickListener);

   AlertDialog dialog = builder.create();

   dialog.show();
  }catch(Exception e){
   Log.e("Error", e.getStackTrace().toString());
  }
 }

 /**
  * Only on Cymedex tablets. 600000 ms is 10 minutes, and ticks are ignored. No new timer starts
  * while one exists.
  */
 public static void startLogoutTimer(final Activity activity){


  if(!EpsEnvironment.isCymedexTablet(activity)) return;

  if(logoutTimer == null) {

   // The timer keeps the activity given when it was created; later calls while it exists don't
   // replace it, and only restartTimer does.
   logoutTimer = new CountDownTimer(600000, 1000) {

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {

     logout(activity);
    }

   }.start();
  }
 }

 public static String suppressLeadingZero(String value){
  // Removes one leading zero only, so 007 becomes 07; null and empty values are returned as given.
  if(!TextUtils.isEmpty(value) && value.startsWith("0")){
   return value.substring(1, value.length());
  }
  return value;
 }

 public static String convertObjectToString(Object object){
  Gson gson = new Gson();
  try{
   return gson.toJson(object);
  }
  catch(Exception e){
   return null;
  }
 }

 /**
  * Null input or any Gson failure yields null.
  */
 public static Object convertStringToObject(String sValue, Class instanceOf){
  if(sValue != null){
   try{
    Gson gson = new Gson();
    Object object = gson.fromJson(sValue, instanceOf);
    return object;
   }
   catch(Exception e){
    return null;
   }
  }
  return null;
 }

 /**
  * Null or blank input gives defaultValue, as does any text parseInt rejects; the input is not
  * trimmed before parsing, so " 5" also gives defaultValue.
  */
 public static int tryParse(String intValue, int defaultValue){
  if(intValue == null || intValue.trim().length() == 0){
   return defaultValue;
  }
  try {
   return Integer.parseInt(intValue);
  } catch (final NumberFormatException e) {
   return(defaultValue);
  }
 }

 /**
  * Reads the whole asset in 1024-character chunks using the platform default charset. Null or
  * empty arguments and any read failure give null, and the reader is closed in finally.
  */
 public static String getAssetText(final Context context, final String filePath){
  if(context == null || filePath == null || filePath.equals("")){
   return null;
  }

  try {
   StringBuffer buf = new StringBuffer();
   BufferedReader bufferReader = new BufferedReader(new InputStreamReader(context.getAssets().open(filePath)));
   try {
    char[] temp = new char[1024];
    int count;
    while ((count = bufferReader.read(temp)) != -1) {
     buf.append(String.valueOf(temp, 0, count));
    }
   } finally {
    bufferReader.close();
   }
   return buf.toString();
  }
  catch(final Exception exception){
   return null;
  }
 }

 /**
  * Assembles a profile from the values cached in BlazinRewardsPreferences, with one address, one
  * email and one phone, each with status A. The enroll channel is MOB for mobile users and AND
  * otherwise. isMOBUser is unboxed, so null throws NullPointerException.
  */
 public static EpsProfile getBasicEpsProfile(Boolean isMOBUser){

  com.renvelor.blazinrewards.model.overview.EpsProfile basicEpsProfile = new EpsProfile();
  basicEpsProfile.setProfileId(BlazinRewardsPreferences.profile_id);
  basicEpsProfile.setFirstName(BlazinRewardsPreferences.first_name);
  basicEpsProfile.setLastName(BlazinRewardsPreferences.last_name);
  basicEpsProfile.setGlobalOptOut(Constants.PROFILE_GLOBAL_OPT_OUT);
  basicEpsProfile.setProgramCode("BDUBS");
  basicEpsProfile.setSourceCode("WEB");
  basicEpsProfile.setStatus("A");
  if(isMOBUser){
   basicEpsProfile.setEnrollChannelCode("MOB");
  }else{
   basicEpsProfile.setEnrollChannelCode("AND");
  }

  EpsEmail epsEmail = new EpsEmail();
  epsEmail.emailAddress = BlazinRewardsPreferences.email_address;
  epsEmail.emailId = BlazinRewardsPreferences.email_id;
  epsEmail.isPreferred = Constants.PROFILE_IS_PREFERRED;
  epsEmail.status = "A";
  epsEmail.channelCode = "EM";

  EpsPhone phone = new EpsPhone();
  phone.phoneNumber = BlazinRewardsPreferences.phone_number;
  phone.deliveryStatus = "G";
  phone.channelCode = "PH";
  phone.isPreferred = Constants.PROFILE_IS_PREFERRED;
  phone.phoneId = BlazinRewardsPreferences.phone_id;
  phone.phoneCountryCode = "USA";
  phone.status = "A";

  EpsAddress address = new EpsAddress();
  address.postalCode = BlazinRewardsPreferences.address_zipcode;
  address.addressId = BlazinRewardsPreferences.address_id;
  address.addressLine1 = BlazinRewardsPreferences.address_line1;
  address.addressLine2 = BlazinRewardsPreferences.address_line2;
  address.city = BlazinRewardsPreferences.address_city;
  address.stateCode = BlazinRewardsPreferences.address_state_code;
  address.countryCode = "USA";
  address.channelCode = "DM";
  address.deliveryStatus = "G";
  address.status = "A";
  address.isPreferred = Constants.PROFILE_IS_PREFERRED;
  basicEpsProfile.setBirthDate(BlazinRewardsPreferences.birthdate);

  List<EpsAddress> addresses = new ArrayList<>();
  addresses.add(address);
  basicEpsProfile.setAddressList(addresses);

  List<EpsEmail> emails = new ArrayList<>();
  emails.add(epsEmail);
  basicEpsProfile.setEmailList(emails);

  List<EpsPhone> phones = new ArrayList<>();
  phones.add(phone);
  basicEpsProfile.setPhonesList(phones);

  return basicEpsProfile;
 }

 /**
  * Adds the days to the current time through Calendar, which rolls over month and year ends;
  * negative values give past dates, and a null argument throws on unboxing.
  */
 public static Date getFutureCalculatedDate(Integer days){

  Date myDate = new Date();

  Calendar myCal = Calendar.getInstance();

  myCal.setTime(myDate);

  myCal.add(Calendar.DAY_OF_MONTH, days);

  return myCal.getTime();
 }

}
