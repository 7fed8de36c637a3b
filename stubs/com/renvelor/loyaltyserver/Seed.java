// Stand-in for the loyalty servers (not served): the data the stand-in starts with. Stores with
// hours and coordinates, the reward catalog, the program offers, the interest and trivia surveys,
// the sonar zones and the restaurants' register (POS) transactions that receipts are claimed
// against. There are no accounts; they come from enrolling.
package com.renvelor.loyaltyserver;

import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestions;
import com.renvelor.blazinrewards.model.location.Restaurant;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.model.offers.OfferJsonExternalData;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.transaction.EpsTransaction;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.renvelor.loyaltyserver.LoyaltyServer.GSON;
import static com.renvelor.loyaltyserver.LoyaltyServer.iso;

/**
 * The constructor fills every table at once through small helpers, and most records are built as
 * single-quoted JSON text that the shared GSON turns into the app's model classes. Dates hang on
 * the construction time: days(n) gives an ISO time n days from mNow, while transactions use
 * today's local date in the system zone at the given hour and minute. Image URLs are built from
 * the base URL plus "images/". Offer ids follow insertion order. In trivia, answer ids are
 * id*10+11+i, so "2000" gets question 2001 and answers 20011 to 20014, and "20011" is recorded as
 * correct.
 */
class Seed {

    /** A 1x1 PNG of one solid orange, served for every image path under /images/. */
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mN4kCUNAAOTAWaqEJL7AAAAAElFTkSuQmCC");

    static final int VENDOR_ID = 35;
    static final String OPEN_ENDED = "2099-12-31T23:59:59.000Z";

    final List<Restaurant> stores = new ArrayList<>();
    final Map<String, String> stateNames = new HashMap<>();
    final Map<String, EpsReward> rewards = new LinkedHashMap<>();
    final Map<String, EpsOffer> offers = new LinkedHashMap<>();
    /** Opt-in offers worth no points that award a reward certificate instead. */
    final Map<String, String> offerRewards = new HashMap<>();
    final Map<String, EpsTriviaQuestions> surveys = new LinkedHashMap<>();
    /** Trivia survey id to its correct answer id. */
    final Map<String, String> triviaAnswers = new LinkedHashMap<>();
    final Map<String, String> zones = new HashMap<>();
    final Map<String, EpsTransaction> transactions = new LinkedHashMap<>();

    private final String mImages;
    private final long mNow = System.currentTimeMillis();

