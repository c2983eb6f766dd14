package com.alvitra.skeleton.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Digests that name the cached avatar file (LoginManager) and sign requests. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignUtilsTest {

    @Test
    public void md5IsLowercaseHexOfAllSixteenBytes() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtils.MD5("abc"));
        // digest bytes above 0x7f must not sign-extend into other nibbles
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", SignUtils.MD5(""));
    }

    @Test
    public void shaAndHmacAreBase64WithoutLineBreaks() {
        assertEquals("ungWv48Bz+pBQUDeXa4iI7ADYaOWF3qctBD/YfIAFa0=", SignUtils.SHA256("abc"));
        assertEquals("97yD9DBThCSxMpjmqm+xQ+9NWaFJRhdZl0edvC0aPNg=", SignUtils.Hmac256("The quick brown fox jumps over the lazy dog", "key"));
    }
}
