/*
 * Shows the subscription screen. A header switches between the plans layout and a premium panel by
 * comparing the stored expiry date with now; three fixed plans sit in a pager; and a dialog offers
 * payment through Razorpay or PayPal. The field key (1 to 3) selects the plan, and filldata turns
 * it into the amount, description and day count that both payment paths read. Pager swipes and
 * taps on the plan labels both go through filldata, which also moves the pager, so the two stay in
 * step. A successful payment from either provider ends in payments, which records the plan on the
 * server and restarts Splash so that the plan fields are fetched again.
 */
package com.evsano.happily.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.evsano.happily.Adapter.SubscriptionAdapter;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.MESSAGE_;
import com.evsano.happily.Model.Update_Payment;
import com.evsano.happily.Model.plans;
import com.evsano.happily.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Subscription extends MainActivity implements PaymentResultListener {

    /**
     * amount is in hundredths of a rupee (49900 is ₹ 499), and desc serves as both the payment
     * description and the plan name sent to the server.
     */
    String amount="49900",desc="Weekly Subscription";
    /**
     * key and FixedPlanDays start at 1 and 0; filldata in onCreate sets the real day count before
     * any payment can start.
     */
    int key=1,FixedPlanDays=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        setTint(findViewById(R.id.col5),R.color.redpink);

        translate(R.id.tv_col1,"Now you are in Free Trial");
        translate(R.id.tv_col2,"7 day access to self help modules");
        translate(R.id.tv_col3,"20 minute free session with our experts");
        translate(R.id.tv_col4,"Valid for 7 days");
        translate(R.id.tv_col5,"Weekly");
        translate(R.id.tv_col6,"biweekly");
        translate(R.id.tv_col7,"Monthly");
        translate(R.id.tv1,"Weekly");
        translate(R.id.tv2,"biweekly");
        translate(R.id.tv3,"Monthly");
        translate(R.id.subscribe,"Subscribe");
        translate(R.id.getstarted,"Get Started");
        translate(R.id.tv_premium,"Premium User");

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goback();
            }
        });

        findViewById(R.id.getstarted).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityFade(new Intent(getApplicationContext(),Quiz_Intro.class));

            }
        });


        // All dates go through one formatter to the second. Now is formatted and parsed back so it
        // is compared at the same precision as the stored dates.
        Calendar mCal=Calendar.getInstance();
        SimpleDateFormat day=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        // Any exception in this block, such as a stored date not in yyyy-MM-dd HH:mm:ss form, is
        // swallowed by the empty catch and skips the rest of the header setup; the pager below is
        // still built.
        try {

            Calendar c = Calendar.getInstance();
            String main_date =day.format(c.getTime());
            c.setTime(day.parse(main_date));

            // When no expiry is stored and the default is used, the difference below is exactly 0,
            // which is not below 0, so the premium panel is shown.
            mCal.setTime(day.parse(getShared(User_Expiry_Date,main_date)));

            long t= mCal.getTimeInMillis();
            long currentTime = c.getTimeInMillis();

            // A negative difference means the expiry has passed: the plans layout is shown and the
            // premium panel is hidden.
            if ((t-currentTime)<0) {
                findViewById(R.id.layout).setVisibility(View.VISIBLE);
                findViewById(R.id.premium).setVisibility(View.GONE);
            } else {
                findViewById(R.id.layout).setVisibility(View.GONE);
                findViewById(R.id.premium).setVisibility(View.VISIBLE);

            }

            Calendar today = Calendar.getInstance();
            String today_date =day.format(today.getTime());
            today.setTime(day.parse(today_date));
            mCal.setTime(day.parse(getShared(User_Reg_Date,today_date)));

            long mTime= today.getTimeInMillis();
            long regTime = mCal.getTimeInMillis();

            long diff = mTime-regTime;

            // toDays truncates: 7 days 23 hours after registration gives 7, which keeps Get
            // Started visible, while 8 full days gives 8 and hides it.
            long days = TimeUnit.MILLISECONDS.toDays(diff);

            log(days+"");

            today.setTime(day.parse(today_date));
            mCal.setTime(day.parse(getShared(User_Expiry_Date,today_date)));

            if(days > 7)
                findViewById(R.id.getstarted).setVisibility(View.GONE);


            tv(R.id.username).setText(getShared(User_Name));
            textView = findViewById(R.id.username);
            textView.setText(getShared(User_Name));
            textView.setTextColor(Color.parseColor("#a57d24"));

            // The vertical gradient spans one line height, and REPEAT restarts it on each
            // following line of a wrapped name.
            LinearGradient linearGradient = new LinearGradient(0, 0, 0,
                    textView.getLineHeight(),
                    Color.parseColor("#a57d24"),
                    Color.parseColor("#f1dd80"),
                    Shader.TileMode.REPEAT);
            textView.getPaint().setShader(linearGradient);
            tv(R.id.type).setText(getShared(User_Plan_Name));
            tv(R.id.on).setText(yyyymmdd_ddmmyyyy(getShared(User_Start_Date)));
            tv(R.id.upto).setText(yyyymmdd_ddmmyyyy(getShared(User_Expiry_Date)));






        }  catch (Exception e) {

        }

        // Display text for the three pager cards; index i in every array describes one plan. These
        // prices are kept separately from the amounts set in filldata.
        String[] descArray = {"Weekly Subscription","BI - Weekly Subscription", "Monthly Subscription"};
        String[] price = {"₹ 499 + GST", "₹ 999 + GST", "₹ 1499 + GST"};
        String[] planvalidity = {"Valid for 7 days", "Valid for 14 days", "Valid for 28 days"};
        String[] available = {"45 min session with our experts", "2 - 45 min session with our experts", "4 - 45 min session with our experts"};
        String[] features = {"Full access to self help modules", "Full access to self help modules", "Full access to self help modules"};
        String[] days={"7","14","28"};
        List<plans> plist;

        plist =new ArrayList<>();

        // The count 3 matches the array lengths above and the three plans filldata handles.
        for(int i=0;i<3;i++) {
            plans model = new plans();
            model.setDesc(descArray[i]);
            model.setDuration(available[i]);
            model.setPrice(price[i]);
            model.setFixedPlanDays(days[i]);
            model.setValidity(planvalidity[i]);
            model.setFeatures(features[i]);

            plist.add(model);

        }

        ViewPager viewPager = findViewById(R.id.viewPager1);
        SubscriptionAdapter adapter = new SubscriptionAdapter(this, plist);
        viewPager.setAdapter(adapter);
        viewPager.setClipToPadding(false);
        // Starts on the weekly plan, so amount, desc and FixedPlanDays hold plan values before any
        // payment.
        key=1;
        filldata();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions 0 to 2 map to key 1 to 3. filldata's setCurrentItem then targets
                // the page already shown, so no further page change follows.
                key=(position+1);
                filldata();
            }

            @Override
            public void onPageScrolled(int position,float positionOffset,int pixel) {

            }
        });

        //subscribe

        findViewById(R.id.subscribe_btnll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paydialogue();
            }
        });



    }

    /**
     * Builds the provider dialog on each tap. Both buttons reach the start methods, which read
     * amount and desc at click time.
     */
    void paydialogue() {


        final Dialog dialog =new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_select_payment);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView tv_total=dialog.findViewById(R.id.tv_total);
        TextView pay1=dialog.findViewById(R.id.pay1),pay2=dialog.findViewById(R.id.pay2);

        // Example: amount 99900 / 100 gives a total of ₹ 999.
        tv_total.setText(Html.fromHtml("Total : <font color=#429846> ₹"+(Integer.parseInt(amount)/100)));

        pay1.setText("Pay with Razorpay (₹"+(Integer.parseInt(amount)/100)+")");
        // Integer division drops any fraction, so the dollar figure shown is the same whole number
        // that startPaypal charges.
        pay2.setText("Pay with PayPal ($"+(Integer.parseInt(amount)/(DOLLAR_RATE*100))+")");

        dialog.findViewById(R.id.paypal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pay with paypal
                startPaypal();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.razorpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pay with razorpay
                startRazorPay();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The copied attributes keep everything except width and height, and they are applied
        // after show, once the dialog window exists.
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Handles taps on the three plan labels. Any other view leaves key unchanged, but the screen
     * is still refreshed.
     */
    public void subscribe(View view)
    {
        if(view==findViewById(R.id.tv1))
            key=1;
        else if(view==findViewById(R.id.tv2))
            key=2;
        else if(view==findViewById(R.id.tv3))
            key=3;

        filldata();
    }

    /**
     * Maps key to a plan: 1 is weekly (49900, 7 days), 2 is bi-weekly (99900, 14), and any other
     * value is monthly (149900, 28). All three card markers are hidden first, so only the matching
     * one ends up visible.
     */
    void filldata()
    {

        findViewById(R.id.cv1).setVisibility(View.INVISIBLE);
        findViewById(R.id.cv2).setVisibility(View.INVISIBLE);
        findViewById(R.id.cv3).setVisibility(View.INVISIBLE);

        if(key==1)
        {
            findViewById(R.id.cv1).setVisibility(View.VISIBLE);
            tv(R.id.price).setText("₹ 499");
            amount="49900";
            desc="Weekly Subscription";
            FixedPlanDays=7;
        }

        else if(key==2)
        {
            findViewById(R.id.cv2).setVisibility(View.VISIBLE);
            tv(R.id.price).setText("₹ 999");
            amount="99900";
            desc="BI - Weekly Subscription";
            FixedPlanDays=14;
        }

        else {
            findViewById(R.id.cv3).setVisibility(View.VISIBLE);
            tv(R.id.price).setText("₹ 1499");
            amount="149900";
            desc="Monthly Subscription";
            FixedPlanDays=28;

        }

        ((ViewPager) findViewById(R.id.viewPager1)).setCurrentItem(key-1);

    }

    /**
     * Charges the whole-dollar result of the integer division. The outcome returns through
     * onActivityResult under PAYPAL_REQUEST_CODE.
     */
    public void startPaypal()
    {
        int usd = Integer.parseInt(amount) / (DOLLAR_RATE * 100);

        PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal(String.valueOf(usd)), "USD", desc,
                PayPalPayment.PAYMENT_INTENT_SALE);
        Intent intent = new Intent(Subscription.this, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION,
                config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);

        startActivityForResult(intent, PAYPAL_REQUEST_CODE);
    }

    /**
     * Opens Razorpay checkout for the current plan. Because this activity is the
     * PaymentResultListener, the outcome arrives through onPaymentSuccess or onPaymentError.
     */
    public void startRazorPay()
    {
        final Activity activity = this;

        try {
            final Checkout co = new Checkout();
            co.setKeyID("YOUR_RAZORPAY_KEY_ID");
            JSONObject options = new JSONObject();
            options.put("name", "Example Wellness");
            options.put("description", desc);
            options.put("currency", "INR");
            // Razorpay takes the amount in the smallest currency unit, so 49900 is charged as ₹
            // 499.
            options.put("amount", amount);

            JSONObject preFill = new JSONObject();
            // As in Splash, the key names act as fallbacks when nothing is stored.
            preFill.put("email",getShared(User_Email,User_Email));
            preFill.put("contact", getShared(User_Mobile,User_Mobile));

            options.put("prefill", preFill);

            co.open(activity, options);
        } catch (Exception e) {
            // An error while building the options or opening checkout is shown as a toast, and no
            // payment is recorded.
            Toast.makeText(getApplicationContext(), "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only PayPal returns here; Razorpay reports through the listener methods instead.
        if (requestCode == PAYPAL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                PaymentConfirmation confirm =
                        data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirm != null) {
                    try {
                        // The confirmation is turned into JSON text and parsed back to read
                        // response.id and response.state, which are then logged.
                        String paymentDetails = confirm.toJSONObject().toString(4);
                        JSONObject payObj = new JSONObject(paymentDetails);

                        String payID = payObj.getJSONObject("response").getString("id");
                        String state = payObj.getJSONObject("response").getString("state");

                        sendToast("Payment Successfully made, Updating preferences");

                        // Records the plan from the fields as filldata last set them, because this
                        // screen cannot change them while the payment screen covers it.
                        payments(FixedPlanDays,desc);

                        log("Payment " + state + "\n with payment id is " + payID);
                    } catch (Exception e) {
                        Log.e("Error", "an extremely unlikely failure occurred: ", e);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                Log.e("paymentExample", "The user canceled.");
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                Log.e("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        }
    }

    /**
     * Takes the same recording path as a confirmed PayPal payment.
     */
    @Override
    public void onPaymentSuccess(String s) {

        sendToast("Payment Successfully made, Updating preferences");

        payments(FixedPlanDays,desc);

    }

    @Override
    public void onPaymentError(int i, String s) {
        // Every Razorpay error code, including a cancel by the user, gets the same toast, and
        // nothing is recorded.
        sendToast("Payment Cancelled");
    }

    /**
     * Sends the user id, the plan name and a day string such as "14 days". Only the exact reply
     * "updated succussfully" restarts Splash, whose login chain then reads the plan name and the
     * start and expiry dates back into storage.
     */
    void payments(int days,String plan_name) {

        Update_Payment payurl = new Update_Payment();
        payurl.setId(getShared(User_id,User_id));
        payurl.setPlan_name(plan_name);
        payurl.setPlan_days(days+" days");

        Log.e("payments Request",gson.toJson(payurl));
        Call<MESSAGE_> callable = ApiClient.getRetro(getApplicationContext()).update_payment(payurl);
        callable.enqueue(new retrofit2.Callback<MESSAGE_>() {
            @Override
            public void onResponse(Call<MESSAGE_> call, Response<MESSAGE_> response) {

                if (response.isSuccessful()) {


                    if (response.body() != null) {
                        Log.e("payments Response",gson.toJson(response.body()));

                        if (response.body().getMESSAGE().equals("updated succussfully")) {
                            startActivityFade(new Intent(getApplicationContext(), Splash.class));
                            sendToast("Updated");

                        } else
                            sendToast(response.body().getMESSAGE());


                    }

                }
                else
                {
                    // An HTTP error is only logged; no toast is shown.
                    Log.e("payments Response",gson.toJson(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<MESSAGE_> call, Throwable t) {
                sendToast("Connection Error");
                Log.e("payments Failed",t.getLocalizedMessage());
                Log.e("payments Fail Url",call.request().url()+"");
            }
        });

    }

    /**
     * Both the back arrow and the system back key open Home instead of returning to the previous
     * screen.
     */
    void goback() {
        startActivityFade(new Intent(getApplicationContext(),Home.class));
    }

    @Override
    public void onBackPressed() {

        goback();
    }
}
