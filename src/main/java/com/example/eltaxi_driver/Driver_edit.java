/*
 * Loads a driver's stored profile from a web service, lets the driver edit it across four tabbed
 * cards, and posts the edits back with any newly picked photos. onCreate binds the views, wires
 * the tab buttons and image pickers, and starts a GET keyed by the user id kept in Hawk. Its JSON
 * reply fills the text fields, splits the plate string into four boxes, and loads thirteen remote
 * pictures with Picasso. Tapping an image records its slot in currentImageType before the system
 * picker opens, and onActivityResult uses that slot to store and show the returned bitmap. Submit
 * joins the plate boxes into pelakefull and sends a multipart POST: getParams supplies the text
 * part, and the file part holds only bitmaps picked since the screen was created. Both requests go
 * through one RequestQueue that onDestroy stops.
 */
package com.example.eltaxi_driver;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields so the load callback, the picker result and the submit request can
 * all reach the same views and bitmaps.
 */
public class Driver_edit extends AppCompatActivity {
    /**
     * Text inputs filled from the load reply and read back by getParams; pelak1 to pelak4 hold the
     * plate parts that are joined with commas on submit.
     */
    private EditText fullname, melicod, tavalod, address, meliat, jensiat, fathername,
            shenasname, postcod, namecar, systemcar, bimehcod, bimehtarikh, tarikhmoayene,
            vin, carcolor, sadere, modelcar, state, city, salsakht, shaba, bank, cart_bank,
            pelak1, pelak2, pelak3, pelak4;
    /**
     * Display-only views filled from the load reply; user_name repeats the fullname value, and
     * phone's text is still sent back on submit.
     */
    TextView phone, user_name;
    private static final int PICK_IMAGE_REQUEST = 1;
    private static final int CAMERA_REQUEST = 2;
    private Button btnSubmit,btnbank,btnkhodro,btnkarbary,btnpic;
    private Spinner sokht;
    /**
     * Plate as one comma-separated string, set from the reply's "pelak" on load and rebuilt from
     * the four boxes just before each submit, so getParams sees the boxes' current text.
     */
    String pelakefull;
    /**
     * The four tab cards; after any tab tap the button listeners leave exactly one of them
     * visible.
     */
    CardView cbank,ckhodro,ckarbary,cpic;

    CircleImageView picurl;
    private ImageView piccarfor, piccarback, picuserandcar, picmelicart,
            picshenasname, piccarcartfor, piccarcartback, govahinamepic,
            govahinamebackpic, picsue, picsalahiat, piceetiad;
    /**
     * Holds the Uri of the most recent successful pick; it is overwritten on every pick.
     */
    private Uri imageUri;
    /**
     * Request code used for every gallery pick, whichever image was tapped; onActivityResult
     * matches results against it.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Slot of the image being picked, set by selectImage and read by onActivityResult. Values 1 to
     * 13 match the switch cases there; 0 matches no case, so a result arriving then stores
     * nothing.
     */
    private int currentImageType = 0; // 0: None, 1: picurl,