    Seed(String baseUrl) {
        mImages = baseUrl + "images/";

        store(1001, "Downtown Minneapolis", "500 Nicollet Mall", "Minneapolis", "MN", "55402", "612-555-0101", 44.9773, -93.2720);
        store(1002, "Saint Paul Lowertown", "250 E 5th St", "Saint Paul", "MN", "55101", "651-555-0102", 44.9497, -93.0850);
        store(2001, "Columbus Short North", "1000 N High St", "Columbus", "OH", "43201", "614-555-0201", 39.9830, -83.0040);
        store(3001, "Austin Congress Avenue", "600 Congress Ave", "Austin", "TX", "78701", "512-555-0301", 30.2686, -97.7428);
        stateNames.put("MN", "Minnesota");
        stateNames.put("OH", "Ohio");
        stateNames.put("TX", "Texas");

        reward("101", 1, "Appetizers", "Free Chips and Salsa", 250, false, 0, true);
        reward("102", 1, "Appetizers", "Free Mozzarella Sticks", 500, false, 0, true);
        reward("201", 2, "Wings", "6 Free Wings", 600, false, 0, true);
        reward("202", 2, "Wings", "12 Free Wings", 1100, false, 0, true);
        reward("301", 3, "Drinks", "Free Soft Drink", 150, false, 0, true);
        reward("96", 4, "Merch and More", "10 Dollar Gift Card by Mail", 1500, true, 1000, true);
        reward("501", 4, "Merch and More", "Limited Edition Jersey", 2500, true, 3, true);
        reward("900", 1, "Appetizers", "Free Fries", 0, false, 0, false);

        offer("CHECKINOFF", "Check-In Bonus", "Earn points every time you check in.", false, "{Points:'10'}", OPEN_ENDED);
        offer("GRPCHECKINOFF", "Group Check-In Bonus", "Check in as a group and everyone earns more.", false, "{Points:'20'}", OPEN_ENDED);
        offer("LUNCHOFF", "Lunch Club", "Visit for lunch five times and earn bonus points.", false, "{Points:'300',CounterText:'0 of 5'}", OPEN_ENDED);
        offer("BASEOFF", "Base Earn Offer", "Earn 10 points for every dollar you spend.", false, "{Points:'10'}", OPEN_ENDED);
        offer("TRIVIA-OFFER", "Trivia Challenge", "Answer the trivia question right and earn points.", false, "{Points:'10'}", days(60));
        offer("PROFOFFER", "Tell Us About You", "Share your interests once and earn points.", false, "{Points:'25'}", days(60));
        offer("WEEKENDOFF", "Weekend Wings", "Points on every weekend wing order.", false, "{Points:'0'}", days(30));
        offer("OPTWINGS", "Wing Week Bonus", "Activate this offer for 100 bonus points.", true, "{Points:'100',OfferPriority:'1'}", days(14));
        offer("OPTFRIES", "Free Fries Friday", "Activate this offer for free fries.", true, "{Points:'0',OfferPriority:'2'}", days(14));
        offer("SWPGAMEDAY", "Game Day Sweepstakes", "Enter for a chance to win game day tickets.", false, "{FirstPoints:'0',SubsequentPoints:'25'}", days(30));
        offer("SPHPICKEM", "Pick the Winners", "Pick the winners of the week and win prizes.", false, "{Template:'1'}", days(30));
        offer("DFKFANTASY", "Fantasy Football", "Play fantasy football for free.", false, "{Points:'0'}", days(30));
        for (String code : new String[]{"SWPGAMEDAY", "SPHPICKEM"})
            offers.get(code).SysOfferTermsAndConditions = "{\"TermsConditions\":\"No purchase necessary. See Official Rules\"}";
        offerRewards.put("OPTFRIES", "900");

        survey("{SurveyId:'1000',SurveyDescription:'Your interests',IsDefaultSurvey:true,Status:'A',Questions:["
                + "{QuestionId:'1001',QuestionOrder:1,QuestionDescription:'Which wing sauces do you like?',DisplayTypeCode:'Checkbox',ResponseTypeCode:'Checkbox',Answers:["
                + "{AnswerId:'10011',AnswerOrder:1,AnswerDescription:'Mild'},{AnswerId:'10012',AnswerOrder:2,AnswerDescription:'Medium'},"
                + "{AnswerId:'10013',AnswerOrder:3,AnswerDescription:'Hot'},{AnswerId:'10014',AnswerOrder:4,AnswerDescription:'None of these',JsonExternalData:{MutuallyExclusive:'Yes'}}]},"
                + "{QuestionId:'1002',QuestionOrder:2,QuestionDescription:'How often do you visit?',DisplayTypeCode:'Radio Button',ResponseTypeCode:'Radio Button',Answers:["
                + "{AnswerId:'10021',AnswerOrder:1,AnswerDescription:'Every week'},{AnswerId:'10022',AnswerOrder:2,AnswerDescription:'Every month'},"
                + "{AnswerId:'10023',AnswerOrder:3,AnswerDescription:'A few times a year'}]}]}");
        trivia("2000", "Which state is called the Land of 10,000 Lakes?", "20011", "Minnesota", "Wisconsin", "Michigan", "Maine");
        trivia("3000", "How many points is a touchdown worth?", "30012", "3", "6", "7", "2");

        zones.put("MOBHOME", "<template-data data-template-props='{\"alwaysShow\":false}'></template-data>"
                + "<div style=\"text-align:center\"><h2>Game Day Specials</h2><p>Check in at any store to earn bonus points.</p></div>");
        zones.put("MOBCHECKIN", "<div style=\"text-align:center\"><h2>You are checked in</h2><p>Start a group and everyone earns a group bonus.</p></div>");
        zones.put("MOBTANDC", "<html><body><h1>Terms and Conditions</h1><p>Points are earned on eligible purchases at participating "
                + "restaurants and expire after twelve months without activity. Rewards have no cash value.</p></body></html>");

        transaction("T1001", "1001", "1234", 1, 12, 15, 24.50, true, "Boneless Wings:15.50", "Fries:5.00", "Soft Drink:4.00");
        transaction("T1002", "1001", "2345", 2, 18, 40, 41.00, true, "Traditional Wings:22.00", "Nachos:11.00", "Soft Drink:8.00");
        transaction("T1003", "1002", "3456", 1, 12, 30, 18.75, true, "Chicken Sandwich:12.75", "Fries:6.00");
        transaction("T1004", "2001", "4567", 1, 19, 5, 33.20, false, "Wings Platter:33.20");
        transaction("T1005", "1001", "5678", 45, 13, 0, 20.00, true, "Burger:14.00", "Soft Drink:6.00");
    }

    private String days(int days) {
        return iso(mNow + days * LoyaltyState.DAY);
    }

    private void store(int number, String name, String address, String city, String state, String zip, String phone, double lat, double lng) {
        Restaurant r = new Restaurant();
        r.setRestaurantNumber(number);
        r.setLocationName(name);
        r.setAddressLine1(address);
        r.setCity(city);
        r.setState(state);
        r.setZipCode(zip);
        r.setRestaurantPhoneNumber(phone);
        r.setLatitude(lat);
        r.setLongitude(lng);
        r.setUtcOffset("OH".equals(state) ? "-5" : "-6");
        r.setHourOfOperationSunOpen("11:00 AM");
        r.setHourOfOperationSunClose("11:00 PM");
        r.setHourOfOperationMonOpen("11:00 AM");
        r.setHourOfOperationMonClose("12:00 AM");
        r.setHourOfOperationTueOpen("11:00 AM");
        r.setHourOfOperationTueClose("12:00 AM");
        r.setHourOfOperationWedOpen("11:00 AM");
        r.setHourOfOperationWedClose("12:00 AM");
        r.setHourOfOperationThuOpen("11:00 AM");
        r.setHourOfOperationThuClose("12:00 AM");
        r.setHourOfOperationFriOpen("11:00 AM");
        r.setHourOfOperationFriClose("2:00 AM");
        r.setHourOfOperationSatOpen("11:00 AM");
        r.setHourOfOperationSatClose("2:00 AM");
        stores.add(r);
    }

