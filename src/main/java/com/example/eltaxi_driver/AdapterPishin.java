/*
 * Shows past trips as rows with addresses, driver, car, a thousands-grouped price, date, time and
 * driver photo, and lets each row export a one-page invoice PDF to a folder on external storage. A
 * row's button stores that row's model in the shared modelItems field and, once storage access is
 * held, calls savePdf, which reads that field. Access is checked per Android version: all-files
 * access from API 30, the WRITE_EXTERNAL_STORAGE runtime permission below it. When access is
 * missing the export is not started, and the user must tap again after granting it.
 */
package com.example.eltaxi_driver;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.PageInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterPishin extends RecyclerView.Adapter<AdapterPishin.Viewholder> {
    private  ArrayList<Modelpishin> dataSet;
    Context context;
    List<Modelpishin> items;
    Modelpishin modelItems;
    private ArrayList<Modelpishin> FullList;
    /**
     * items and dataSet are the caller's list itself, so changes to it are seen on the next bind;
     * FullList is a copy taken here.
     */
    public AdapterPishin(ArrayList<Modelpishin> items, Context context){
        this.items =items;
        this.dataSet = items;
        this.FullList = new ArrayList<>(items);
        this.context = context;

    }


    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.modelpishin ,parent ,false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(final Viewholder holder, final int position){
        // Every bind overwrites modelItems, so between clicks it holds the last bound row, not
        // necessarily the one a user later taps.
        modelItems = items.get(position);
        holder.mabda.setText(modelItems.getStartadres());
        holder.maghsad.setText(modelItems.getEndadress());
        holder.drivername.setText(modelItems.getDrivername());
        holder.drivercar.setText(modelItems.getDrivercar());
        NumberFormat formatter = new DecimalFormat("#,###");
        // Separators are removed before parsing so a stored price that is already grouped still
        // parses: "12,500" becomes "12500", parses to 12500 and is formatted back as "12,500".
        String digits = modelItems.getPricesafar().replaceAll("[,.]", ""); // حذف کامه و نقطه
        Number number = null;
        try {
            number = formatter.parse(digits);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        String formattedValue = formatter.format(number.doubleValue());

        // Set the text of the TextView
        holder.price.setText( formattedValue + " ریال " );
        holder.date.setText(modelItems.getDatesafar());
        holder.timetext.setText(modelItems.getTimesafar());
        Picasso.get().load(modelItems.getDriverpicurl()).placeholder(R.drawable.avatar).into(holder.pic);

        holder.setfactor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The invoice is built for the item whose button was clicked
                modelItems = items.get(position);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    // Without all-files access the system settings screen is opened with request
                    // code 1000; context must be an Activity, or the cast throws
                    // ClassCastException.
                    if (!Environment.isExternalStorageManager())
                    {
                        Toast.makeText(context, "نیاز به مجوز مدیریت فایل\u200cها", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        ((Activity) context).startActivityForResult(intent, 1000);
                    }
                    else {
                        savePdf();

                    }

            }
                else {
                    if (ContextCompat.checkSelfPermission(context,WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
                {
                    ActivityCompat.requestPermissions((Activity) context,new String[]{WRITE_EXTERNAL_STORAGE},1000);
                }
                else
                {
                    savePdf();

                }
            }


            }
        });


    }

    @Override
    public int getItemCount(){
        return items.size();
    }
    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mabda, maghsad, date, timetext, drivercar, drivername, price;
        RoundedImageView pic;
        Button setfactor ;


        public Viewholder(View itemview){
            super(itemview);


            mabda = itemview.findViewById(R.id.textmabda);
            maghsad = itemview.findViewById(R.id.textmaghsad);
            drivername = itemview.findViewById(R.id.textdriver);
            drivercar = itemview.findViewById(R.id.textcar);
            price = itemview.findViewById(R.id.texprice);
            date = itemview.findViewById(R.id.texttarikh);
            timetext = itemview.findViewById(R.id.timetext);
            pic = itemview.findViewById(R.id.picdriver);
            setfactor = itemview.findViewById(R.id.setfactor);



        }

    }
    /**
     * Draws from modelItems, so it must run after that field has been set to the chosen trip; the
     * page is 300 by 800 points, with table lines first, then text, then the write to disk.
     */
    public void savePdf() {
        // ایجاد یک شیء PdfDocument
        PdfDocument pdfDocument = new PdfDocument();
        PageInfo pageInfo = new PageInfo.Builder(300, 800, 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);

        // محتوای PDF
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(12);

        // عنوان فاکتور
        Paint titlePaint = new Paint();
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextSize(18);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("فاکتور سفر", 150, 50, titlePaint);

        // رسم خطوط جدول
        Paint tablePaint = new Paint();
        tablePaint.setColor(Color.BLACK);
        tablePaint.setStrokeWidth(2);
        String adresstart=modelItems.getStartadres();
        String adressend=modelItems.getEndadress();
        // 120 is the width of the value column, from x 30 to the divider at 150. An address that
        // yields no lines makes its extra height negative: ch1 becomes -15 and the start row
        // shrinks to 25 points.
        List<String> adressStartLines = splitTextToLines(adresstart, paint, 120);
        List<String> adressEndLines = splitTextToLines(adressend, paint, 120);
        // Extra height of the start row and full height of the end row
        int ch1 = (adressStartLines.size() - 1) * 15;
        int ch2 = (adressEndLines.size() - 1) * 15 + 40;
        // جدول
        int y = 80;
        // Each row is 40 high, except the address rows, which grow 15 per extra line. With a
        // three-line start address and a two-line end address, ch1 is 30 and ch2 is 55, giving
        // boundaries 80, 120, 160, 230, 285 and 325.
        int r1 = y;
        int r2 = y + 40;
        int r3 = y + 80;
        int r4 = y + 120 + ch1;
        int r5 = r4 + ch2;
        int r6 = r5 + 40;


        drawRow(canvas, tablePaint, 20, r1, 280, r2);
        drawRow(canvas, tablePaint, 20, r2, 280, r3);
        drawRow(canvas, tablePaint, 20, r3, 280, r4);
        drawRow(canvas, tablePaint, 20, r4, 280, r5);
        drawRow(canvas, tablePaint, 20, r5, 280, r6);

        // خط‌های عمودی جدول
        canvas.drawLine(20, r1, 20, r5, tablePaint);
        canvas.drawLine(280, r1, 280, r5, tablePaint);
        // The divider at x 150 separates values, drawn from x 30, from labels, drawn from x 160;
        // like the outer borders it stops at r5, so the price row has only top and bottom edges.
        canvas.drawLine(150, r1, 150, r5, tablePaint);

        // محتوای جدول
        Paint textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(12);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // Baselines sit 30 below each row top: 110 in the 80–120 row and 150 in the 120–160 row.
        canvas.drawText(modelItems.getDrivername(), 30, 110, textPaint);
        canvas.drawText("نام راننده:", 160, 110, textPaint);

        canvas.drawText(modelItems.getDrivercar(), 30, 150, textPaint);
        canvas.drawText("نام ماشین:", 160, 150, textPaint);

        for (int i = 0; i < adressStartLines.size(); i++) {
            canvas.drawText(adressStartLines.get(i), 30, 190 + i * 15, textPaint);
        }
        canvas.drawText("مبدا:", 160, 190, textPaint);

        for (int i = 0; i < adressEndLines.size(); i++) {
            // The end address starts at 230 + ch1 and the price at 230 + ch1 + ch2; in the example
            // above these are 260 and 315, each 30 below its row top.
            canvas.drawText(adressEndLines.get(i), 30, 230 + ch1 + i * 15, textPaint);
        }
        canvas.drawText("مقصد:", 160, 230 + ch1, textPaint);

        canvas.drawText(modelItems.getPricesafar()+ " ریال", 30, 230 + ch1 + ch2, textPaint);
        canvas.drawText("قیمت:", 160, 230 + ch1 + ch2, textPaint);

        // اتمام صفحه
        pdfDocument.finishPage(page);

        // ذخیره PDF در حافظه
        String folderName = "eltaxi"; // نام پوشه‌ای که می‌خواهیم بسازیم
        // The folder is created at the root of shared external storage, which is why the click
        // listener checks storage access before calling this.
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);

        // ایجاد پوشه اگر وجود نداشته باشد
        if (!folder.exists()) {
            // mkdirs also creates missing parents; on failure the document is closed before the
            // early return.
            boolean wasCreated = folder.mkdirs(); // ساخت تمام دایرکتوری‌های مورد نیاز
            if (!wasCreated) {
                Toast.makeText(context, "خطا در ایجاد پوشه " + folderName, Toast.LENGTH_SHORT).show();
                pdfDocument.close();
                return; // اگر نتوانست پوشه را بسازد، از تابع خارج شود
            }
        }
        // Files are named by a timestamp with one-second resolution; two saves within the same
        // second get the same name, and the later FileOutputStream replaces the earlier file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String currentDateAndTime = sdf.format(new Date());

        // ایجاد مسیر فایل PDF در پوشه
        File file = new File(folder, "factor_" + currentDateAndTime + ".pdf");

        // try-with-resources closes the stream and finally closes the document, on success and on
        // failure alike.
        try (FileOutputStream out = new FileOutputStream(file)) {
            pdfDocument.writeTo(out);
            // نمایش پیام موفقیت با مسیر کامل فایل
            Toast.makeText(context, "PDF ذخیره شد در: " + file.getPath(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "خطا در ذخیره فایل PDF", Toast.LENGTH_SHORT).show();
        } finally {
            pdfDocument.close();
        }
    }

    // متد برای تقسیم متن به خطوط مختلف در صورت عریض بودن
    private List<String> splitTextToLines(String text, Paint paint, int maxWidth) {
        // Greedy word wrap: text is split on single spaces, and a word joins the current line
        // while the line plus a space plus the word fits maxWidth as measured by paint; otherwise
        // the line is emitted and the word starts a new one. The measured candidate always
        // includes that space, and a first word wider than maxWidth emits an empty line before
        // itself. A longer word is never broken. Empty text yields an empty list.
        List<String> lines = new ArrayList<>();
        String[] words = text.split(" ");
        StringBuilder currentLine = new StringBuilder();
        for (String word : words) {
            if (paint.measureText(currentLine + " " + word) > maxWidth) {
                lines.add(currentLine.toString());
                currentLine = new StringBuilder(word);
            } else {
                if (currentLine.length() > 0) {
                    currentLine.append(" ");
                }
                currentLine.append(word);
            }
        }
        if (currentLine.length() > 0) {
            lines.add(currentLine.toString());
        }
        return lines;
    }

    // متد برای رسم خطوط جدول
    private void drawRow(Canvas canvas, Paint paint, int startX, int startY, int endX, int endY) {
        canvas.drawLine(startX, startY, endX, startY, paint);
        canvas.drawLine(startX, endY, endX, endY, paint);
    }


    /**
     * Returns true when storage permission is already held; otherwise it starts the request and
     * returns false, and the answer arrives later through a permission callback.
     */
    private boolean checkPermissions(){
        int result= ContextCompat.checkSelfPermission(context,WRITE_EXTERNAL_STORAGE);
        if (result!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions((Activity) context,new String[]{WRITE_EXTERNAL_STORAGE},1000);

            return false;
        }
        return true;
    }
    /**
     * Handles only request code 1000, the code both storage requests use, and only shows a toast;
     * it does not call savePdf.
     */
    public void onRequestPermissionsResult(int requestCode,String permissions[],int grantResults[])
    {
        switch (requestCode){
            case 1000:
                if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
                    Toast.makeText(context, "start...", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(context, "مجوز دسترسی به حافظه خارجی داده نشده است.", Toast.LENGTH_SHORT).show();


                break;
        }


    }
}
