// Stand-in for the host's PDF writer: Robolectric has no backend for the native
// android.graphics.pdf.PdfDocument, whose startPage then throws "document is closed!". This shadow
// keeps the members that AdapterPishin.savePdf calls: each page is drawn on a bitmap of the page's
// size, and writeTo writes a plain PDF with one page per finished page, at the page's size, holding
// that bitmap's pixels as an image (what was drawn shows in NATIVE graphics mode). It needs
// Robolectric, so it compiles with the tests (pom.xml), and src/test/resources/robolectric.properties
// registers it for every run in the host, tests and the start alike.
package shadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.Page;
import android.graphics.pdf.PdfDocument.PageInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

import dalvik.system.CloseGuard;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    @RealObject
    private PdfDocument document;
    private final List<Bitmap> finished = new ArrayList<>();
    private Page current;
    private Bitmap currentDrawing;
    private boolean closed;

    @Implementation
    protected Page startPage(PageInfo pageInfo) {
        throwIfClosed();
        // Unlike Android's PdfDocument, which throws while the previous page is unfinished, this
        // starts afresh and that page's drawing is lost.
        currentDrawing = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        current = ReflectionHelpers.callConstructor(Page.class,
                ClassParameter.from(Canvas.class, new Canvas(currentDrawing)), ClassParameter.from(PageInfo.class, pageInfo));
        return current;
    }

    @Implementation
    protected void finishPage(Page page) {
        throwIfClosed();
        // A null page with no page open passes this check and adds the last drawing again;
        // Android's PdfDocument throws on a null page.
        if (page != current) {
            throw new IllegalStateException("invalid page");
        }
        finished.add(currentDrawing);
        current = null;
    }

    /** Objects: 1 catalog, 2 page tree, then for each page its page, contents and image. */
    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        // Android's writeTo throws while a page is unfinished; this stub writes only the finished
        // pages.
        throwIfClosed();
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < finished.size(); i++) {
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        addObject(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        addObject(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + finished.size() + " >>", null);
        for (int i = 0; i < finished.size(); i++) {
            Bitmap drawing = finished.get(i);
            int width = drawing.getWidth();
            int height = drawing.getHeight();
            int page = 3 + 3 * i;
            addObject(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Resources << /XObject << /Im0 "
                    + (page + 2) + " 0 R >> >> /Contents " + (page + 1) + " 0 R >>", null);
            addObject(pdf, offsets, "", ("q " + width + " 0 0 " + height + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.US_ASCII));
            addObject(pdf, offsets, "/Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode", deflate(rgbOnWhite(drawing)));
        }
        int xref = pdf.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            tail.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        tail.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        pdf.write(tail.toString().getBytes(StandardCharsets.US_ASCII));
        pdf.writeTo(out);
    }

    @Implementation
    protected void close() {
        if (current != null) {
            throw new IllegalStateException("Current page not finished!");
        }
        if (!closed) {
            ReflectionHelpers.<CloseGuard>getField(document, "mCloseGuard").close();
            closed = true;
            finished.clear();
        }
    }

    private void throwIfClosed() {
        if (closed) {
            throw new IllegalStateException("document is closed!");
        }
    }

    /** Adds the next object: a dictionary alone, or a stream with its dictionary's entries. */
    private static void addObject(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream) throws IOException {
        offsets.add(pdf.size());
        String head = offsets.size() + " 0 obj\n";
        if (stream == null) {
            pdf.write((head + dictionary + "\nendobj\n").getBytes(StandardCharsets.US_ASCII));
            return;
        }
        pdf.write((head + "<< " + dictionary + " /Length " + stream.length + " >>\nstream\n").getBytes(StandardCharsets.US_ASCII));
        pdf.write(stream);
        pdf.write("\nendstream\nendobj\n".getBytes(StandardCharsets.US_ASCII));
    }

    /** The page's pixels as RGB rows from the top, laid over white paper where they are transparent. */
    private static byte[] rgbOnWhite(Bitmap drawing) {
        int width = drawing.getWidth();
        int[] argb = new int[width * drawing.getHeight()];
        drawing.getPixels(argb, 0, width, 0, 0, width, drawing.getHeight());
        byte[] rgb = new byte[argb.length * 3];
        for (int p = 0; p < argb.length; p++) {
            int alpha = argb[p] >>> 24;
            for (int c = 0; c < 3; c++) {
                int value = (argb[p] >> (16 - 8 * c)) & 0xff;
                rgb[3 * p + c] = (byte) ((value * alpha + 255 * (255 - alpha)) / 255);
            }
        }
        return rgb;
    }

    private static byte[] deflate(byte[] data) throws IOException {
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(packed)) {
            out.write(data);
        }
        return packed.toByteArray();
    }
}