    private void reward(String code, int category, String categoryName, String title, int points, boolean shipping, int quantity, boolean inCatalog) {
        String image = mImages + "reward-" + code + ".png";
        rewards.put(code, GSON.fromJson(String.format(Locale.US, "{RewardCode:'%s',RewardId:'%s',CategoryCode:'%d',CategoryCodeShortDescription:'%s',"
                        + "Title:'%s',Description:'%s. Show this reward to your server.',FixedPoints:%d,ShippingInfoRequired:%b,DisplayInCatalog:%b,"
                        + "Status:'A',CertificateInd:true,DaysValid:90,PointTypeId:'POINTS',RewardType:'CERT',StartDate:'%s',EndDate:'%s',"
                        + "ImageName:'%s',FullImageName:'%s',JsonExternalData:{OrigQuantity:'%d',QuantityRedeemed:'0',AvailableToRedeem:true}}",
                code, code, category, categoryName, title, title, points, shipping, inCatalog, days(-30), days(365), image, image, quantity),
                EpsReward.class));
    }

    private void offer(String code, String name, String description, boolean optIn, String externalData, String endDate) {
        EpsOffer offer = new EpsOffer();
        offer.SysOfferCode = code;
        offer.SysOfferId = String.valueOf(offers.size() + 1);
        offer.SysOfferName = name;
        offer.SysOfferShortDesc = description;
        offer.SysOfferOptInRequired = optIn;
        offer.Status = "A";
        offer.StartDate = days(-1);
        offer.EndDate = endDate;
        offer.SysOfferDesc = "{\"Exclusions\":\"Not valid with other offers.\",\"Details\":\"" + description + "\"}";
        offer.SysOfferTermsAndConditions = "{\"TermsConditions\":\"One per member. Participating restaurants only.\",\"Locations\":\"All locations\"}";
        // The offer's HTML and image go into its JsonExternalData next to the values given.
        offer.JsonExternalData = GSON.fromJson(externalData.replace("}", ",OfferImage:'" + mImages + "offer-" + code + ".png',Html:'<h2>"
                + name + "</h2><p>" + description + "</p>'}"), OfferJsonExternalData.class);
        offers.put(code, offer);
    }

    private void survey(String json) {
        EpsTriviaQuestions survey = GSON.fromJson(json, EpsTriviaQuestions.class);
        survey.setStartDate(days(-1));
        survey.setEndDate(days(30));
        surveys.put(survey.surveyId, survey);
    }

    private void trivia(String id, String question, String correctAnswerId, String... answers) {
        StringBuilder json = new StringBuilder("{SurveyId:'" + id + "',SurveyDescription:'Trivia',Status:'A',Questions:[{QuestionId:'" + (Integer.parseInt(id) + 1)
                + "',QuestionOrder:1,QuestionDescription:'" + question + "',DisplayTypeCode:'Radio Button',ResponseTypeCode:'Radio Button',Answers:[");
        for (int i = 0; i < answers.length; i++)
            json.append(i > 0 ? "," : "").append("{AnswerId:'").append(Integer.parseInt(id) * 10 + 11 + i).append("',AnswerOrder:").append(i + 1)
                    .append(",AnswerDescription:'").append(answers[i]).append("'}");
        survey(json.append("]}]}").toString());
        triviaAnswers.put(id, correctAnswerId);
    }

    /** A closed (paid) or still open check, its time given as days ago and local hour and minute. */
    private void transaction(String id, String store, String check, int daysAgo, int hour, int minute, double eligible, boolean closed, String... items) {
        long time = LocalDate.now().minusDays(daysAgo).atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        StringBuilder details = new StringBuilder();
        for (String item : items) {
            String[] parts = item.split(":");
            details.append(details.length() > 0 ? "," : "").append(String.format(Locale.US,
                    "{TransactionId:'%s',ItemNumberTypeCodeDesc:'%s',DollarValueGross:%s,EligibleRevenue:%s,ProgramCurrencyEligibleRevenue:%s,Quantity:1}",
                    id, parts[0], parts[1], parts[1], parts[1]));
        }
        transactions.put(id, GSON.fromJson(String.format(Locale.US, "{TransactionId:'%s',TransactionTypeCode:'SALE',StoreCode:'%s',TransactionNumber:'%s',"
                        + "TransactionDateTime:'%s',TransactionTotal:%.2f,TransactionEligible:%.2f,ProgramCurrencyTransactionEligible:%.2f,CurrencyCode:'USD',"
                        + "Status:'%s',TransactionDetails:[%s],Coupons:[]}",
                id, store, check, iso(time), eligible * 1.08, eligible, eligible, closed ? "C" : "O", details), EpsTransaction.class));
    }
}
