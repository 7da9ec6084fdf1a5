/*
 * Loads the signed-in driver's trip list from a server and shows it in a one-column RecyclerView.
 * onCreate initializes Hawk and a Volley queue, shows a loading dialog, then posts the driver id
 * stored under the Hawk key "user". The response listener parses a JSON array into parallel string
 * arrays and Modelpishin items, then binds them through AdapterPishin. Both the response and error
 * listeners dismiss the dialog. A permission result with request code 1000 asks the current
 * adapter to save a PDF once permission is granted.
 */
package com.example.eltaxi_driver;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pishin extends AppCompatActivity {

    /**
     * Parallel arrays: index i of each holds one field of the i-th object in the response. They
     * are reallocated at the array's length on every parsed response.
     */
    String[] idsafar,drivername, drivercar, driverpicurl,price,startaddress,endaddress,timesafar,level;
    JSONArray jsonArray;
    RecyclerView rec;
    public static final String Sel_URL="https://rideservice.example/app/pishinedriver.php";
    /**
     * The list is reused across responses and cleared before each refill, so a repeated response
     * does not duplicate rows.
     */
    private ArrayList<Modelpishin> items = new ArrayList<Modelpishin>();
    private AdapterPishin adapter;
    ImageButton back;
    Dialog dialog;
    // One queue for all of this screen's requests, stopped when the screen is destroyed.
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.pishin);
        // After EdgeToEdge, padding the root by the system-bar insets keeps content out from under
        // the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // Hawk must be initialized before getParams reads "user", which happens only after the
        // request is queued below.
        Hawk.init(this).build();
        // Sendrequest adds to this queue, so the queue must exist before Sendrequest is called.
        requestQueue = Volley.newRequestQueue(this);
        rec=findViewById(R.id.recpishine);
        back=findViewById(R.id.back);
        // The dialog is created and shown before the request so the response and error listeners
        // can dismiss it.
        dialog=new Dialog(this);
        dialog.startLoadingdialog();
        try {
            // The request is asynchronous, so onCreate returns while the dialog is still showing.
            Sendrequest();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after starting Main keeps this screen off the back stack.
                startActivity(new Intent(Pishin.this,Main.class));
                finish();
            }
        });
    }

    public void Sendrequest() throws JSONException {
        // getParams supplies the POST form body. Volley delivers both listeners on the main
        // thread, so they can touch views and the dialog directly.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, Sel_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismissdialog();
                // A very short response means there are no trips to show
                if (response.length()<5){
                    Toast.makeText(Pishin.this, "درحال حاظر سفری برای نمایش وجود ندارد", Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        // Any missing key or non-array body throws JSONException, which is shown
                        // to the user; the loading dialog is gone and the list stays empty.
                        jsonArray = new JSONArray(response);
                        idsafar = new String[jsonArray.length()];
                        level = new String[jsonArray.length()];
                        startaddress = new String[jsonArray.length()];
                        endaddress = new String[jsonArray.length()];
                        drivername = new String[jsonArray.length()];
                        drivercar = new String[jsonArray.length()];
                        driverpicurl = new String[jsonArray.length()];
                        price = new String[jsonArray.length()];
                        timesafar = new String[jsonArray.length()];
                        items.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            idsafar[i] = jsonObject.getString("idsafar");
                            drivername[i] = jsonObject.getString("fullname");
                            driverpicurl[i] = jsonObject.getString("picurl");
                            price[i] = jsonObject.getString("price");
                            startaddress[i] = jsonObject.getString("startaddress");
                            endaddress[i] = jsonObject.getString("endaddress");
                            // A date "D" and time "T" become "D ساعت: T", with the label between
                            // the two values.
                            timesafar[i] = jsonObject.getString("date") + " ساعت: " + jsonObject.getString("time");
                            level[i] = jsonObject.getString("level");
                            drivercar[i] = jsonObject.getString("namecar");
                            // timesafar is passed twice, once for each of two time slots.
                            items.add(new Modelpishin(idsafar[i], drivername[i], drivercar[i], driverpicurl[i], startaddress[i], endaddress[i], price[i], timesafar[i], timesafar[i], level[i]));
                        }
                        // A new adapter and a new single-column vertical layout manager are set on
                        // each successful response, replacing whatever was shown.
                        adapter = new AdapterPishin(items, Pishin.this);
                        rec.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                        rec.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Pishin.this, e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, the list keeps its previous contents and only the
                // error text is shown.
                dialog.dismissdialog();
                Toast.makeText(Pishin.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map=new HashMap<String, String>();
                // The driver id is read from Hawk when Volley builds the body, not when the
                // request is created.
                map.put("iddriver",(String) Hawk.get("user"));
                return map;
            }
        };
        requestQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so no further requests are sent once the
        // screen is gone.
        requestQueue.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Storage permission request made by the adapter before saving a PDF
        if (requestCode == 1000) {
            // An empty result array, as when the request is interrupted, falls through to the
            // denial message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The adapter is taken from the RecyclerView and is null if no response has been
                // bound yet, hence the check.
                AdapterPishin adapter = (AdapterPishin) rec.getAdapter();
                if (adapter != null) {
                    adapter.savePdf();
                }
            } else {
                Toast.makeText(this, "مجوز ذخیره در حافظه داده نشد!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
