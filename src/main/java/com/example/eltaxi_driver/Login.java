/*
 * Login screen that either skips straight to Select_App when Hawk already holds a user value, or
 * lets the driver post a phone number and password to the login endpoint. The same Volley queue
 * also fetches a support phone number once at start-up; when it arrives, the support button is
 * wired to open the dialer with that number. A reply of "0" from the login endpoint means no
 * match, and any other reply stores a value under the user key, opens Select_App and closes this
 * screen. The loading dialog opened before the login request is dismissed on each outcome.
 */
package com.example.eltaxi_driver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class Login extends AppCompatActivity {
    EditText phone, pass;
    Button send;
    Dialog dialog;
    /**
     * These are captured on every send click and read later by the request's getParams and its
     * success handler, so they hold the values from the most recent attempt.
     */
    String typedPhone, typedPassword;
    public static final String LOGIN_URL ="https://taxi-service.example/app/driverlogin.php";
    public static final String sel_phone ="https://taxi-service.example/app/poshtibani.php";
    ImageButton poshtibani;
    // One queue for all of this screen's requests, stopped when the screen is destroyed.
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Hawk must be initialised before the user key is read just below.
        Hawk.init(this).build();
        requestQueue = Volley.newRequestQueue(this);

        dialog = new Dialog(this);
        // "0" is the default when nothing is stored; any other stored value counts as logged in.
        String checuser = Hawk.get("user", "0");
        if (!checuser.equals("0")) {
            startActivity(new Intent(this, Select_App.class));
            // finish() does not leave onCreate, so the views, listeners and support-number request
            // below are still set up for a screen that is closing.
            finish();
        }

        phone = findViewById(R.id.phone);
        pass = findViewById(R.id.password);
        send = findViewById(R.id.send);
        poshtibani=findViewById(R.id.poshtibani);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typedPassword = pass.getText().toString();
                typedPhone = phone.getText().toString();
                // Both fields must be non-empty; text made only of spaces passes, because it is
                // not trimmed.
                if (!typedPassword.equals("")&&!typedPhone.equals("")) {
                    try {
                        // The loading dialog is shown before the request is queued, and each of
                        // checkUser's response and error paths calls dismissdialog again.
                        dialog.startLoadingdialog();
                        checkUser();

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    Toast.makeText(Login.this, "اطلاعات را به صورت کامل وارد نمایید", Toast.LENGTH_SHORT).show();
                }
            }
        });
        try {
            Poshtibani();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    public void checkUser() throws JSONException {

        StringRequest stringRequest=new StringRequest(Request.Method.POST, LOGIN_URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply is trimmed first, so "0" followed by a newline still counts as
                        // no match; any other text, including an empty reply, is treated as
                        // success.
                        if (response.trim().equals("0")) {
                            dialog.dismissdialog();
                            Toast.makeText(Login.this, "شخصی با مشخصات فوق ثبت نام نکرده است", Toast.LENGTH_SHORT).show();
                        } else {
                            // Stores the typed password under the user key, which onCreate checks
                            // to skip this screen and which LocationService and Maly read as the
                            // driver id.
                            Hawk.put("user", typedPassword);
                            startActivity(new Intent(Login.this, Select_App.class));
                            Toast.makeText(Login.this, "خوش آمدید", Toast.LENGTH_SHORT).show();
                            dialog.dismissdialog();
                            finish();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismissdialog();
                Toast.makeText(Login.this, error.toString(), Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("phone", typedPhone);
                params.put("pass", typedPassword);
                return params;
            }
        };
        requestQueue.add(stringRequest);


    }
    /**
     * Posts with no parameters and uses the trimmed response body as the phone number; until that
     * reply arrives the support button has no click listener, so taps do nothing.
     */
    public void Poshtibani() throws JSONException {

        StringRequest stringRequest=new StringRequest(Request.Method.POST, sel_phone,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Login.this.poshtibani.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // places no call, so no call permission is needed.
                                dialIntent.setData(Uri.parse("tel:" + response.trim()));
                                startActivity(dialIntent);
                            }
                        });
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the button is never wired, so it stays inert for the lifetime of this
                // screen.
                Toast.makeText(Login.this, error.toString(), Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();


                return params;
            }
        };
        requestQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still waiting in it are not sent
        // after the screen is gone.
        requestQueue.stop();
    }
}
