/*
 * Driver finance screen that loads the balance, the last settlement and recent transactions for
 * the id stored under Hawk's user key, and shows them in two text views and a RecyclerView. The
 * GET reply fills the balance field, which a later settlement POST sends back as the amount to
 * settle; a successful settlement triggers a fresh load. A separate dialog takes a top-up amount
 * of at least 100000 and opens a payment page in a Custom Tab, with that amount and the driver id
 * in the query string. All network calls share one Volley queue, which onDestroy stops.
 */
package com.example.eltaxi_driver;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Maly extends AppCompatActivity {
    private TextView tvBalance, tvLastSettlement;
    private Button btnSettleNow;
    private ImageButton btnClose,Addmojodi;
    private RecyclerView rvTransactions;
    private TransactionAdapter adapter;
    /**
     * Handed to the adapter at setup; loadFinanceData gives the adapter a new local list of the
     * same name instead of filling this one.
     */
    private ArrayList<Transaction> transactions = new ArrayList<>();
    /**
     * The literal is overwritten in onCreate by the value under Hawk's user key before any request
     * is built.
     */
    private String driverMelicod="1234567890";
    /**
     * Holds the last balance read from the server and stays 0.0 until the first successful load,
     * so a settlement requested before then sends 0.0.
     */
    double balance;
    private String apiBaseUrl="https://taxi-service.example/app/malidriver.php";
    // One queue for all of this screen's requests, stopped when the screen is destroyed.
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.maly);

        // Pads the root view by the system bar insets so content drawn edge to edge is not hidden
        // behind the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // مقداردهی اولیه حاوان
        Hawk.init(this).build();
        requestQueue = Volley.newRequestQueue(this);
        driverMelicod= Hawk.get("user");

        // Views must be found and the adapter attached before the load starts, because its
        // callback writes into both.
        initViews();
        setupRecyclerView();
        loadFinanceData();

        // تنظیم کلیک دکمه‌ها
        btnClose.setOnClickListener(v -> finish());
        Addmojodi.setOnClickListener(v -> showAddBalanceDialog());


        btnSettleNow.setOnClickListener(v -> requestSettlement());
    }

    private void initViews() {
        tvBalance = findViewById(R.id.textView39);
        tvLastSettlement = findViewById(R.id.textView42);
        btnSettleNow = findViewById(R.id.button5);
        btnClose = findViewById(R.id.imageButton);
        Addmojodi=findViewById(R.id.addmojodi);
        rvTransactions = findViewById(R.id.tarakoneshlist);
    }

    private void setupRecyclerView() {
        rvTransactions.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TransactionAdapter(this, transactions);
        rvTransactions.setAdapter(adapter);
    }

    private void loadFinanceData() {
        // The id is URL-encoded into the query, e.g. a space in it becomes %20.
        String url = apiBaseUrl + "?melicod=" + Uri.encode(driverMelicod);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        // پردازش پاسخ API
                        balance = response.getDouble("balance");
                        // All three numeric keys are required; a missing one makes getDouble throw
                        // and jumps to the parse-error toast, leaving the balance text unchanged.
                        double porsantPercent = response.getDouble("porsant_percent");
                        double settlableAmount = response.getDouble("settleable_amount");


                        // The balance is cut to a whole number and grouped by the device locale,
                        // e.g. 1234567.8 becomes "1,234,567" under an English locale, followed by
                        // the currency word.
                        tvBalance.setText(String.format(Locale.getDefault(), "%,d", (long)balance) + " ریال");

                        // نمایش آخرین تسویه
                        if (response.has("last_settlement") && !response.isNull("last_settlement")) {
                            JSONObject lastSettlement = response.getJSONObject("last_settlement");
                            String settlementDate = lastSettlement.getString("request_date");
                            double settlementAmount = lastSettlement.getDouble("amount");

                            tvLastSettlement.setText(String.format(Locale.getDefault(),
                                    "%,d ریال - %s",
                                    (long)settlementAmount,
                                    settlementDate));
                        }

                        // نمایش تراکنش‌های اخیر (اگر وجود داشته باشد)
                        if (response.has("recent_transactions")) {
                            List<Transaction> transactions = new ArrayList<>();
                            for (int i = 0; i < response.getJSONArray("recent_transactions").length(); i++) {
                                JSONObject transObj = response.getJSONArray("recent_transactions").getJSONObject(i);
                                // ایجاد Transaction با تمام پارامترهای مورد نیاز
                                Transaction transaction = new Transaction(
                                        transObj.getString("type"),          // نوع
                                        transObj.getString("description"),   // توضیحات
                                        transObj.getString("transaction_date"), // تاریخ
                                        transObj.getString("amount"),        // مبلغ
                                        transObj.getString("category")       // دسته‌بندی
                                );

                                // بررسی وجود فیلد status و ست کردن مقدار
                                if (transObj.has("status")) {
                                    transaction.setStatus(transObj.getString("status"));
                                }

                                transactions.add(transaction);
                            }
                            adapter.updateData(transactions); // آپدیت دیتای آداپتر
                        }

                    } catch (JSONException e) {
                        Toast.makeText(this, "خطا در پردازش اطلاعات", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                },
                error -> {
                    // Network and HTTP errors only show a toast, and the screen keeps the values
                    // it already shows.
                    Toast.makeText(this, "خطا در دریافت اطلاعات مالی", Toast.LENGTH_SHORT).show();
                    error.printStackTrace();
                });

        requestQueue.add(request);
    }

    /**
     * Sends the whole cached balance as the settlement amount in a JSON body, together with the
     * driver id.
     */
    private void requestSettlement() {
        JSONObject params = new JSONObject();
        try {
            params.put("melicod", driverMelicod);
            params.put("amount", balance); // مقدار کل موجودی جهت تسویه
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                apiBaseUrl,
                params,
                response -> {
                    try {
                        // Only an explicit true success value counts; a missing key or false falls
                        // through to the else branch.
                        if (response.has("success") && response.getBoolean("success")) {
                            Toast.makeText(this,
                                    "درخواست تسویه حساب با موفقیت ثبت شد",
                                    Toast.LENGTH_LONG).show();
                            // Reloading replaces balance with the server's new figure, so a second
                            // tap sends the updated amount.
                            loadFinanceData(); // رفرش اطلاعات مالی
                        } else {
                            String errorMsg = response.has("error") ?
                                    response.getString("error") : "خطای نامشخص";
                            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // A success value that is neither a boolean nor the text true or false
                        // lands here, and the driver sees no message.
                        e.printStackTrace();
                    }
                },
                error -> {
                    Toast.makeText(this,
                            "خطا در ارسال درخواست",
                            Toast.LENGTH_SHORT).show();
                    error.printStackTrace();
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    private void showAddBalanceDialog() {
        // ایجاد Builder و inflater
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_add_balance, null);

        builder.setView(dialogView);

        EditText etAmount = dialogView.findViewById(R.id.amount_input);
        Button btnSubmit = dialogView.findViewById(R.id.submit_button);

        AlertDialog dialog = builder.create();
        dialog.show();

        btnSubmit.setOnClickListener(v -> {
            String amountStr = etAmount.getText().toString();
            // An empty field is flagged on the input itself and the dialog stays open.
            if (amountStr.isEmpty()) {
                etAmount.setError("لطفا مبلغ را وارد کنید");
                return;
            }

            long amount = Long.parseLong(amountStr);
            // Amounts under 100000 are rejected and the dialog stays open: 99999 fails, while
            // 100000 passes.
            if (amount < 100000) {
                etAmount.setError("حداقل مبلغ ۱۰۰,۰۰۰ ریال می‌باشد");
                return;
            }

            proceedToPayment(amount);
            // The dialog closes even when no browser is found, since proceedToPayment handles that
            // case itself with a toast.
            dialog.dismiss();
        });
    }

    private void proceedToPayment(long amount) {
        // amount is a long, so it goes into the query as plain digits, while the driver id is
        // URL-encoded.
        String url = "https://taxi-service.example/app/pardakhtdriver.php?amount=" + amount + "&melicod=" + Uri.encode(driverMelicod);

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.mdtp_ampm_text_color));
        builder.setShowTitle(true);
        builder.addDefaultShareMenuItem();

        CustomTabsIntent customTabsIntent = builder.build();

        // If no app can handle the Custom Tab intent, the launch throws ActivityNotFoundException
        // and only a toast is shown.
        try {
            customTabsIntent.launchUrl(this, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "مرورگر مناسب یافت نشد", Toast.LENGTH_SHORT).show();
        }
    }
}