    /**
     * Bitmaps picked since the screen was created, one per slot. Each stays null until a pick
     * succeeds, and getByteData sends only the non-null ones, so pictures the driver did not
     * change are not uploaded again.
     */
    private Bitmap selectedBitmapPicurl, selectedBitmapCarFor, selectedBitmapCarBack,
            selectedBitmapUserAndCar, selectedBitmapMeliCart, selectedBitmapShenasname,
            selectedBitmapCarCartFor, selectedBitmapCarCartBack, selectedBitmapGovahinamePic,
            selectedBitmapGovahinameBackPic, selectedBitmapPicsue, selectedBitmapPicsalahiat,
            selectedBitmapPiceetiad;
    // One queue for all of this screen's requests, stopped when the screen is destroyed.
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_driver_edit);
        // Hawk must be initialised before Hawk.get("user") is read further down; that stored value
        // becomes the melicod query parameter of the load URL.
        Hawk.init(this).build();
        // The queue must exist before loadDriverInfo or a submit adds a request to it.
        requestQueue = Volley.newRequestQueue(this);


        // تنظیم EditTextها
        fullname = findViewById(R.id.fullname);
        melicod = findViewById(R.id.melicod);
        tavalod = findViewById(R.id.tavalod);
        phone = findViewById(R.id.phone);
        user_name = findViewById(R.id.user_name);
        address = findViewById(R.id.address);
        meliat = findViewById(R.id.meliat);
        jensiat = findViewById(R.id.jensiat);
        fathername = findViewById(R.id.fathername);
        shenasname = findViewById(R.id.shenasname);
        postcod = findViewById(R.id.postcod);
        namecar = findViewById(R.id.namecar);
        systemcar = findViewById(R.id.systemcar);
        bimehcod = findViewById(R.id.bimehcod);
        sokht = findViewById(R.id.fuel_type_spinner);
        bimehtarikh = findViewById(R.id.bimehtarikh);
        tarikhmoayene = findViewById(R.id.tarikhmoayene);
        vin = findViewById(R.id.vin);
        carcolor = findViewById(R.id.carcolor);
        sadere = findViewById(R.id.sadere);
        modelcar = findViewById(R.id.modelcar);
        state = findViewById(R.id.state);
        city = findViewById(R.id.city);
        salsakht = findViewById(R.id.salsakht);
        shaba = findViewById(R.id.shaba);
        bank = findViewById(R.id.bank);
        cart_bank = findViewById(R.id.cart_bank);
        pelak1 = findViewById(R.id.pelak1);
        pelak2 = findViewById(R.id.pelak2);
        pelak3 = findViewById(R.id.pelak3);
        pelak4 = findViewById(R.id.pelak4);

        // تنظیم ImageViewها
        picurl = findViewById(R.id.picurl);
        piccarfor = findViewById(R.id.piccarfor);
        piccarback = findViewById(R.id.piccarback);
        picuserandcar = findViewById(R.id.picuserandcar);
        picmelicart = findViewById(R.id.picmelicart);
        picshenasname = findViewById(R.id.picshenasname);
        piccarcartfor = findViewById(R.id.piccarcartfor);
        piccarcartback = findViewById(R.id.piccarcartback);
        govahinamepic = findViewById(R.id.govahinamepic);
        govahinamebackpic = findViewById(R.id.govahinamebackpic);
        picsue = findViewById(R.id.picsue);
        picsalahiat = findViewById(R.id.picsalahiat);
        piceetiad = findViewById(R.id.piceetiad);

        // تنظیم Button ثبت
        btnSubmit = findViewById(R.id.btnSubmit);
        btnbank = findViewById(R.id.btnbanki);
        btnkhodro = findViewById(R.id.btncar);
        btnkarbary = findViewById(R.id.btnkarbary);
        btnpic = findViewById(R.id.btnpic);
        cbank = findViewById(R.id.cartbanki);
        ckhodro = findViewById(R.id.cartkhodro);
        ckarbary = findViewById(R.id.cartkarbary);
        cpic = findViewById(R.id.cartpic);
        // Each tab listener shows its own card, hides the other three, paints its own button with
        // boxorang and the other three with boxblue. The four blocks differ only in which card and
        // button count as selected, so adding a tab means changing all of them.
        btnkarbary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ckarbary.setVisibility(View.VISIBLE);
                cbank.setVisibility(View.GONE);
                ckhodro.setVisibility(View.GONE);
                cpic.setVisibility(View.GONE);
                btnkarbary.setBackgroundResource(R.drawable.boxorang);
                btnbank.setBackgroundResource(R.drawable.boxblue);
                btnkhodro.setBackgroundResource(R.drawable.boxblue);
                btnpic.setBackgroundResource(R.drawable.boxblue);
            }
        });
        btnbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbank.setVisibility(View.VISIBLE);
                ckarbary.setVisibility(View.GONE);
                ckhodro.setVisibility(View.GONE);
                cpic.setVisibility(View.GONE);
                btnbank.setBackgroundResource(R.drawable.boxorang);
                btnkarbary.setBackgroundResource(R.drawable.boxblue);
                btnkhodro.setBackgroundResource(R.drawable.boxblue);
                btnpic.setBackgroundResource(R.drawable.boxblue);
            }
        });
        btnkhodro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ckhodro.setVisibility(View.VISIBLE);
                cbank.setVisibility(View.GONE);
                ckarbary.setVisibility(View.GONE);
                cpic.setVisibility(View.GONE);
                btnkhodro.setBackgroundResource(R.drawable.boxorang);
                btnbank.setBackgroundResource(R.drawable.boxblue);
                btnkarbary.setBackgroundResource(R.drawable.boxblue);
                btnpic.setBackgroundResource(R.drawable.boxblue);
            }
        });
        btnpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cpic.setVisibility(View.VISIBLE);
                cbank.setVisibility(View.GONE);
                ckhodro.setVisibility(View.GONE);
                ckarbary.setVisibility(View.GONE);
                btnpic.setBackgroundResource(R.drawable.boxorang);
                btnbank.setBackgroundResource(R.drawable.boxblue);
                btnkhodro.setBackgroundResource(R.drawable.boxblue);
                btnkarbary.setBackgroundResource(R.drawable.boxblue);
            }
        });
        // تنظیم نمایش دیالوگ انتخاب عکس برای هر تصویر
        picurl.setOnClickListener(view -> selectImage(1));
        // Each image view passes a fixed slot to selectImage, and that number must match the case
        // in onActivityResult for the same view. For example, tapping piccarback passes 3, and
        // case 3 fills selectedBitmapCarBack and previews it in piccarback.
        piccarfor.setOnClickListener(view -> selectImage(2));
        piccarback.setOnClickListener(view -> selectImage(3));
        picuserandcar.setOnClickListener(view -> selectImage(4));
        picmelicart.setOnClickListener(view -> selectImage(5));
        picshenasname.setOnClickListener(view -> selectImage(6));
        piccarcartfor.setOnClickListener(view -> selectImage(7));
        piccarcartback.setOnClickListener(view -> selectImage(8));
        govahinamepic.setOnClickListener(view -> selectImage(9));
        govahinamebackpic.setOnClickListener(view -> selectImage(10));
        picsue.setOnClickListener(view -> selectImage(11));
        picsalahiat.setOnClickListener(view -> selectImage(12));
        piceetiad.setOnClickListener(view -> selectImage(13));

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boxes are joined in order, keeping empty ones; boxes "a", "b", "", "d" give
                // "a,b,,d". The join runs before updateDriverInfo so the request reads the fresh
                // value.
                pelakefull = pelak1.getText().toString() + "," + pelak2.getText().toString() + "," + pelak3.getText().toString() + "," + pelak4.getText().toString();
                updateDriverInfo();
            }
        });
        // URL مربوط به API برای بارگذاری داده‌های راننده
        String url = "https://ridehub.example/rideapp/get_driver.php?melicod=" + Hawk.get("user");

        // فراخوانی متد loadDriverInfo برای بارگذاری داده‌ها از API
        loadDriverInfo(url);
    }

    // این متد حکم بارگذاری داده‌ها از API برای راننده را دارد
    private void loadDriverInfo(String url) {
        // GET with no body; on success the listener copies each reply key into its view, top to
        // bottom. getString throws JSONException for a missing key. Fields set before that key
        // stay filled, later ones keep their previous content, and the exception message is shown
        // in a toast.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Read first so the plate split below works on the loaded value even
                            // if a later key is missing.
                            pelakefull=response.getString("pelak");
                            fullname.setText(response.getString("fullname"));
                            melicod.setText(response.getString("melicod"));
                            tavalod.setText(response.getString("tavalod"));
                            phone.setText(response.getString("phone"));
                            user_name.setText(response.getString("fullname"));
                            address.setText(response.getString("address"));
                            meliat.setText(response.getString("meliat"));
                            jensiat.setText(response.getString("jensiat"));
                            fathername.setText(response.getString("fathername"));
                            shenasname.setText(response.getString("shenasname"));
                            postcod.setText(response.getString("postcod"));
                            namecar.setText(response.getString("namecar"));
                            systemcar.setText(response.getString("systemcar"));
                            bimehcod.setText(response.getString("bimehcod"));
                            bimehtarikh.setText(response.getString("bimehtarikh"));
                            tarikhmoayene.setText(response.getString("tarikhmoayene"));
                            vin.setText(response.getString("vin"));
                            carcolor.setText(response.getString("carcolor"));
                            sadere.setText(response.getString("sadere"));
                            modelcar.setText(response.getString("modelcar"));
                            state.setText(response.getString("state"));
                            city.setText(response.getString("city"));
                            salsakht.setText(response.getString("salsakht"));
                            shaba.setText(response.getString("shaba"));
                            bank.setText(response.getString("bank"));
                            cart_bank.setText(response.getString("cartbank"));
                            // A plate of fewer than four parts leaves the missing parts empty.
                            String[] pelakParts = Arrays.copyOf(pelakefull.split(","), 4);
                            // split drops trailing empty strings and copyOf pads with null, which
                            // TextView shows as empty. For example, "a,b,," splits to ["a","b"]
                            // and becomes ["a","b",null,null]. A plate string with five parts
                            // keeps only its first four.
                            pelak1.setText(pelakParts[0]);
                            pelak2.setText(pelakParts[1]);
                            pelak3.setText(pelakParts[2]);
                            pelak4.setText(pelakParts[3]);
                            // The reply holds picture paths that are appended to the base address,
                            // and Picasso loads each one asynchronously into its view. A failed
                            // load shows avatar for the profile picture and taxivector for every
                            // other slot.
                            Picasso.get().load("https://ridehub.example/"+response.getString("picurl")).error(R.drawable.avatar) .into(picurl);
                            Picasso.get().load("https://ridehub.example/"+response.getString("piccarfor")).error(R.drawable.taxivector).into(piccarfor);
                            Picasso.get().load("https://ridehub.example/"+response.getString("piccarback")).error(R.drawable.taxivector).into(piccarback);
                            Picasso.get().load("https://ridehub.example/"+response.getString("picuserandcar")).error(R.drawable.taxivector).into(picuserandcar);
                            Picasso.get().load("https://ridehub.example/"+response.getString("picmelicart")).error(R.drawable.taxivector).into(picmelicart);
                            Picasso.get().load("https://ridehub.example/"+response.getString("picshenasname")).error(R.drawable.taxivector).into(picshenasname);
                            Picasso.get().load("https://ridehub.example/"+response.getString("piccarcartfor")).error(R.drawable.taxivector).into(piccarcartfor);
                            Picasso.get().load("https://ridehub.example/"+response.getString("piccarcartback")).error(R.drawable.taxivector).into(piccarcartback);
                            Picasso.get().load("https://ridehub.example/"+response.getString("govahinamepic")).error(R.drawable.taxivector). into(govahinamepic);
                            Picasso.get().load("https://ridehub.example/"+response.getString("govahinamebackpic")).error(R.drawable.taxivector).into(govahinamebackpic);
                            Picasso.get().load("https://ridehub.example/"+response.getString("picsue")).error(R.drawable.taxivector).into(picsue);
                            Picasso.get().load("https://ridehub.example/"+response.getString("picsalahiat")).error(R.drawable.taxivector).into(picsalahiat);
                            Picasso.get().load("https://ridehub.example/"+response.getString("piceetiad")).error(R.drawable.taxivector).into(piceetiad);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Driver_edit.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures end here with a generic message; the fields keep
                // whatever the layout gave them.
                Toast.makeText(Driver_edit.this, "Error fetching data", Toast.LENGTH_SHORT).show();
            }
        });
        // Volley runs the request off the main thread and delivers both callbacks on the main
        // thread, so they can touch views directly.
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still queued are not carried out
        // after the screen is gone.
        requestQueue.stop();
    }
    private void selectImage(int imageType) {
        // The slot must be stored before the picker starts, because the result only carries the
        // request code, which is PICK_IMAGE for every slot.
        currentImageType = imageType;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored, which leaves the earlier bitmap and
        // preview in place. The returned Uri is decoded at full size; if decoding throws, a toast
        // shows the exception and nothing is stored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            imageUri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);

                // Each case keeps the bitmap for upload and shows it as the preview; a second pick
                // for the same slot replaces the first.
                switch (currentImageType) {
                    case 1:
                        selectedBitmapPicurl = bitmap;
                        picurl.setImageBitmap(bitmap);
                        break;
                    case 2:
                        selectedBitmapCarFor = bitmap;
                        piccarfor.setImageBitmap(bitmap);
                        break;
                    case 3:
                        selectedBitmapCarBack = bitmap;
                        piccarback.setImageBitmap(bitmap);
                        break;
                    case 4:
                        selectedBitmapUserAndCar = bitmap;
                        picuserandcar.setImageBitmap(bitmap);
                        break;
                    case 5:
                        selectedBitmapMeliCart = bitmap;
                        picmelicart.setImageBitmap(bitmap);
                        break;
                    case 6:
                        selectedBitmapShenasname = bitmap;
                        picshenasname.setImageBitmap(bitmap);
                        break;
                    case 7:
                        selectedBitmapCarCartFor = bitmap;
                        piccarcartfor.setImageBitmap(bitmap);
                        break;
                    case 8:
                        selectedBitmapCarCartBack = bitmap;
                        piccarcartback.setImageBitmap(bitmap);
                        break;
                    case 9:
                        selectedBitmapGovahinamePic = bitmap;
                        govahinamepic.setImageBitmap(bitmap);
                        break;
                    case 10:
                        selectedBitmapGovahinameBackPic = bitmap;
                        govahinamebackpic.setImageBitmap(bitmap);
                        break;
                    case 11:
                        selectedBitmapPicsue = bitmap;
                        picsue.setImageBitmap(bitmap);
                        break;
                    case 12:
                        selectedBitmapPicsalahiat = bitmap;
                        picsalahiat.setImageBitmap(bitmap);
                        break;
                    case 13:
                        selectedBitmapPiceetiad = bitmap;
                        piceetiad.setImageBitmap(bitmap);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(Driver_edit.this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateDriverInfo() {

        // The POST carries text and file parts. Its listener expects a JSON body with a boolean
        // "success", and the views are not reloaded after either outcome.
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST,
        "https://ridehub.example/rideapp/update_driver.php",null,
            new Response.Listener<NetworkResponse>() {
@Override
public void onResponse(NetworkResponse response) {
        try {
        // Bytes are decoded with the platform default charset. A body that is not JSON, or one
        // without "success", throws JSONException and shows the server-error toast instead.
        String raw = new String(response.data);
        JSONObject jsonObject = new JSONObject(raw);
        boolean success = jsonObject.getBoolean("success");
        // Only a true value shows the saved message; false shows the save-failure message.
        if (success) {
        Toast.makeText(Driver_edit.this, "تغییرات با موفقیت ذخیره شد", Toast.LENGTH_SHORT).show();

        } else {
        Toast.makeText(Driver_edit.this, "خطا در ذخیره تغییرات", Toast.LENGTH_SHORT).show();
        }
        } catch (JSONException e) {
        e.printStackTrace();
        Toast.makeText(Driver_edit.this, "خطا در سرور", Toast.LENGTH_SHORT).show();
        }
        }
        }, new Response.ErrorListener() {
@Override
public void onErrorResponse(VolleyError error) {
        // Connection or HTTP errors show a communication-failure message; the request is not
        // retried here.
        Toast.makeText(Driver_edit.this, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
        }
        }){
@Override
protected Map<String, String> getParams() {
        // One entry per field, keyed by the name the server expects, with each value read from its
        // view when this method runs.
        Map<String, String> params = new HashMap<>();
        params.put("fullname", fullname.getText().toString());
        params.put("melicod", melicod.getText().toString());
        params.put("tavalod", tavalod.getText().toString());
        params.put("phone", phone.getText().toString());
        params.put("address", address.getText().toString());
        params.put("meliat", meliat.getText().toString());
        params.put("jensiat", jensiat.getText().toString());
        params.put("fathername", fathername.getText().toString());
        params.put("shenasname", shenasname.getText().toString());
        params.put("postcod", postcod.getText().toString());
        params.put("namecar", namecar.getText().toString());
        params.put("systemcar", systemcar.getText().toString());
        params.put("bimehcod", bimehcod.getText().toString());
        params.put("bimehtarikh", bimehtarikh.getText().toString());
        params.put("tarikhmoayene", tarikhmoayene.getText().toString());
        params.put("vin", vin.getText().toString());
        params.put("carcolor", carcolor.getText().toString());
        params.put("sadere", sadere.getText().toString());
        params.put("modelcar", modelcar.getText().toString());
        params.put("state", state.getText().toString());
        params.put("city", city.getText().toString());
        params.put("salsakht", salsakht.getText().toString());
        params.put("shaba", shaba.getText().toString());
        params.put("bank", bank.getText().toString());
        params.put("cart-bank", cart_bank.getText().toString());
        // This is the string joined by the submit listener just before the request was built.
        params.put("pelak", pelakefull);
        return params;
        }
        @Override
protected Map<String, DataPart> getByteData() {
        // Each picked bitmap becomes a DataPart keyed by its field name, with a fixed file name
        // and freshly compressed JPEG bytes. The map is empty when nothing was picked; after
        // picking only piccarfor it has the single entry "piccarfor" holding car_for.jpg.
        Map<String, DataPart> params = new HashMap<>();

        if (selectedBitmapPicurl != null) params.put("picurl", new DataPart("picurl.jpg", getFileDataFromDrawable(selectedBitmapPicurl)));
        if (selectedBitmapCarFor != null) params.put("piccarfor", new DataPart("car_for.jpg", getFileDataFromDrawable(selectedBitmapCarFor)));
        if (selectedBitmapCarBack != null) params.put("piccarback", new DataPart("car_back.jpg", getFileDataFromDrawable(selectedBitmapCarBack)));
        if (selectedBitmapUserAndCar != null) params.put("picuserandcar", new DataPart("user_car.jpg", getFileDataFromDrawable(selectedBitmapUserAndCar)));
        if (selectedBitmapMeliCart != null) params.put("picmelicart", new DataPart("meli_cart.jpg", getFileDataFromDrawable(selectedBitmapMeliCart)));
        if (selectedBitmapShenasname != null) params.put("picshenasname", new DataPart("shenasname.jpg", getFileDataFromDrawable(selectedBitmapShenasname)));
        if (selectedBitmapCarCartFor != null) params.put("piccarcartfor", new DataPart("car_cart_for.jpg", getFileDataFromDrawable(selectedBitmapCarCartFor)));
        if (selectedBitmapCarCartBack != null) params.put("piccarcartback", new DataPart("car_cart_back.jpg", getFileDataFromDrawable(selectedBitmapCarCartBack)));
        if (selectedBitmapGovahinamePic != null) params.put("govahinamepic", new DataPart("govahinamepic.jpg", getFileDataFromDrawable(selectedBitmapGovahinamePic)));
        if (selectedBitmapGovahinameBackPic != null) params.put("govahinamebackpic", new DataPart("govahinamebackpic.jpg", getFileDataFromDrawable(selectedBitmapGovahinameBackPic)));
        if (selectedBitmapPicsue != null) params.put("picsue", new DataPart("picsue.jpg", getFileDataFromDrawable(selectedBitmapPicsue)));
        if (selectedBitmapPicsalahiat != null) params.put("picsalahiat", new DataPart("picsalahiat.jpg", getFileDataFromDrawable(selectedBitmapPicsalahiat)));
        if (selectedBitmapPiceetiad != null) params.put("piceetiad", new DataPart("piceetiad.jpg", getFileDataFromDrawable(selectedBitmapPiceetiad)));

        return params;
        }
        };

        // اجرای درخواست
        requestQueue.add(multipartRequest);
        }

    /**
     * Compresses the bitmap in memory to JPEG at quality 80 on the 0 to 100 scale and returns the
     * bytes. It runs once for each picked image every time getByteData is called, and the null
     * checks there keep a null bitmap from reaching it.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

}
