// Stand-in for the app's backend servers (part of stubs/, see README): the routes of the start,
// the logins and the dashboards (OTP resend, forgotten password, banners and their images, CMS,
// two-factor registration, certificate).
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Start {

    /** The two-factor registration of each user: mobile and aadhar. */
    private static final Map<String, Map<String, String>> REGISTRATIONS = new HashMap<>();
    /** The day of each user's last daily authentication. */
    private static final Map<String, String> AUTHENTICATED = new HashMap<>();

    private Start() {
    }

    static void register() {
        Backend.onReset(() -> {
            REGISTRATIONS.clear();
            AUTHENTICATED.clear();
            for (Map<String, String> banner : Backend.store.banners) {
                Backend.on(banner.get("img"), call -> bannerImage(banner.get("colour")));
            }
        });
        Backend.on("login-resend-otp", Start::resendOtp);
        Backend.on("send-user-password", Start::forgotPassword);
        Backend.signedIn("api-app-bnner", Start::banners);
        Backend.signedIn("cms", Start::cmsUrl);
        Backend.signedIn("api-cms-generateurl-pp", Start::cmsUrl);
        Backend.on("cms-page", call -> page("Cash collection"));
        Backend.signedIn("api-2factor-daily-authenticatin-details", Start::twoFactorDetails);
        Backend.signedIn("api-2factor-registration", Start::twoFactorRegistration);
        Backend.signedIn("api-2factor-daily-authentication", Start::twoFactorAuthentication);
        Backend.on("certificate", Start::certificate);
    }

    static Object resendOtp(Backend.Call call) {
        User user = Backend.store.user(call.text("userId"));
        if (user == null || !user.password.equals(call.text("Password"))) {
            return Backend.answer("failed", "Wrong user credential");
        }
        Backend.newOtp(user.userId);
        return Backend.answer("success", "OTP has been sent to your registered mobile number");
    }

    /** Sends the password of the user with that mobile number (logged in place of the SMS). */
    static Object forgotPassword(Backend.Call call) {
        User user = Signups.byMobile(call.text("Mobile"));
        if (user == null) {
            return Backend.answer("failed", "Mobile number is not registered");
        }
        System.out.println("standin SMS to " + user.mobile + ": password " + user.password);
        return Backend.answer("success", "Password has been sent");
    }

    static Object banners(Backend.Call call, User user) {
        List<Map<String, String>> banners = new ArrayList<>();
        for (Map<String, String> seed : Backend.store.banners) {
            Map<String, String> banner = new LinkedHashMap<>();
            banner.put("id", seed.get("id"));
            banner.put("img", seed.get("img"));
            banners.add(banner);
        }
        return Backend.list("main_array", banners);
    }

    /** A banner's image file: a small PNG all in the banner's one colour. */
    static StandIn.Res bannerImage(String colour) {
        BufferedImage image = new BufferedImage(64, 28, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 28];
        Arrays.fill(pixels, Integer.parseInt(colour.substring(1), 16));
        image.setRGB(0, 0, 64, 28, pixels, 0, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new StandIn.Res(200, png.toByteArray(), "image/png");
    }

    /** The address of the cash-collection (CMS) page for the signed-in user. */
    static Object cmsUrl(Backend.Call call, User user) {
        Map<String, Object> m = Backend.answer("success", "");
        m.put("respData", "https://portal.example/dashboard/cms-page?UserId=" + user.userId);
        return m;
    }

    /** A web page of a partner's service; its script answers through the app's "Interface". */
    static StandIn.Res page(String title) {
        return new StandIn.Res(200, "<html><body><h1>" + title + "</h1></body></html>", "text/html; charset=utf-8");
    }

    static Object twoFactorDetails(Backend.Call call, User user) {
        Map<String, String> registration = REGISTRATIONS.get(user.userId);
        boolean today = today().equals(AUTHENTICATED.get(user.userId));
        Map<String, Object> m = Backend.answer("success", "");
        m.put("aeps_reg", registration == null ? "[]" : Backend.GSON.toJson(registration));
        m.put("aeps_auth", registration == null || !today ? "[]" : Backend.GSON.toJson(registration));
        return m;
    }

    static Object twoFactorRegistration(Backend.Call call, User user) {
        if (!user.aadhar.equals(call.text("aadhar")) || !user.mobile.equals(call.text("mobile"))) {
            return Backend.answer("failed", "Mobile or Aadhaar number does not match your KYC");
        }
        Map<String, String> registration = new LinkedHashMap<>();
        registration.put("mobile", call.text("mobile"));
        registration.put("aadhar", call.text("aadhar"));
        REGISTRATIONS.put(user.userId, registration);
        return Backend.answer("success", "Two factor registration done");
    }

    static Object twoFactorAuthentication(Backend.Call call, User user) {
        Map<String, String> registration = REGISTRATIONS.get(user.userId);
        if (registration == null || !registration.get("aadhar").equals(call.text("aadhar"))) {
            return Backend.answer("failed", "Please register for two factor authentication first");
        }
        AUTHENTICATED.put(user.userId, today());
        return Backend.answer("success", "Daily authentication done");
    }

    private static String today() {
        return Backend.now("yyyy-MM-dd");
    }

    /** The user's certificate, a one-page PDF. */
    static Object certificate(Backend.Call call) {
        User user = call.user();
        if (user == null) {
            return new StandIn.Res(403, "{\"status\":\"failed\"}");
        }
        String text = "Certificate of " + user.name + " (" + user.userId + ")";
        String pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 100]>>endobj\n"
                + "% " + text + "\ntrailer<</Root 1 0 R>>\n%%EOF\n";
        return new StandIn.Res(200, pdf, "application/pdf");
    }
}
