package com.evsano.happily;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evsano.happily.Activities.CreatePasswordActivity;
import com.evsano.happily.Activities.Home;
import com.evsano.happily.Activities.OtpActivity;
import com.evsano.happily.Activities.SignUpActivity;
import com.evsano.happily.Activities.Splash;

import org.junit.Test;

public class AuthTest extends AppTest {

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void newUserSignsUpWithOtpCreatesPasswordAndLandsOnFilledHome() {
        SignUpActivity signUp = open(SignUpActivity.class);
        type(signUp, R.id.name, "Ravi");
        type(signUp, R.id.dob, "05/06/1995");
        type(signUp, R.id.email, "ravi@mail.example");
        type(signUp, R.id.mob, "9876500001");
        ((Spinner) signUp.findViewById(R.id.spinner)).setSelection(1);
        signUp.findViewById(R.id.login_btnll).performClick();
        OtpActivity otp = next(signUp, OtpActivity.class);
        String code = backend.otp("9876500001");
        int[] boxes = {R.id.e1, R.id.e2, R.id.e3, R.id.e4};
        for (int i = 0; i < 4; i++) type(otp, boxes[i], code.substring(i, i + 1));
        otp.findViewById(R.id.login_btnll).performClick();
        CreatePasswordActivity create = next(otp, CreatePasswordActivity.class);
        type(create, R.id.col1, "secret1");
        type(create, R.id.col2, "secret1");
        ((CheckBox) create.findViewById(R.id.option1)).setChecked(true);
        create.findViewById(R.id.login_btnll).performClick();
        Home home = next(next(create, Splash.class), Home.class);
        assertEquals("secret1", backend.users.get("9876500001").password);
        RecyclerView categories = home.findViewById(R.id.recycler), coaches = home.findViewById(R.id.experts);
        waitUntil(() -> categories.getAdapter() != null && coaches.getAdapter() != null
                && ((ViewPager) home.findViewById(R.id.viewPager4)).getAdapter() != null);
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewPager3)).getAdapter().getCount());
    }
}
