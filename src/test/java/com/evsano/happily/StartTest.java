package com.evsano.happily;

import com.evsano.happily.Activities.Splash;
import com.evsano.happily.Activities.Welcome;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void splashOpensWelcomeWhenNoOneIsLoggedIn() {
        next(open(Splash.class), Welcome.class);
    }
}
